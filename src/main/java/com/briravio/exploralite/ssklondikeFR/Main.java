/*
 * Configures the shared player launcher for this app. It names Player as the activity to start and
 * supplies the server URL, the download code and content key, and the two-bar progress dialog.
 * Each message the launcher can show maps to a string resource. buildWorkPath moves a previous
 * app's data folder from the old wpd location into the package's files folder, then returns that
 * new folder as the work path.
 */
package com.briravio.exploralite.ssklondikeFR;

import com.briravio.android.APlayerLauncher;
import com.briravio.android.AbstractProgressDialog;

import java.io.File;

/*
 * Classe principale de l'application.
 */
public class Main extends APlayerLauncher
{
    @Override
    protected Class getPlayerClass()
    {
        return Player.class;
    }

    @Override
    protected String getRootDirName()
    {
        return getString(R.string.targetApp);
    }

    @Override
    protected String getDownloadCode()
    {
        // The code is "DL" followed by the lang string, so a lang of "en" gives "DLen".
        return "DL" + getString(R.string.lang);
    }

    @Override
    protected String getDefaultContentKey()
    {
        // Joins the targetApp string, "-DL-" and the lang string, so "app" and "en" give
        // "app-DL-en".
        return getRootDirName() + "-DL-" + getString(R.string.lang);
    }

    @Override
    protected boolean isDownloadEnabled()
    {
        return true;
    }

    @Override
    protected String getServerUrl()
    {
        return getString(R.string.baseURL);
    }

    @Override
    protected boolean shouldCheckNetwork()
    {
        return true;
    }

    @Override
    protected AbstractProgressDialog createProgressDialog()
    {
        // This dialog shows the file being copied on one bar and the whole update on the other.
        return new DoubleProgressDialogConfig(this);
    }

    @Override
    protected String buildWorkPath(final String pDownloadPathRoot, final String pPreviousAppCode)
    {
        // L'payer stocke les données dans un sous-rep wpd.
        // La modification de la racine peut donc impliquer de
        // modifier ce sous-rep.
        File newwpd = new File(pDownloadPathRoot + "/Android/data/" + getPackageName() + "/files/wpd");
        // Creates the new wpd folder and any missing parents, so the rename below has an existing
        // target folder.
        newwpd.mkdirs();
        // The old location is wpd directly under the download root.
        File oldwpd = new File(pDownloadPathRoot + File.separator + "wpd");

        // L'ancien chemin existait-il?
        if (oldwpd.exists() && pPreviousAppCode != null)
        {
            // Only the folder named after the previous app code is moved. Anything else under the
            // old wpd stays where it is, and nothing moves when the code is null.
            File oldDir = new File(oldwpd, pPreviousAppCode);
            // With root "/sdcard" and code "X", /sdcard/wpd/X becomes
            // /sdcard/Android/data/<package>/files/wpd/X.
            if (oldDir.exists())
                oldDir.renameTo(new File(newwpd, pPreviousAppCode));
        }
        // Returns the new path whether or not a move happened.
        return pDownloadPathRoot + "/Android/data/" + getPackageName() + "/files/wpd";
    }

    @Override
    protected String getAppName(String pAppCode)
    {
        // Every app code gets the same name; pAppCode is not read.
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isTrialVersion()
    {
        return false;
    }

    @Override
    protected void onPreCreate()
    {
        // Shows the background layout before the base activity continues its creation.
        setContentView(R.layout.fond);

    }

    /**
     * This getter and those after it each map one launcher message or dialog text to a string
     * resource.
     */
    @Override
    protected int getNoNetworkMessageId()
    {

        return R.string.noCxForUpdates;
    }

    @Override
    protected int getNoLaunchersMessageId()
    {
        return R.string.noData;
    }

    @Override
    protected int getNoDataYetTextId()
    {
        return R.string.noDataYet;
    }

    @Override
    protected int getCannotStartAppTextId()
    {
        return R.string.cannotStartApp;
    }

    @Override
    protected int getEssaiTextId()
    {
        return R.string.essai;
    }

    @Override
    protected int getFailedEssaiTextId()
    {
        return R.string.failedEssai;
    }

    @Override
    protected int getNoDataForAppTextId()
    {
        return R.string.noDataForApp;
    }

    @Override
    protected int getNoCxToDownloadTextId()
    {
        return R.string.noCxToDownload;

    }

    @Override
    protected int getCheckForUpdatesTextId()
    {
        return R.string.checkForUpdates;

    }

    @Override
    protected int getUpToDateTextId()
    {
        return R.string.uptodate;
    }

    @Override
    protected int getUpdatedTextId()
    {
        return R.string.updated;
    }

    @Override
    protected int getCannotUpdateTextId()
    {
        return R.string.cannotUpdate;
    }

    @Override
    protected int getLaunchingAppTextId()
    {
        return R.string.launchingApp;
    }

    @Override
    protected int getDownloadingTextId()
    {
        return R.string.downloading;
    }

    @Override
    protected int getDialogTitleId()
    {
        return R.string.noDataNoConnexionTitle;
    }

    @Override
    protected int getDialogMessageId()
    {
        return R.string.noDataNoConnexionMessage;
    }

    @Override
    protected int getDialogButtonId()
    {
        return R.string.noDataNoConnexionOk;
    }

    @Override
    protected int downloadAttemptMessageId()
    {
        return R.string.downloadAttempt;
    }

    @Override
    protected int downloadRetryMessageId()
    {
        return R.string.downloadRetry;
    }
}
