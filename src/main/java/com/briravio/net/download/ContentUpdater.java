/*
 * Brings a local content directory in line with a manifest on the server. update() downloads the
 * server's CRC manifest into a sibling "majtemp" directory and diffs it through ManifestDiffer
 * against the installed manifest. It then downloads new and changed files into that directory.
 * Next it either copies them over the install directory and deletes obsolete ones or, with no
 * installed manifest, swaps the whole directory in. Every phase reports to and polls the shared
 * PlaybackControl: its paused and ready states abort the run as status codes 1 and 2, and its
 * playing state holds the work in waitWhilePaused. Failures leave their text in errorMessage.
 */
package com.briravio.net.download;

import com.briravio.b.playback.PlaybackControl;
import com.briravio.b.worker.Runner;
import com.briravio.b.worker.ThreadPool;
import com.briravio.manifest.FileEntry;
import com.briravio.manifest.ManifestDiffer;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentUpdater {

    protected final static String DOWNLOADING_MESSAGE = "Downloading file :" + System.getProperty("line.separator");
    protected final static String FILE_NOT_FOUND_MESSAGE = "Fichier introuvable :" + System.getProperty("line.separator");
    protected final static String SERVER_FILE_NOT_FOUND_MESSAGE = "Fichier introuvable sur le serveur :" + System.getProperty("line.separator");
    protected final static String CANNOT_CREATE_FILE_MESSAGE = "Impossible de créer le fichier :" + System.getProperty("line.separator");
    protected final static String CANNOT_CREATE_DIR_MESSAGE = "Impossible de créer le répertoire :" + System.getProperty("line.separator");

    protected String installPath;
    protected String serverUrl;
    protected String appName;
    protected String crcFileName;
    /**
     * Set when a connection or read runs out of time, and cleared by each openConnection2 call
     * that gets as far as requesting the body.
     */
    protected boolean timedOut;
    /**
     * Message for the most recent failure; methods returning false or -1 set it before returning,
     * and the constructor seeds a generic one.
     */
    protected String errorMessage;
    /**
     * Manifest of files already completed in tempDir: downloadFiles appends a line per finished
     * file, and classifyFiles reads it on the next run to skip them.
     */
    protected String tempCrcPath;
    protected String tempDir;

    /**
     * Reused between copyStream calls and reallocated only when a different buffer size is asked
     * for; every caller here passes 4096.
     */
    private byte[] copyBuffer;
    /**
     * When true, five-second HTTP connect and read timeouts are set on the connection and reads
     * block directly; when false, connects and reads run through runWithTimeout on worker threads
     * instead.
     */
    private boolean useTimeouts = false;
    protected PlaybackControl mediaTracker;

    public ContentUpdater(String remoteUrl, String localPath, String name, String downloadName, PlaybackControl tracker, boolean useSpeedLimit) {

        installPath = localPath;
        serverUrl = remoteUrl;
        appName = name;
        // The manifest fetched from the server is named after downloadName when one is given;
        // appName.CRC stays the fallback name that hasPendingUpdate and update probe locally.
        if (downloadName != null) {
            crcFileName = downloadName + ".CRC";
        } else {
            crcFileName = appName + ".CRC";
        }

        mediaTracker = tracker;
        useTimeouts = useSpeedLimit;
        // The temporary directory sits beside the install directory, e.g. installPath /data/app
        // gives tempDir /data/majtemp and tempCrcPath /data/majtemp/majtemp.CRC, so
        // replaceInstallDir can move it in with one rename.
        tempDir = new File(installPath).getParent() + File.separator + "majtemp";
        tempCrcPath = tempDir + File.separator + "majtemp" + ".CRC";
        errorMessage = "Une erreur inattendue est survenue";
        timedOut = false;

    }

    /**
     * Fetches the server manifest into tempDir under "temp" plus its name and returns that path.
     * The passed NetworkException carries the status: code -1 when every download attempt failed,
     * 1 when the tracker is paused, 2 when it is ready.
     */
    protected String downloadCrcFile(String contentCrcName, String contentCrcUrl, NetworkException ex) throws NetworkException {

        // Throughout this class, status text is posted only while the tracker reports isStopped.
        if(mediaTracker.isStopped())
            mediaTracker.setSource("Téléchargement du fichier CRC");

        String crcTempPath = tempPath(contentCrcName);
        // a negative length only sets the expected size for progress, without checking the result
        if(!downloadFile(contentCrcUrl, -50 * 1024, crcTempPath, "Impossible de télécharger le fichier")) {

            ex.code = -1;
            throw(ex);

        }

        if(mediaTracker.isPaused()) {

            ex.code = 1;
            throw(ex);

        } else if(mediaTracker.isReady()) {

            ex.code = 2;
            throw(ex);

        }

        return crcTempPath;
    }

    /**
     * Fetches the CAB archive named by cabFileName into tempDir, with 2048000 bytes as the
     * expected size. A failed download records nothing here; update later copies the archive only
     * if openStream finds it.
     */
    protected void downloadCabFile() {

        String cabFileName = cabFileName();
        String cabUrl = serverUrl + "/" + cabFileName;
        // cabFileName contains a subdirectory, so this path does too; copyStream creates missing
        // parent directories.
        String cabFilePath = tempDir + "/" + cabFileName;
        if(!downloadFile(cabUrl, -2 * 1000 * 1024, cabFilePath, "Impossible de télécharger le fichier")) {

        }

    }

    /**
     * Deletes depth first, because File.delete only removes empty directories, so children must go
     * before the directory itself. Failed deletions are ignored.
     */
    protected void deleteRecursive(File path) {

        File[] files = path.listFiles();

        for(int f = 0; f < files.length; f++) {

            if(files[f].isDirectory()) {

                deleteRecursive(files[f]);

            } else {

                files[f].delete();

            }

        }

        path.delete();

    }

    /**
     * tempPath is the downloaded manifest, and tempCrcPath holds the two candidate installed
     * manifests, preferred name first. ManifestDiffer fills added, deleted and updated from the
     * two streams; the counts are then posted, and a paused or ready tracker is raised as code 1
     * or 2.
     */
    protected void analyzeContent(String tempPath, String[] tempCrcPath, NetworkException ex, ArrayList added, ArrayList deleted, ArrayList updated) throws NetworkException {

        FileInputStream earlierManifestStream = null;
        FileInputStream newCrc = null;

        // With neither installed manifest present, the local stream stays null and cancelled is
        // set, which makes update replace the whole install directory instead of installing file
        // by file.
        if (!new File(tempCrcPath[0]).exists() && !new File(tempCrcPath[1]).exists()) {

            ex.cancelled = true;

        } else {

            try {

                if (new File(tempCrcPath[0]).exists()) {

                    newCrc = new FileInputStream(tempCrcPath[0]);

                } else {

                    newCrc = new FileInputStream(tempCrcPath[1]);

                }

            } catch (FileNotFoundException notFound) {

                ex.url = FILE_NOT_FOUND_MESSAGE + displayPath(tempCrcPath[0]);
                ex.code = -1;
                throw (ex);

            }

        }

        if(mediaTracker.isStopped())
            mediaTracker.setSource("Analyse du contenu multimedia");

        try {

            // Any failure while opening or diffing becomes code -1, and the finally block closes
            // whichever streams were opened.
            earlierManifestStream = new FileInputStream(new File(tempPath));
            (new ManifestDiffer()).diffStreams(earlierManifestStream, newCrc, added, deleted, updated);

        } catch (Exception diffError) {

            ex.url = "Une erreur est survenue pendant l'analyse du contenu multimedia";
            ex.code = -1;
            throw (ex);

        } finally {

            if (earlierManifestStream != null) {

                try {

                    earlierManifestStream.close();

                } catch (IOException ex1) {

                }

            }

            if (newCrc != null) {

                try {

                    newCrc.close();

                } catch (Exception closeFailed) {

                }

            }

        }

        if(mediaTracker.isStopped())
            mediaTracker.setSource("nouveaux : " + added.size() + ", à supprimer : " + deleted.size() + ", à maj :" + updated.size());

        if(mediaTracker.isPaused()) {

            ex.code = 1;
            throw(ex);

        } else if(mediaTracker.isReady()) {

            ex.code = 2;
            throw(ex);

        }

    }

    /**
     * Sums each FileEntry's lastModified field, the same value that downloadFiles passes as the
     * expected byte length and classifyFiles compares with file lengths. The int total wraps past
     * Integer.MAX_VALUE.
     */
    private int totalSize(ArrayList files) {

        int total = 0;

        for(int f = 0; f < files.size(); f++) {

            total += ((FileEntry)files.get(f)).lastModified;

        }

        return total;

    }

    /**
     * Replaces every literal occurrence without regular expressions, recursing on the text after
     * each match so inserted text is never rescanned; replacing "\" with " \ " therefore cannot
     * loop. Example: "a/b" with "/" replaced by " / " gives "a / b". Recursion depth grows with
     * the number of matches.
     */
    private String replaceAll(String source, String pattern, String replacement) {

        int index = source.indexOf(pattern);

        if(index != -1) {

            return source.substring(0, index) + replacement + replaceAll(source.substring(index + pattern.length()), pattern, replacement);

        } else {

            return source;

        }

    }

    /**
     * Writes one "path,size,lastModified" line to tempCrcPath, where append false truncates the
     * file first. Write errors are dropped silently.
     */
    private void writeCrcEntry(FileEntry fEntry, boolean append) {

        BufferedWriter w;

        try {

            w = new BufferedWriter(new FileWriter(tempCrcPath, append));
            w.write(fEntry.path + "," + fEntry.size + "," + fEntry.lastModified + System.getProperty("line.separator"));
            w.close();

        } catch (IOException e) {

        }

    }

    // Skips files already fully downloaded by an earlier, interrupted run and rewrites the temporary manifest
    private void classifyFiles(ArrayList newFiles, ArrayList updatedFiles, ArrayList fileList) {

        // The earlier manifest maps paths to FileEntry records of files completed in tempDir.
        // newFiles and updatedFiles are filtered against it into fileList, and the map, minus
        // stale or superseded entries, is written back so it only lists finished files that still
        // match.
        Map earlierManifest = null;
        List toRemoveFromEarlierManifest = new ArrayList();

        try {

            if(new File(tempCrcPath).exists()) {

                FileInputStream earlierManifestStream = new FileInputStream(tempCrcPath);
                earlierManifest = (new ManifestDiffer()).readManifest(earlierManifestStream, false);

                Iterator i = earlierManifest.keySet().iterator();

                while(i.hasNext()) {

                    String fKey = (String)i.next();
                    FileEntry fEntry = (FileEntry)earlierManifest.get(fKey);
                    File fToDownload = new File(tempDir + File.separator + fEntry.path);

                    // An earlier entry is dropped when its path leaves tempDir, its file is gone,
                    // or the file length differs from the recorded lastModified value, e.g. a
                    // 1000-byte file recorded as 4096.
                    if(!isWithin(tempDir, fEntry.path) || !fToDownload.exists() || fToDownload.length() != fEntry.lastModified) {

                        toRemoveFromEarlierManifest.add(fKey);

                    }

                }

            }

        } catch(IOException e) {

            return;

        }

        // No earlier manifest means nothing is kept from a previous run, so every new and updated
        // file is queued.
        if(earlierManifest == null) {

            fileList.addAll(newFiles);
            fileList.addAll(updatedFiles);
            return;

        }

        for(int f = 0; f < newFiles.size(); f++) {

            FileEntry fEntry = (FileEntry)newFiles.get(f);
            FileEntry matchingEntry = (FileEntry)earlierManifest.get(fEntry.path);

            // A file is skipped only when the earlier entry matches both its size and lastModified
            // exactly; otherwise it is queued and its old entry removed, since the new download
            // overwrites that file.
            if(matchingEntry == null || matchingEntry.size != fEntry.size || matchingEntry.lastModified != fEntry.lastModified) {

                fileList.add(fEntry);
                toRemoveFromEarlierManifest.add(fEntry.path);

                if (mediaTracker.isStopped()) {

                    mediaTracker.setSource("à télécharger : " + fEntry.path + " (" + fEntry.lastModified + ")");

                }

            } else {

                if (mediaTracker.isStopped()) {

                    mediaTracker.setSource("déjà téléchargé : " + fEntry.path + " (" + fEntry.lastModified + ")");

                }

                // Skipped files are still reported to the tracker, with their size negated.
                mediaTracker.seekToAt(1, -fEntry.lastModified);

            }

        }

        for(int f = 0; f < updatedFiles.size(); f++) {

            FileEntry fEntry = (FileEntry)updatedFiles.get(f);
            FileEntry matchingEntry = (FileEntry)earlierManifest.get(fEntry.path);

            if(matchingEntry == null || matchingEntry.size != fEntry.size || matchingEntry.lastModified != fEntry.lastModified) {

                fileList.add(fEntry);
                toRemoveFromEarlierManifest.add(fEntry.path);

            } else {

                mediaTracker.seekToAt(1, -fEntry.lastModified);

            }

        }

        // The manifest is rewritten only when something was removed: the first entry truncates the
        // file and later ones append. If every entry was removed, the file is not rewritten.
        if(toRemoveFromEarlierManifest.size() != 0) {

            for(int f = 0; f < toRemoveFromEarlierManifest.size(); f++) {

                earlierManifest.remove(toRemoveFromEarlierManifest.get(f));

            }

            if(!earlierManifest.isEmpty()) {

                Iterator i = earlierManifest.keySet().iterator();
                boolean appendToCrc = false;

                while(i.hasNext()) {

                    FileEntry fEntry = (FileEntry)earlierManifest.get((String)i.next());
                    writeCrcEntry(fEntry, appendToCrc);
                    appendToCrc = true;

                }

            }

        }

    }

    /**
     * Opens a file together with its current length, or records a not-found message and returns
     * null. Callers treat null as failure, except for the optional CAB archive in update.
     */
    private SizedStream openStream(String filePath) {

        SizedStream stream = null;

        try {

            File aFile = new File(filePath);
            stream = new SizedStream(new FileInputStream(aFile), aFile.length());

        } catch (FileNotFoundException e) {

            errorMessage = FILE_NOT_FOUND_MESSAGE + displayPath(filePath);
            return null;

        }

        return stream;

    }

    /**
     * Creates the missing parent directories of filePath, returning false with errorMessage set
     * when mkdirs fails.
     */
    private boolean ensureParentDir(String filePath) {

        File aFile = (new File(filePath)).getParentFile();

        if (!aFile.exists()) {

              if(!aFile.mkdirs()) {

                errorMessage = CANNOT_CREATE_DIR_MESSAGE + displayPath(aFile.getPath());
                return false;

              }

        }

        return true;

    }

    /**
     * Copies each entry from tempDir to the same relative path under installPath. Returning true
     * on a paused or ready tracker lets update's status check after the install phase report code
     * 1 or 2 instead of -1.
     */
    private boolean installFiles(ArrayList filesToInstall, String doingMessage, String badFileMessage) {

        for (int f = 0; f < filesToInstall.size(); f++) {

            if (mediaTracker.isPaused() || mediaTracker.isReady()) {

                return true;

            }

            FileEntry file = (FileEntry) filesToInstall.get(f);

            // The path must resolve inside both directories, so a manifest entry such as ../x is
            // refused before any file is read or written.
            if (!isWithin(tempDir, file.path) || !isWithin(installPath, file.path)) {

                errorMessage = badFileMessage + " :" + System.getProperty("line.separator") + displayPath(file.path);
                return false;

            }

            String fileDownloadPath = tempDir + File.separator + file.path;
            SizedStream fileStream = openStream(fileDownloadPath);

            if (fileStream == null) {

                return false;

            }

            if (mediaTracker.isStopped()) {

                mediaTracker.setSource(doingMessage + " :" + System.getProperty("line.separator") + displayPath(file.path));

            }

            // lastModified is passed as the expected byte count for the tracker.
            if (!copyStream(fileStream.stream, file.lastModified, installPath + File.separator + file.path, 4096, badFileMessage)) {

                return false;
            }

            try {

                fileStream.stream.close();

            } catch (IOException e) {

            }

            // Each installed file counts one step here with no bytes added, unlike downloadFiles,
            // which adds the file's size.
            mediaTracker.seekToAt(1, 0);

        }

        return true;

    }

    /**
     * The parent directory is recorded even when the delete fails, so the empty-directory sweep
     * still looks at it.
     */
    private void deleteFileAndRecordDir(String filePath, Set toCheckForRemoval) {

        File toDelete = new File(filePath);
        toDelete.delete();

        toCheckForRemoval.add(toDelete.getParent());

    }

    /**
     * Deletes listed files that resolve inside installPath, silently skipping the others, then
     * prunes directories emptied by the deletions. It always returns true, and a paused or ready
     * tracker ends the file loop early.
     */
    private boolean deleteObsoleteFiles(ArrayList filesToDelete) {

        String deleteMessage = "Suppression du fichier :" + System.getProperty("line.separator");
        Set directoriesToCheck = new HashSet();

        for (int f = 0; f < filesToDelete.size(); f++) {

            if (mediaTracker.isPaused() || mediaTracker.isReady()) {

                return true;
            }

            FileEntry file = (FileEntry) filesToDelete.get(f);

            if (mediaTracker.isStopped()) {

                mediaTracker.setSource(deleteMessage + displayPath(file.path));

            }

            if (isWithin(installPath, file.path)) {

                deleteFileAndRecordDir(installPath + File.separator + file.path, directoriesToCheck);

            }

            mediaTracker.seekToAt(1, 0);

        }

        // Removes directories left empty, walking up towards the root
        while (!directoriesToCheck.isEmpty()) {

            // Each pass deletes the empty directories in the set and queues their parents, while
            // non-empty ones stay and are rechecked. E.g. deleting a/b/c.txt empties a/b, which is
            // removed, and a is checked on the next pass. A pass that deletes nothing ends the
            // loop.
            Iterator d = directoriesToCheck.iterator();
            Set toBeScheduledForCheck = new HashSet();
            boolean deletedSomeDirectory = false;

            while (d.hasNext()) {

                File directoryToCheck = new File((String) d.next());
                String[] filesInDir = directoryToCheck.list();

                if (directoryToCheck.isDirectory() && (filesInDir == null || filesInDir.length == 0)) {

                    toBeScheduledForCheck.add(directoryToCheck.getParent());
                    directoryToCheck.delete();
                    d.remove();
                    deletedSomeDirectory = true;

                }

            }

            if (!deletedSomeDirectory) {

                break;

            }

            directoriesToCheck.addAll(toBeScheduledForCheck);

        }

        return true;

    }

    /**
     * Fetches each queued file into tempDir and returns false on the first path outside tempDir or
     * failed download. Each file that completes without the tracker becoming paused or ready gets
     * its entry appended to tempCrcPath, so an interrupted run can resume through classifyFiles.
     */
    private boolean downloadFiles(ArrayList filesToDownload, String doingMessage, String badFileMessage) {

        // Shuffles the caller's list in place; update passes fileList, which nothing reads
        // afterwards.
        Collections.shuffle(filesToDownload);
        int totalFiles = filesToDownload.size();

        for (int f = 0; f < totalFiles; f++) {

            if (mediaTracker.isPaused() || mediaTracker.isReady()) {

                return true;

            }

            FileEntry file = (FileEntry) filesToDownload.get(f);

            if (!isWithin(tempDir, file.path)) {

                errorMessage = badFileMessage + " :" + System.getProperty("line.separator") + displayPath(file.path);
                return false;

            }

            if (mediaTracker.isStopped()) {

                mediaTracker.setSource(doingMessage + " :" + System.getProperty("line.separator") + displayPath(file.path));

            }

            // A positive lastModified value is checked against the downloaded file's length, so a
            // short transfer is retried.
            if (!downloadFile(serverUrl + "/" + file.path, file.lastModified, tempDir + File.separator + file.path, badFileMessage)) {

                return false;

            }

            if(!waitWhilePaused()) {

                writeCrcEntry(file, true);

                mediaTracker.seekToAt(1, file.lastModified);

            }

        }

        return true;

    }

    /**
     * Streams inputStream into outputFile, creating parent directories, and reports the total and
     * each chunk to the tracker. It returns true both on completion and when a paused or ready
     * tracker stops it, deleting the partial file in the latter case. I/O errors and read timeouts
     * return false with errorMessage set. The caller closes inputStream.
     */
    protected boolean copyStream(InputStream inputStream, long total, String outputFile, int bufferSize, String badCopyMessage) {

        File aFile = new File(outputFile);
        FileOutputStream outputFileStream = null;

        try {

            if (!aFile.exists()) {

                File parent = aFile.getParentFile();

                if (!parent.exists()) {

                    if(!parent.mkdirs()) {

                        errorMessage = CANNOT_CREATE_DIR_MESSAGE + displayPath(parent.getAbsolutePath());
                        return false;

                    }

                }

                aFile.createNewFile();

            }

            mediaTracker.setVolume((int) total);
            outputFileStream = new FileOutputStream(aFile);

            if (copyBuffer == null || copyBuffer.length != bufferSize) {

                copyBuffer = new byte[bufferSize];

            }

            int accumulated = 0;

            while (true) {

                int howMuchRead;

                // With useTimeouts, the connection's own read timeout bounds this read; otherwise
                // the read runs on a worker thread limited to about five seconds.
                if (useTimeouts) {

                    howMuchRead = inputStream.read(copyBuffer);

                } else {

                    try {

                        howMuchRead = readWithTimeout(inputStream, copyBuffer);

                    } catch (DownloadException timedOut) {

                        this.timedOut = true;
                        errorMessage = "Délai d'attente dépassé lors du téléchargement du fichier :" + System.getProperty("line.separator") + displayPath(outputFile);
                        return false;

                    }

                }

                // waitWhilePaused blocks here between chunks while the tracker is playing, so
                // copying resumes where it stopped; it ends the copy when the tracker is paused or
                // ready.
                if (howMuchRead == -1 || waitWhilePaused()) {

                    mediaTracker.release();
                    break;

                } else if (howMuchRead != 0) {

                    outputFileStream.write(copyBuffer, 0, howMuchRead);

                }

                accumulated += howMuchRead;
                mediaTracker.seekTo(howMuchRead);

            }

            try {

                outputFileStream.close();

            } catch(Exception ignore) {

            }

            // A copy ended by pause or ready leaves an incomplete file, which is removed so that
            // later length checks and classifyFiles do not treat it as finished.
            if (waitWhilePaused()) {

                aFile.delete();

            }

            return true;

        } catch (IOException copyError) {

            errorMessage = badCopyMessage + " :" + System.getProperty("line.separator") + displayPath(outputFile);
            return false;

        } finally {

            if (outputFileStream != null) {

                try {

                    outputFileStream.close();

                } catch(Exception ignore) {

                }

            }

        }

    }

    // A positive length is checked against the downloaded file; a negative one is only the expected size
    protected boolean downloadFile(String fileUrl, long length, String outputPath, String badDownloadMessage) {

        // Makes up to ten attempts, and each one opens a connection, copies the body and releases
        // the connection in finally. E.g. length 4096 succeeds only when the written file is
        // exactly 4096 bytes, while -51200 succeeds after any completed copy.
        HttpResponse response = null;

        for(int tryCount = 0; tryCount < 10; tryCount++) {

            if (useTimeouts) {

                response = openConnection2(fileUrl);

            } else {

                try {

                    ConnectionTask connectionTask = new ConnectionTask(this, fileUrl);
                    runWithTimeout(connectionTask);
                    response = connectionTask.result;

                } catch(DownloadException timedOut) {

                    errorMessage = "Délai d'attente dépassé lors de la connection au fichier :" + System.getProperty("line.separator") + displayPath(fileUrl);
                    // A connect timeout uses up one of the ten attempts.
                    continue;

                }

            }

            if(response != null) {

                try {

                    // A tracker that is already paused or ready ends the download as if it were
                    // done; callers check the tracker themselves afterwards.
                    if(waitWhilePaused())
                        return true;

                    if(!copyStream(response.stream,  length >= 0 ? length : -length, outputPath,  4096, badDownloadMessage))
                        continue;

                    if(length <= 0)
                        return true;

                    File dFile = new File(outputPath);

                    if(!dFile.exists())
                        continue;

                    if(dFile.length() == length)
                        return true;

                } finally {

                    if(response != null) {

                        try {

                            response.stream.close();

                        } catch (Exception closeErr) {

                        }

                        try {

                            response.connection.disconnect();

                        } catch (Exception discErr) {

                        }

                        response.stream = null;

                    }

                }

            }

        }

        // After ten failed attempts, the result is false unless the tracker has meanwhile become
        // paused or ready.
        return waitWhilePaused();

    }

    /**
     * True when an installed manifest exists under either name, i.e. when update will diff and
     * install file by file instead of replacing the whole directory.
     */
    public boolean hasPendingUpdate() {

        String[] contentCrcPath = { installPath + File.separator + crcFileName, installPath + File.separator + appName + ".CRC" };

        return (new File(contentCrcPath[0]).exists() || new File(contentCrcPath[1]).exists());

    }

    /**
     * Runs the full update and returns a status: 0 done, 3 already up to date, 1 paused, 2 ready,
     * -1 failure with errorMessage set. Statuses raised in nested calls are thrown as the shared
     * NetworkException, and the catch turns them into its code; any other Throwable becomes -1.
     */
    public int update() {

        String[] contentCrcName = new String[] { crcFileName,  appName + ".CRC" };
        String contentCrcUrl = serverUrl + "/" + crcFileName;
        // Index 0 is the preferred manifest name and the one written at the end; index 1 is the
        // appName fallback.
        String[] contentCrcPath = new String[] {installPath + File.separator + contentCrcName[0] , installPath + File.separator + contentCrcName[1] };
        NetworkException connectionStatus = new NetworkException();

        try {

            String crcTempPath = downloadCrcFile(contentCrcName[0], contentCrcUrl, connectionStatus);
            ArrayList toDownload = new ArrayList();
            ArrayList toDelete = new ArrayList();
            ArrayList toUpdate = new ArrayList();
            ArrayList fileList = new ArrayList();
            mediaTracker.fadeVolume(-1, -1);
            analyzeContent(crcTempPath, contentCrcPath, connectionStatus, toDownload, toDelete, toUpdate);

            if (toDownload.isEmpty() && toDelete.isEmpty() && toUpdate.isEmpty()) {

                if(mediaTracker.isStopped())
                    mediaTracker.setSource("Le contenu est déjà à jour");

                connectionStatus.code = 3;
                throw (connectionStatus);

            }

            // Deletions add to the file count but not to the byte total.
            int totalSize = totalSize(toDownload) + totalSize(toUpdate);
            int totalFiles = toDownload.size() + toUpdate.size() + toDelete.size();
            mediaTracker.fadeVolume(totalFiles, totalSize);
            classifyFiles(toDownload, toUpdate, fileList);

            // The tracker is checked between phases so a paused or ready state stops the run
            // before the next phase starts.
            if (mediaTracker.isPaused()) {

                connectionStatus.code = 1;
                throw (connectionStatus);

            } else if (mediaTracker.isReady()) {

                connectionStatus.code = 2;
                throw (connectionStatus);

            }

            if(!downloadFiles(fileList, "Téléchargement du fichier", "Impossible de télécharger le fichier")) {

                connectionStatus.code = -1;
                throw (connectionStatus);

            }

            downloadCabFile();

            if(mediaTracker.isPaused()) {

                connectionStatus.code = 1;
                throw(connectionStatus);

            } else if(mediaTracker.isReady()) {

                connectionStatus.code = 2;
                throw(connectionStatus);

            }

            // cancelled means analyzeContent found no installed manifest.
            if (!connectionStatus.cancelled) {

                if (!installFiles(toDownload, "Création du fichier", "Impossible de créer le fichier"))
                    return -1;

                if (!installFiles(toUpdate, "Mise à jour du fichier", "Impossible de mettre à jour le fichier"))
                    return -1;

                if (!deleteObsoleteFiles(toDelete))
                    return -1;

                if(mediaTracker.isStopped())
                    mediaTracker.setSource("Mise à jour du fichier CRC");

                SizedStream crcStream = openStream(crcTempPath);

                if (crcStream == null)
                    return -1;

                // The downloaded manifest is copied over the preferred name only after all files
                // are installed and deleted, so an interrupted run still diffs against the old
                // manifest next time.
                if (!copyStream(crcStream.stream, crcStream.length, contentCrcPath[0], 4096, "Impossible de mettre à jour le fichier"))
                    return -1;

                try {

                    crcStream.stream.close();

                } catch(Exception ignore) {

                }

                (new File(crcTempPath)).delete();

                // With both names present, the fallback appName.CRC is dropped, leaving a single
                // installed manifest.
                if (new File(contentCrcPath[0]).exists() && new File(contentCrcPath[1]).exists()) {

                    (new File(contentCrcPath[1])).delete();

                }

                // The CAB archive is optional: if its download failed, openStream returns null and
                // this step is skipped.
                SizedStream cabStream = openStream(tempDir + File.separator + cabFileName());

                if (cabStream != null) {

                    if (!copyStream(cabStream.stream, cabStream.length, installPath + File.separator + cabFileName(), 4096, "Impossible de mettre à jour le fichier"))
                        return -1;

                    try {

                        cabStream.stream.close();

                    } catch(Exception ignore) {

                    }

                }


            } else {

                // no local manifest: the whole download directory replaces the install directory
                if(!replaceInstallDir())
                    return -1;

                // After replaceInstallDir the temporary directory has become the install
                // directory, so the manifest downloaded to tempPath now sits at installPath/temp
                // plus its name and is renamed into place. The resume manifest majtemp.CRC moved
                // along with it and is deleted.
                String contentCrcNameOldName = installPath + File.separator + "temp" + contentCrcName[0];
                (new File(contentCrcNameOldName)).renameTo(new File(contentCrcPath[0]));
                (new File(installPath + File.separator + "majtemp" + ".CRC")).delete();

            }

            if(mediaTracker.isPaused()) {

                connectionStatus.code = 1;
                throw(connectionStatus);

            } else if(mediaTracker.isReady()) {

                connectionStatus.code = 2;
                throw(connectionStatus);

            }

            if(mediaTracker.isStopped())
                mediaTracker.setSource("Suppression des fichiers temporaires");

            File tempDir = new File(this.tempDir);

            if(tempDir.exists())
                deleteRecursive(tempDir);

            File installDirParent = new File(installPath).getParentFile();
            File[] oldDirs = installDirParent.listFiles();

            if(oldDirs != null && oldDirs.length != 0) {

                for(int f = 0; f < oldDirs.length; f++) {

                    // Removes rollback directories beside the install directory; these match the
                    // names replaceInstallDir gives only when the install directory is itself
                    // named appName.
                    if(oldDirs[f].getName().startsWith(appName + ".old") && oldDirs[f].isDirectory()) {

                        deleteRecursive(oldDirs[f]);
                    }

                }

            }

            if(mediaTracker.isStopped())
                mediaTracker.setSource("La mise à jour du contenu s'est terminée avec succès");

            return 0;

        } catch (NetworkException ne) {

            return ne.code;

        } catch (Throwable t) {

            errorMessage = "Une erreur inattendue est survenue";
            return -1;

        } finally {

            // Whatever the outcome, a final message is posted for pause or ready, and the
            // tracker's pause() is called with its failures ignored.
            if(mediaTracker.isPaused() && mediaTracker.isStopped())
                mediaTracker.setSource("La mise à jour a été annulée");

            if(mediaTracker.isReady() && mediaTracker.isStopped())
                mediaTracker.setSource("La mise à jour a été arrêtée");

            try { mediaTracker.pause(); } catch(Exception e) {

            }

        }

    }

    /**
     * Sleeps in one-second steps while the tracker is playing but neither paused nor ready, then
     * returns true when it is paused or ready. Callers take true as the signal to stop and false
     * as leave to carry on.
     */
    private boolean waitWhilePaused() {

        while(mediaTracker.isPlaying() && !mediaTracker.isPaused() && !mediaTracker.isReady()) {

            try { Thread.sleep(1000); } catch (InterruptedException e) {

            }

        }

        return mediaTracker.isPaused() || mediaTracker.isReady();

    }

    /**
     * Resolves both paths canonically, which folds .. segments and symlinks, and requires a
     * separator after the base, so /data/app does not admit /data/app2/x. Paths that cannot be
     * resolved count as outside.
     */
    private boolean isWithin(String baseDir, String relativePath) {

        try {

            String base = new File(baseDir).getCanonicalPath();
            String target = new File(baseDir + File.separator + relativePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;

            return target.startsWith(prefix);

        } catch (IOException e) {

            return false;

        }

    }

    /**
     * Moves the current install directory aside as installPath.old- followed by the hour, minute,
     * day, month and year, or creates its parent when there is none, then renames tempDir to
     * installPath. Both renames stay within one parent, because tempDir is a sibling of
     * installPath.
     */
    private boolean replaceInstallDir() {

        File temporaryDir = new File(tempDir);
        File currentInstallDir = new File(installPath);
        String rollbackDirPath = null;

        if (currentInstallDir.exists()) {

            Calendar c = Calendar.getInstance();
            String DATE_STRING = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + Integer.toString(c.get(Calendar.MINUTE)) + Integer.toString(c.get(Calendar.DAY_OF_MONTH)) + Integer.toString((c.get(Calendar.MONTH) + 1)) + Integer.toString(c.get(Calendar.YEAR));
            rollbackDirPath = installPath + ".old-" + DATE_STRING;

            // A failed rename leaves the install directory untouched and returns false.
            if (!currentInstallDir.renameTo(new File(rollbackDirPath))) {

                errorMessage = "Impossible de déplacer le dossier :" + System.getProperty("line.separator") + displayPath(installPath);
                return false;

            }

        } else {

            if(!ensureParentDir(installPath))
                return false;

        }

        if(mediaTracker.isStopped())
            mediaTracker.setSource("Déplacement des fichiers téléchargés");

        if (!temporaryDir.renameTo(currentInstallDir)) {

            errorMessage = "Impossible de déplacer le dossier :" + System.getProperty("line.separator") + displayPath(tempDir);
            return false;

        }

        mediaTracker.seekToAt(1, 0);
        return true;

    }

    /**
     * A relative path that includes a subdirectory, used as the URL suffix and under both tempDir
     * and installPath.
     */
    protected String cabFileName() {

        return "CMS-Update/Briravio" + appName + ".CAB";

    }

    /**
     * Spaces out separators for messages, e.g. a/b\c becomes a / b \ c.
     */
    protected String displayPath(String path) {

        path = replaceAll(path, "/", " / ");
        path = replaceAll(path, "\\", " \\ ");

        return path;

    }

    /**
     * Download location of the server manifest; update reuses the same "temp" prefix to find it
     * inside installPath after a full replacement.
     */
    protected String tempPath(String contentCrcName) {

        return tempDir + File.separator + "temp" + contentCrcName;

    }

    // Runs the task on a worker thread and waits about five seconds for it to finish
    private void runWithTimeout(Runnable runnable) throws DownloadException {

        // acquire hands the runnable to a pooled Runner, whose isDone is polled below.
        Runner r = ThreadPool.acquire(runnable);
        r.release();

        // 500 polls of 10 ms give about five seconds, longer if waitWhilePaused blocks in between.
        int timeout = 5 * 100;
        for(int ti = 0; !r.isDone() && ti < timeout; ti++) {

            // A paused or ready tracker returns here without an exception, possibly before the
            // task has finished.
            if(waitWhilePaused()) {

                return;

            }

            try {

                Thread.sleep(10);

            } catch (InterruptedException ie) {

            }

        }

        if(!r.isDone()) {

            timedOut = true;
            throw(new DownloadException(this, "Connection to server timed out"));

        }

    }

    private int readWithTimeout(InputStream sourceStream, byte[] buffer) throws DownloadException, IOException {

        StreamReader readerRunnable = new StreamReader(this, sourceStream, buffer);
        runWithTimeout(readerRunnable);

        // An IOException the reader caught on its own thread is rethrown here on the caller's
        // thread.
        if(readerRunnable.error != null) {

            throw(readerRunnable.error);

        }

        return readerRunnable.bytesRead;

    }

    /**
     * Opens a GET for url and returns the connection with its body stream, or null with
     * errorMessage set. ConnectException and SocketException also set timedOut.
     */
    protected HttpResponse openConnection2(String url) {

        HttpURLConnection conn;

        try {

            // Only spaces are percent-encoded.
            url = replaceAll(url, " ", "%20");
            conn = (HttpURLConnection)(new URL(url)).openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Cache-Control","no-cache");
            // Asking for identity encoding keeps the body's byte count equal to the file length
            // that downloadFile compares.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestMethod("GET");

            if(useTimeouts) {

                conn.setReadTimeout(5 * 1000);
                conn.setConnectTimeout(5 * 1000);

            }

            timedOut = false;

            // getInputStream sends the request, and HttpURLConnection reports a missing resource
            // such as a 404 as FileNotFoundException, which is caught below.
            return new HttpResponse(conn, conn.getInputStream());

        } catch (MalformedURLException me) {

            errorMessage = "URL mal formée :" + System.getProperty("line.separator") + displayPath(url);
            return null;

        } catch (ConnectException ce) {

            // ConnectException is a SocketException, so this handler has to stay ahead of the next
            // one.
            errorMessage = "Problème de connection avec le serveur distant";
            timedOut = true;
            return null;

        } catch (SocketException se) {

            errorMessage = "Problème de connection avec le serveur distant";
            timedOut = true;
            return null;

        } catch (FileNotFoundException e) {

            errorMessage = SERVER_FILE_NOT_FOUND_MESSAGE + displayPath(url);
            return null;

        } catch (IOException ioe) {

            errorMessage = "Une erreur inattendue est survenue";
            return null;

        }

    }

}
