/*
 * Serves local files from the storage path that Player reads from its static settings.
 */
package com.briravio.exploralite.Tapon;

import com.briravio.android.ALocalFileContentProvider;

public class LocalFileContentProvider extends ALocalFileContentProvider {

    @Override
    protected String getStoragePath() {
        return Player.getStoragePath();
    }
}
