/*
 * Runs the app as an activity built on the shared player base. It supplies the page registrar, the
 * welcome request in the app language, and the menu and progress layout ids. WarningStartTask
 * serves as the media manager, and localisation is required. While the activity lives, the
 * keyguard stays disabled. getContentRoot is static, so LocalFileContentProvider can read the
 * content root without an instance.
 */
package com.briravio.exploralite.ssklondikeFR;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.os.Bundle;

import com.briravio.android.PageRegistrar;
import com.briravio.application.exploralite.APlayerImpl;

/**
 * Classe responsable de l'exécution de l'application.
 */
public class Player extends APlayerImpl
{
    /**
     * Set in onCreate and re-enabled in onDestroy; null until onCreate reaches it.
     */
    private KeyguardLock lock;

    @Override
    protected PageRegistrar createRequestFilter()
    {
        return new PlayerStateHandler(this);
    }

    public static String getContentRoot()
    {
        // Reads the app data path from the inherited static settings.
        return settings.getAppData();
    }

    @Override
    protected String getWelcomeRequest()
    {
        // With a lang of "en", this gives "getWelcomePage?language=en".
        return "getWelcomePage?language=" + getString(R.string.lang);
    }

    @Override
    public void onCreate(Bundle p_Arg)
    {
        super.onCreate(p_Arg);
        // Désactive le verrouillage de l'écran
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        // The lock is tagged with the package name.
        lock = keyguardManager.newKeyguardLock(this.getPackageName());
        lock.disableKeyguard();
    }

    @Override
    protected void onDestroy()
    {
        // The check covers a destroy that comes before onCreate created the lock.
        if (lock != null)
        {
            lock.reenableKeyguard();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    protected boolean isHomePage(String pQuery)
    {
        // The match is by prefix, so "getInfoFoi?id=10-homepage&x=1" also counts as the home page.
        return pQuery.startsWith("getInfoFoi?id=10-homepage");
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected int getMenuResId()
    {
        return R.menu.mainmenu;
    }

    @Override
    protected int getExitMenuItemId()
    {
        return R.id.item_exit;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.progress;
    }

    @Override
    protected int getProgressBarId()
    {
        return R.id.progressbar_default;
    }

    @Override
    protected void initMediaManager()
    {
        // WarningStartTask logs into the portal and starts it once onReady2 runs.
        mediaManager = new WarningStartTask(this);
    }


    @Override
    protected boolean isGpsRequired()
    {
        // Localisation is required. getGpsMessageId supplies the text shown when it is off.
        return true;
    }

    /**
     * Message affiché si la localisation n'est pas active
     */
    @Override
    protected int getGpsMessageId()
    {
        return R.string.noGpsDialogMessage;
    }


}
