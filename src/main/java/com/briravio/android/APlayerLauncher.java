/*
 * Finds downloaded content on external storage, picks which content to run, and either launches
 * the player activity or starts a background update. onCreate first takes a wake lock, reads the
 * package version and fills launchers from disk. It then branches on how many launchers it found:
 * none quits, one is checked against the network and then updated or launched, and several are
 * listed for the user to pick. Subclasses supply resource ids, urls and the player through the
 * abstract hooks, and may override the empty callbacks. The update runs on its own thread, and
 * toasts go through handler.
 */
package com.briravio.android;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briravio.net.download.ContentUpdater;
import com.briravio.b.playback.PlaybackControl;
import com.briravio.b.registry.ProviderRegistry;
import com.briravio.logging.ConsoleLogger;
import com.briravio.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public abstract class APlayerLauncher extends ListActivity {
    protected int getProgressTitleId() { return 0; }
    protected int getProgressMessageId() { return 0; }
    /** return the default app  or null for no default */
    protected String getDefaultContentKey()
    {
        return null;
    }
    protected abstract String getRootDirName();
    protected abstract int getNoLaunchersMessageId();
    protected abstract Class getPlayerClass();
    /** return the text to display or null if such text is not available */
    protected String translate(String key) { return null; }
    /** return the translated text, or the key itself if no translation is available */
    protected String translateOrKey(String key)
    {
        // With the default translate, which returns null, the key comes back unchanged, e.g.
        // translateOrKey("ok") gives "ok".
        String text=translate(key);
        return text!=null ? text : key;
    }
    protected abstract boolean isDownloadEnabled();
    protected abstract String getServerUrl();
    protected String getOverrideUrl()
    {
        return null;
    }
    protected int getUpdatingMessageId() { return 0; }
    protected int getErrorMessageId() { return 0; }
    protected boolean shouldCheckNetwork()
    {
        return true;
    }
    protected boolean isSkipConnectionCheck()
    {
        return false;
    }
    protected abstract int getNoNetworkMessageId();
    protected abstract String getDownloadCode();
    /** return the label of the app shown in messages */
    protected abstract String getAppName(String appCode);
    protected abstract boolean isTrialVersion();
    protected abstract int getEssaiTextId();
    protected abstract int getFailedEssaiTextId();
    /** The messages of UpdateRunnable; those for the app take its label, the attempt ones (attempt, max). */
    protected abstract int getNoDataYetTextId();
    protected abstract int getDownloadingTextId();
    protected abstract int getNoDataForAppTextId();
    protected abstract int getNoCxToDownloadTextId();
    protected abstract int getCheckForUpdatesTextId();
    protected abstract int getUpToDateTextId();
    protected abstract int getUpdatedTextId();
    protected abstract int getCannotUpdateTextId();
    protected abstract int getLaunchingAppTextId();
    protected abstract int getCannotStartAppTextId();
    protected abstract int downloadAttemptMessageId();
    protected abstract int downloadRetryMessageId();
    private ArrayAdapter launcherAdapter;

    /**
     * The button handlers forward to progressDialog, which must be set before any of them
     * fire.
     */
    public void cancelUpdateProgress(View v) {
        this.progressDialog.onReset();
    }

    protected Logger createLogger()
    {
        return new ConsoleLogger( false );
    }


    protected ContentUpdater createUpdateJob(PlaybackControl playback,
            String defaultKey) {
        ContentUpdater newJob = new UpdateChecker(getServerUrl()
                + selected.appName, selected.appDataDir, selected.appName,
                defaultKey, new LauncherActivityStarter(this), playback,
                isDownloadEnabled(), versionName, getOverrideUrl());
        return newJob;
    }

    /**
     * Returns the wpd folder under the root, e.g. /sdcard gives /sdcard/wpd; subclasses may
     * override this to place content elsewhere.
     */
    protected String buildWorkPath(String rootDirPath, String appName)
    {
        return rootDirPath + File.separator + "wpd";
    }
    
    protected void onUpdateStart()
    {
    }

    protected void showToast(String message)
    {
        // Toasts are posted to handler rather than shown directly, so the updater thread can call
        // these; handler is null until onCreate creates it.
        handler.post(new ToastTextRunnable(this, message));
    }
    protected void showToastId(int messageId)
    {        

        handler.post(new ToastIdRunnable(this, messageId));
    }
    protected void onUpdateChecked(boolean offline)
    {
    }
    /**
     * No active network, or one that is unavailable or disconnected, is unusable. Wifi counts only
     * while offline is false, and any other type counts unless roaming. E.g. mobile data while
     * roaming gives false, and wifi with offline true gives false.
     */
    protected boolean isNetworkUsable(ConnectivityManager cm, boolean offline) {
        NetworkInfo aInfo=cm.getActiveNetworkInfo();
        if (!(aInfo!=null && aInfo.isAvailable() && aInfo.isConnected())) {
            return false;
        }
        if (aInfo.getType()==ConnectivityManager.TYPE_WIFI) {
            if (offline) return false;
            return true;
        }
        if (aInfo.isRoaming()) {
            //we will avoid using roaming by default
            return false;
        }
        return true;
    }

    protected void onUpdateFinished()
    {
    }

    /** called when the first download of the content failed, before the app exits */
    protected void onDownloadFailed()
    {
    }

    /** back to the download defaults of onCreate, as after a cancelled download */
    protected void resetDownloadStatus()
    {
        backgroundDownload=false;
        completionVersion=1;
    }

    /**
     * Runs the update on a new thread named updater, so onCreate returns without waiting; each
     * call starts another thread.
     */
    protected void startUpdate(String defaultContentKey)
    {
        Runnable updateJob=createUpdateRunnable(defaultContentKey);
        new Thread( updateJob, "updater" ).start();
    }
    
    private void loadLaunchers(String filterAppName) {
        // launchers is rebuilt on each call and stays empty when external storage is not mounted
        // or the work folder cannot be created.
        launchers= new HashMap();
        if (isExternalStorageMounted()) {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(buildWorkPath(sdCard.getAbsolutePath(), filterAppName));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                  // A .nomedia file keeps media scanners out of the folder; a failure to create it
                  // is ignored.
                  File nomediafile = new File (dir,".nomedia");
                  if (!nomediafile.exists()){
                      try {
                    nomediafile.createNewFile();
                      }
                      catch (IOException e) {
                      }
                  }
                  // With a name given, exactly one launcher is registered for it without checking
                  // for content, and its folder is created, e.g. /sdcard and demo give
                  // /sdcard/wpd/demo.
                  if (filterAppName!=null) {
                    launchers.put(filterAppName, new AppLaunchInfo(this,filterAppName,
                            dir + File.separator + filterAppName));
                    //create the filterAppName directory if necessary
                    File file = new File(dir,filterAppName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                  } else {
                    File[] files = dir.listFiles(); 
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // Otherwise each subfolder is scanned and the app name comes from a
                            // .crc file, lower-cased with the extension cut, e.g. Demo.CRC gives
                            // demo; with several such files the last one listed wins.
                            String appName=null;
                            File[] dirFiles=file.listFiles();
                            for (File dirFile:dirFiles) {
                                String fname=dirFile.getName().toLowerCase(Locale.US);
                                if (fname.endsWith(".crc")) {
                                    appName=fname.substring(0, fname.length()-4);
                                } 
                            }
                            if (appName!=null) {
                                File aCheck=new File(dir + File.separator + file.getName()+
                                                       File.separator + "conf" +
                                                        File.separator+appName+".properties");
                                // In this branch filterAppName is null, so a folder counts only if
                                // it holds conf/<name>.properties, e.g. conf/demo.properties.
                                if (aCheck.exists() && (filterAppName==null || filterAppName.equals(appName))) {
                                
                                    //it is possible to have a launcher
                                    launchers.put(appName, new AppLaunchInfo(this,appName,
                                            dir + File.separator + file.getName()));
                                } 
                            }
                        }
                    }
                  }
            }
        }
    }
    private boolean isExternalStorageMounted()
    {
        return Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED );
    }
    /** return the parameterized runnable */
    protected Runnable createUpdateRunnable(String defaultKey)
    {
        // The same controller is registered in ProviderRegistry under the tag Update and wrapped
        // in the progress listener, and both happen before createUpdateJob builds the job.
        LauncherTaskControl controller = new LauncherTaskControl(this);
        ProviderRegistry.setProvider(controller);
        ProviderRegistry.setTag("Update");
        ContentUpdater aJob = createUpdateJob(new LauncherProgressListener(
                this, controller), defaultKey);
        return new UpdateRunnable(this, aJob);
    }
    protected Handler handler;
    private HashMap launchers=null;
    protected Method killMethod;
    /**
     * Static, so it outlives a recreated activity in the same process; onCreate uses it to call
     * onUpdateChecked only on the first pass when updates are skipped.
     */
    private static boolean restartRequested=false;
    
    /**
     * Looks up ActivityManager.killBackgroundProcesses(String) by reflection and falls back to
     * restartPackage(String); errors are only printed, so killMethod stays null when neither is
     * found.
     */
    private void findKillMethod() {
        Class methodParameterTypes[] = null;
        try {
          methodParameterTypes = new Class[1];
          methodParameterTypes[0] = String.class;
          
          killMethod = ActivityManager.class.
          getMethod("killBackgroundProcesses",methodParameterTypes);
        }
        catch(SecurityException e)  {
          e.printStackTrace();
        }
        catch(NoSuchMethodException e) {
          e.printStackTrace();
        }
        if (killMethod==null) {
            try{
                methodParameterTypes = new Class[1];
                methodParameterTypes[0] = String.class;
                  
                killMethod = ActivityManager.class.
                getMethod("restartPackage",methodParameterTypes);
            }
            catch(SecurityException e)  {
              e.printStackTrace();
            }
            catch(NoSuchMethodException e) {
              e.printStackTrace();
            }            
        }
    }

    /**
     * When the starting intent has a targetIFOI extra, onCreate skips the network check for a
     * single launcher and starts it directly.
     */
    public boolean hasTargetIfoi() {
        return this.getIntent().hasExtra("targetIFOI");
    }

    /** called just after entering onCreate, before anything else has happened */
    protected void onPreCreate()
    {
    }
    
    protected abstract int getDialogTitleId();
    protected abstract int getDialogButtonId();
    protected abstract int getDialogMessageId();
    
    /**
     * The launcher to run; it is set in onCreate when only one exists, or by a list click, and
     * both startLauncher and createUpdateJob read it.
     */
    protected AppLaunchInfo selected = null;
    protected String packageName;
    protected PowerManager.WakeLock wakeLock;
    /**
     * onCreate and resetDownloadStatus set these to false and 1; subclasses change them from the
     * user's download choice.
     */
    protected boolean backgroundDownload;
    protected int completionVersion;

    protected int getDoneMessageId() { return 0; }
    AbstractProgressDialog progressDialog;
    protected abstract AbstractProgressDialog createProgressDialog();

    String versionName="?";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        onPreCreate();
        // The logger is installed before anything else runs, and the wake lock taken next is held
        // until onDestroy releases it.
        Logger.setCurrent(createLogger());

        this.wakeLock = acquireWakeLock();
        backgroundDownload=false;
        completionVersion=1;
        findKillMethod();
        PackageManager manager = getPackageManager();
        try {
          PackageInfo pi = manager.getPackageInfo(getPackageName(), 0);
          versionName=pi.versionName;
          // strip trailing non-digit characters from the version name
          char last=versionName.charAt(versionName.length()-1);
          // Trailing non-digits are cut one at a time, e.g. 2.1.0-beta loses a, t, e, b and - to
          // give 2.1.0; the inner length check keeps last from being read once the name is empty.
          while (versionName.length()!=0 && !Character.isDigit(last)) {
              versionName=versionName.substring(0,versionName.length()-1);
              if (versionName.length()!=0) { 
                last=versionName.charAt(versionName.length()-1);
              }
          }
          packageName = pi.packageName;
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        // The root dir name is passed as the filter, so a non-null name gives exactly one launcher
        // whenever storage is mounted and the folder exists.
        loadLaunchers(getRootDirName());
        // handler must exist before showToastId below, which posts through it.
        handler=new LauncherHandler(this);
        if (launchers.size() == 0) {
            // alert with a toast and quit
            this.showToastId( getNoLaunchersMessageId() );
            finish();
        } else {
            // Single content: with the network check on, a usable network starts an update; no
            // network either launches local data or shows an exit dialog. With the check off, the
            // player starts at once.
            if (launchers.size() == 1) {
                // just activate the only activity context.
                selected = (AppLaunchInfo)launchers.values().iterator().next();
                if (shouldCheckNetwork() && !hasTargetIfoi()) {
                    ConnectivityManager cm = (ConnectivityManager)
            		this.getSystemService(CONNECTIVITY_SERVICE);
                    if (!isNetworkUsable(cm, false)) {
                        showToastId( getNoNetworkMessageId() );
                        // With no network but local data on disk, the player starts from that data
                        // and this activity closes.
                        if (selected.hasLocalData()) {
                            //we have local data: just launch
                            this.startLauncher();
                            finish();
                            return;
                        }
                        // we do not have any local data: exit
                        AlertDialog dialog=new AlertDialog.Builder(this).create();
                        dialog.setIcon( android.R.drawable.ic_dialog_alert );
                        dialog.setTitle( getResources().getString( getDialogTitleId() ) );
                        dialog.setMessage( getResources().getString( getDialogMessageId() ) );
                        dialog.setButton( getResources().getString( getDialogButtonId() ),
                                new ExitClickListener( this ) );
                        dialog.show();
                        return;
                    }
                    // When updates are skipped, onUpdateChecked gets offline true if there is no
                    // local data, and the static flag limits the call to the first pass in the
                    // process.
                    if (shouldSkipUpdate()) {
                        if (!restartRequested){
                            onUpdateChecked(!selected.hasLocalData());
                            restartRequested=true;
                        }
                        return;
                    }                    
                    //network is considered as usable: start update

                    //start the update thread
                    startUpdate(getDefaultContentKey());
                } else {
                    // Without a network check, or with a targetIFOI extra, the player starts, but
                    // this activity is not finished here.
                    this.startLauncher();
                    return;
                }
                
            } 

            // Several contents fill a single-choice list in HashMap key order, so the names are
            // not sorted; onListItemClick starts the chosen one.
            if (launchers.size() > 1) {
                // setup the activity list
                // convert launchers into a list of strings.
                String[] names = (String [] )launchers.keySet().toArray(
                        new String[0]);
                // define the adapter
                launcherAdapter = new ArrayAdapter( this,
                        android.R.layout.simple_list_item_single_choice, names );
                launcherAdapter.setNotifyOnChange( true );
                this.setListAdapter( launcherAdapter );
                ListView listView = this.getListView();
                listView.setItemsCanFocus( false );
                listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );

            }
        }

    }
    
    protected int getCompleteMessageId() { return 0; }
    protected int getCancelledMessageId() { return 0; }
    protected int getWaitMessageId() { return 0; }

    /**
     * shall we skip the update download?
     */
    protected boolean shouldSkipUpdate() {
        return false;
        
    }
    /**
     * A full wake lock that turns the screen on when acquired and keeps it on briefly after
     * release; because it is not reference counted, one release frees it.
     */
    protected PowerManager.WakeLock acquireWakeLock() {
        PowerManager pm = (PowerManager) this.getSystemService((Context.POWER_SERVICE));
        PowerManager.WakeLock wuTmp = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK |
            PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, this.getPackageName() );
        wuTmp.setReferenceCounted( false );        
        wuTmp.acquire();
        return wuTmp;
    }

    @Override
    protected void onDestroy() {
    	if (this.wakeLock!=null && wakeLock.isHeld() ) {
    		this.wakeLock.release();
    		this.wakeLock=null;
    	}
    	super.onDestroy();
    }

    protected void startLauncher()
    {
        overridePendingTransition( android.R.anim.fade_in,
                                   android.R.anim.fade_out );        
        // Starts the intent built by selected, with fade animations; selected must be set, and
        // this activity keeps running unless the caller finishes it.
        startActivity(selected.buildIntent());
    }

    @Override
    protected void onListItemClick(ListView parent, View v, int position, long id ) {
        super.onListItemClick( parent, v, position, id);
        // The clicked row's text is the launcher key, since the list was filled from the key set
        // of launchers.
        String key = this.getListAdapter().getItem(position).toString();
        this.selected = (AppLaunchInfo)launchers.get(key);
        this.startLauncher();
        finish();
    }
    protected int getPausedMessageId() { return 0; }
    /**
     * pauseUnpauseUpdateProgress calls onBeforeShow and stopUpdateProgress calls onAfterShow on
     * progressDialog.
     */
    public void pauseUnpauseUpdateProgress(View v) {
        progressDialog.onBeforeShow();
    }
    protected int getStartMessageId() { return 0; }
    protected int getStoppedMessageId() { return 0; }
    protected int getStatusMessageId() { return 0; }
    public void stopUpdateProgress(View v) {
        progressDialog.onAfterShow();
    }

}
