package com.briravio.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/* This class implements a content provider for converting
 * a local file name to a content uri. The uri is generated
 * from this provider path to the file. Not much security is 
 * built in, so it should only be used on files which have
 * no relevance to security. */
public abstract class ALocalFileContentProvider extends ContentProvider {
    /**
     * Gets prepended to every uri path. It is read once, on the first openFile, and cached in the
     * static basePath.
     */
    protected abstract String getBasePath();

    /**
     * The provider only serves files through openFile. Every other ContentProvider operation
     * throws.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Don't do this should always throw an exception
        throw new UnsupportedOperationException("Not supported by this provider");
    }


    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public Uri insert(Uri uri, ContentValues values) {
        // Don't do this should always throw an exception
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }
    /**
     * Static, so one value is shared by every instance and subclass in the process. The first
     * subclass to open a file decides it.
     */
    private static String basePath=null;

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    throws FileNotFoundException {
        if (basePath==null) basePath=getBasePath();
        File f=fileInBase(uri.getPath());
        // A missing file is retried under its minified or plain name, e.g. "a.css" to "a.min.css"
        // and "b.min.js" to "b.js". The .min checks must come first because ".min.css" also ends
        // with ".css".
        if (!f.exists()) {
            //let's try to find the alternative file name
            //file name end with ".css" or ".js"
            //try to remap it to the min version (eg. .min.css/.min.js or reverse
            if (f.getName().endsWith(".min.css")){
                f=fileInBase(uri.getPath().replace(".min.css", ".css"));
            } else if (f.getName().endsWith(".min.js")){
                f=fileInBase(uri.getPath().replace(".min.js", ".js"));
            } else if (f.getName().endsWith(".css")){
                f=fileInBase(uri.getPath().replace(".css", ".min.css"));
            } else if (f.getName().endsWith(".js")){
                f=fileInBase(uri.getPath().replace(".js", ".min.js"));
            }
        }
        // Opened read-only whatever mode is asked for. A file that is still missing makes open
        // throw FileNotFoundException.
        ParcelFileDescriptor pfd =
                ParcelFileDescriptor.open(
                        f,
                        ParcelFileDescriptor.MODE_READ_ONLY
                ); // only makes sense to read anyway...
        return pfd;
    }

    /**
     * Rejects any path whose canonical form leaves the base, e.g. "/../x". Comparing with base
     * plus a separator stops "/data/app2" passing as inside "/data/app". An empty base means the
     * root directory.
     */
    private static File fileInBase(String path) throws FileNotFoundException {
        File f=new File(basePath + path);
        String target;
        String base;
        try {
            target=f.getCanonicalPath();
            base=new File(basePath.length()==0 ? File.separator : basePath).getCanonicalPath();
        } catch (IOException e) {
            // Canonicalisation failure is reported as a missing file, the only checked exception
            // openFile may throw.
            throw new FileNotFoundException(path);
        }
        String prefix=base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new FileNotFoundException(path);
        }
        return f;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Don't do this should always throw an exception
        throw new UnsupportedOperationException("Not supported by this provider");

    }

    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Don't do this should always throw an exception
        throw new UnsupportedOperationException("Not supported by this provider");

    }
}
