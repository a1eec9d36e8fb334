package com.briravio.portal.cache;

import java.io.File;

/**
 * Depth-limited walk that stops as soon as a subclass sets found.
 */
class FileWalker {
    // may be accessed by visit()
    protected boolean found = false;

    /**
     * Visits a file.
     * 
     * @param f File.
     */
    public void visit( File f ) {
    }

    /**
     * Invoked when entering a directory.
     * 
     * @param f Directory.
     */
    public void enterDirectory( File f ) {

    }

    /**
     * Walks down a directory.
     * 
     * @param f        Directory.
     * @param nesting  Max nesting to apply.
     */
    public final void walk( File f , int nesting ) {
        // Once found is set, every remaining recursive call returns at once.
        if ( found )
            return;
        if ( f.isDirectory() ) {
            enterDirectory( f );
            // A directory at nesting 0 is entered but not listed; with nesting 3, files up to
            // three levels down are visited.
            if ( nesting > 0 ) {
                File[] content = f.listFiles();
                // listFiles returns null on an I/O error, and the directory is then skipped.
                if ( content == null )
                    return;
                for ( int i = 0; i < content.length; i++ ) {
                    walk( content[ i ] , nesting - 1 );
                    if ( found ) return;
                }
            }
        }
        else
            visit( f );
    }
}
