/*
 * Launcher activity that fills in APlayerLauncher's hooks with values for this app. It names
 * Player as the class to start and DoubleProgressDialog as the download dialog. String resources
 * give the target app, base URL, app name and every user message, and the language resource builds
 * the download key and tag. Downloads and update checks are on, trial mode is off, and data lives
 * under the app's own Android/data folder on the given storage root.
 */
package com.briravio.exploralite.Tapon;

import com.briravio.android.AbstractProgressDialog;
import com.briravio.android.APlayerLauncher;
import com.briravio.exploralite.ssklondikeFR.R;

import java.io.File;

public class Main extends APlayerLauncher {

    /**
     * Creates src/Android/data/<package>/files/wpd if needed and moves one file, named by fileUri,
     * into it from src/wpd. It returns the new folder as a string; for example, src /sdcard with
     * package p gives /sdcard/Android/data/p/files/wpd.
     */
    @Override
    protected String getDataDirectory(String src, String fileUri) {
        File dataPath = new File(src + "/Android/data/" + this.getPackageName() + "/files/wpd");
        dataPath.mkdirs();

        // move a file left in the old data folder into the new one
        File oldDataPath = new File(src + File.separator + "wpd");
        // Only the single file named by fileUri is moved; a null fileUri or a missing src/wpd
        // skips the move, and other files left in src/wpd are not touched.
        if (oldDataPath.exists() && fileUri != null) {
            File oldFile = new File(oldDataPath, fileUri);
            if (oldFile.exists()) {
                oldFile.renameTo(new File(dataPath, fileUri));
            }
        }
        // Rebuilds the same path as dataPath using / separators, rather than reading it back from
        // the File object.
        return (new StringBuilder()).append(src).append("/Android/data/")
                .append(getPackageName()).append("/files/").append("wpd")
                .toString();

    }

    @Override
    protected Class getPlayerClass() {
        return Player.class;
    }
    @Override
    protected AbstractProgressDialog createProgressDialog() {
        return new DoubleProgressDialog(this);
    }

    @Override
    protected String getTargetApp() {
        return getString(R.string.targetApp);
    }

    @Override
    protected    String getDownloadKey() {
        // The key is DL followed by the language resource; a lang value of fr gives DLfr.
        return "DL" + getString(R.string.lang);
    }

    @Override
    protected        String getDownloadTag() {
        // Joins target app, DL and language with hyphens; for example, app T and lang fr give
        // T-DL-fr.
        return getTargetApp() + "-" + "DL" + "-" + getString(R.string.lang);
    }

    @Override
    protected                    boolean isDownloadEnabled() {
        return true;
    }
    @Override
    protected boolean isUpdateCheckEnabled() {
        return true;
    }
    
    @Override
    protected String getBaseUrl() {
        return getString(R.string.baseURL);
    }
    @Override
    protected String getAppName(String str) {
        return getString(R.string.app_name);
        
    }

    @Override
    protected void setMainLayout() {
        this.setContentView(R.layout.fond);
 
    }
    
    @Override
    protected int getNoConnectionForUpdatesMessageId() {
        return R.string.noCxForUpdates;
    }

    @Override
    protected int getNoDataMessageId() {
        return R.string.noData;
    }

    @Override
    protected int getNoDataYetMessageId() {
        return R.string.noDataYet;
    }

    @Override
    protected int getCannotStartAppMessageId() {
        return R.string.cannotStartApp;
    }

    @Override
    protected int getTrialMessageId() {
        return R.string.essai;
    }

    @Override
    protected int getTrialFailedMessageId() {
        return R.string.failedEssai;
    }

    @Override
    protected int getNoDataForAppMessageId() {
        return R.string.noDataForApp;
    }

    @Override
    protected int getNoConnectionToDownloadMessageId() {
        return R.string.noCxToDownload;
    }

    @Override
    protected int getCheckForUpdatesMessageId() {
        return R.string.checkForUpdates;
    }

    @Override
    protected int getUpToDateMessageId() {
        return R.string.uptodate;
    }

    @Override
    protected int getUpdatedMessageId() {
        return R.string.updated;
    }

    @Override
    protected int getCannotUpdateMessageId() {
        return R.string.cannotUpdate;
    }

    @Override
    protected int getLaunchingAppMessageId() {
        return R.string.launchingApp;
    }

    @Override
    protected int getDownloadingMessageId() {
        return R.string.downloading;
    }

    @Override
    protected int getNoDataNoConnectionTitleId() {
        return R.string.noDataNoConnexionTitle;
    }

    @Override
    protected int getNoDataNoConnectionMessageId() {
        return R.string.noDataNoConnexionMessage;
    }

    @Override
    protected int getNoDataNoConnectionButtonId() {
        return R.string.noDataNoConnexionOk;
    }

    @Override
    protected boolean isTrialVersion()  {
       return false;
    }
    

}
