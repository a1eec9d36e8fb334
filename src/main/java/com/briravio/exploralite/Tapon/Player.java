/*
 * Player activity built on APlayerImpl that supplies menu, progress and GPS message resources, the
 * welcome-page request, PlayerEventHandler as request filter and WarningStartupTask as controller.
 * It keeps the keyguard disabled from onCreate until onDestroy.
 */
package com.briravio.exploralite.Tapon;

import android.app.KeyguardManager;
import android.os.Bundle;

import com.briravio.android.PageRegistrar;
import com.briravio.application.exploralite.APlayerImpl;
import com.briravio.exploralite.ssklondikeFR.R;

public class Player extends APlayerImpl {
    /**
     * Lock obtained in onCreate and released in onDestroy; it is null if onCreate never reached
     * it.
     */
    private KeyguardManager.KeyguardLock mKL;

    @Override
    protected int getMenuId() {
        return R.menu.mainmenu;
    }

    @Override
    protected int getExitItemId() {
        return R.id.item_exit;
    }


    @Override
    protected boolean isHomePage(String str) {
        // Matches by prefix, so "getInfoFoi?id=10-homepage&x=1" also counts as the home page.
        return str.startsWith("getInfoFoi?" + "id=10-homepage");
    }
    
    @Override
    protected boolean isGpsRequired() {
        return true;
    }
    
    @Override
    protected int getNoGpsMessageId() {
        return R.string.noGpsDialogMessage;
    }
    
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // "keyguard" is the keyguard system service name; the lock is tagged with the package
        // name.
        KeyguardManager mKM = (KeyguardManager) this.getSystemService("keyguard");
        mKL = mKM.newKeyguardLock(this.getPackageName());
        mKL.disableKeyguard();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that follows an onCreate which failed before the lock
        // was assigned.
        if (mKL != null) {
            mKL.reenableKeyguard();
        }
        super.onDestroy();
    }

    @Override
    protected PageRegistrar createRequestFilter() {
        return new PlayerEventHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static String getStoragePath() {
        // Static, so LocalFileContentProvider can read the path without a Player instance.
        return settings.getPath();
    }

    @Override
    protected int getProgressLayoutId() {
        return R.layout.progress;
    }

    @Override
    protected int getProgressBarId() {
        return R.id.progressbar_default;
    }

    @Override
    protected String getWelcomePageRequest() {
        return "getWelcomePage?language="+ getString(R.string.lang);
    }

    @Override
    protected void initController() {
        controller = new WarningStartupTask(this);
    }
}
