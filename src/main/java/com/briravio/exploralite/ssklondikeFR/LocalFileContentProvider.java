/*
 * Gives the base local file provider its base path, read from Player.getContentRoot on every call.
 */
package com.briravio.exploralite.ssklondikeFR;

import com.briravio.android.ALocalFileContentProvider;

public class LocalFileContentProvider extends ALocalFileContentProvider
{
    @Override
    protected String getBasePath()
    {
        return Player.getContentRoot();
    }

}
