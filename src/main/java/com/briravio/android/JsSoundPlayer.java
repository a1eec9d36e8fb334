package com.briravio.android;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.MediaController;

import java.io.File;

/**
 * Sound player used within javascript to play media files within webView
 */
public class JsSoundPlayer implements MediaPlayer.OnCompletionListener,MediaController.MediaPlayerControl
{
    final APlayer player;
    protected MediaPlayer mediaPlayer;
    private MediaController controller;
    protected String currentSource;
    private boolean streaming;

    public JsSoundPlayer(APlayer player)
    {
        this.player=player;
        this.mediaPlayer=null;
        this.controller=null;
        this.currentSource=null;
        this.streaming=false;

    }

    private void prepare(Uri fileUri,boolean controls)
    {
        if(this.mediaPlayer!=null)this.mediaPlayer.release();
        this.mediaPlayer=MediaPlayer.create(this.player,fileUri);
        if(this.mediaPlayer!=null)
        {
            this.mediaPlayer.setOnCompletionListener(this);
            if(controls)
            {
                this.controller=new SoundPlayerController(this,this.player,false);
                this.controller.setMediaPlayer(this);
                this.controller.setAnchorView(this.player.webView);
            }
        }
        this.streaming=fileUri.getScheme().equalsIgnoreCase("http");
    }

    @Override
    public boolean canPause()
    {
        return true;
    }

    @Override
    public boolean canSeekBackward()
    {
        return false;
    }

    @Override
    public boolean canSeekForward()
    {
        return false;
    }

    @Override
    public int getBufferPercentage()
    {
        return 0;
    }
    @Override
    public int getAudioSessionId()
    {
        return this.mediaPlayer!=null?this.mediaPlayer.getAudioSessionId():0;
    }

    /**
     * Returns currents position of media source
     *
     * @return media source of current source in milisecons
     */
    @Override
    public int getCurrentPosition()
    {
        int result=0;
        try
        {
            result=(this.mediaPlayer!=null)
                    ?this.mediaPlayer.getCurrentPosition()
                    :0;
        }
        catch(IllegalStateException ex)
        {
            Log.e("JsSoundPlayer",ex.getMessage());
        }
        return result;
    }

    @Override
    public int getDuration()
    {
        int result=0;
        try
        {
            result=(this.mediaPlayer!=null)
                    ?this.mediaPlayer.getDuration()
                    :0;
        }
        catch(IllegalStateException ex)
        {
            Log.e("JsSoundPlayer",ex.getMessage());
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public boolean isPlaying()
    {
        boolean result;
        try
        {
            result=(this.currentSource!=null)&&(this.mediaPlayer!=null)
                    ?this.mediaPlayer.isPlaying()
                    :false;
        }
        catch(IllegalStateException ex)
        {
            result=false;
        }
        return result;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if(this.player.mediaWakeLock!=null)
        {
            this.player.mediaWakeLock.release();
            this.player.mediaWakeLock=null;
        }
        this.player.runOnUiThread(new PageScriptRunnable(this.player.webView,"javascript:ps();"));
        this.currentSource=null;
    }

    @Override
    public void pause()
    {
        if(this.player.mediaWakeLock!=null)
        {
            this.player.mediaWakeLock.release();
            this.player.mediaWakeLock=null;
        }
        try
        {
            if(this.mediaPlayer!=null)this.mediaPlayer.pause();
        }
        catch(IllegalStateException ex)
        {
            Log.e("JsSoundPlayer",ex.getMessage());
        }
        this.player.runOnUiThread(new PageScriptRunnable(this.player.webView,"javascript:ps();"));
    }

    @JavascriptInterface
    public void pauseNcSoundWithoutMC(String file)
    {
        if(this.currentSource!=null&&this.currentSource.equals(file))
        {
            if(this.player.mediaWakeLock!=null)
            {
                this.player.mediaWakeLock.release();
                this.player.mediaWakeLock=null;
            }
            try
            {
                if(this.mediaPlayer!=null)
                {
                    this.mediaPlayer.pause();
                }
            }
            catch(IllegalStateException ex)
            {
                Log.e("JsSoundPlayer",ex.getMessage());
            }
        }
    }

    @JavascriptInterface
    public void play()
    {
        start();
    }

    @JavascriptInterface
    public void playLfSound(final String file,final boolean startPlay)
    {
        if(this.currentSource==null||!this.currentSource.equals(file))
        {
            Uri fileUri;
            if(APlayer.dataSource.getLfSource()!=null)fileUri=Uri.parse(APlayer.dataSource.getLfSource().resolve(file,
                    true));
            else fileUri=Uri.fromFile(
                    new File(APlayer.settings.getLfDir()+(file.startsWith("/")
                            ?file
                            :(file.startsWith("\\")?file:File.separator+file))));
            prepare(fileUri,true);
            this.currentSource=file;
        }
        if(startPlay)start();
        else stop();
    }

    @JavascriptInterface
    public void playLfSoundWithoutMC(String file,final boolean startPlay)
    {
        Uri fileUri;
        if(this.currentSource==null||!this.currentSource.equals(file))
        {
            if(APlayer.dataSource.getLfSource()!=null)fileUri=Uri.parse(APlayer.dataSource.getLfSource().resolve(file,
                    true));
            else fileUri=Uri.fromFile(
                    new File(APlayer.settings.getLfDir()+(file.startsWith("/")
                            ?file
                            :(file.startsWith("\\")?file:File.separator+file))));
            prepare(fileUri,false);
            this.currentSource=file;
        }
        if(startPlay)start();
        else stop();
    }

    @JavascriptInterface
    public void playNcSound(final String file,final boolean startPlay)
    {
        Uri fileUri;
        if(this.currentSource==null||!this.currentSource.equals(file))
        {
            if(APlayer.dataSource.getNcSource()!=null)
            {
                String resolvedSource=APlayer.dataSource.getNcSource().resolve(file,true);
                if(resolvedSource==null)
                {
                    return;
                }
                else fileUri=Uri.parse(APlayer.dataSource.getNcSource().resolve(file,true));
            }
            else
            {
                fileUri=Uri.fromFile(
                        new File(APlayer.settings.getAppData()+"/NC"+(file.startsWith("/")
                                ?file
                                :(file.startsWith("\\")?file:File.separator+file))));
            }
            prepare(fileUri,true);
            this.currentSource=file;
        }

        if(startPlay)start();
        else stop();
    }

    @JavascriptInterface
    public void playNcSoundWithoutMC(String file,final boolean startPlay)
    {
        Uri fileUri;
        if(this.currentSource==null||!this.currentSource.equals(file))
        {
            if(APlayer.dataSource.getNcSource()!=null)
            {
                String resolvedSource=APlayer.dataSource.getNcSource().resolve(file,true);
                if(resolvedSource==null)
                {
                    return;
                }
                else fileUri=Uri.parse(APlayer.dataSource.getNcSource().resolve(file,true));
            }
            else
            {
                fileUri=Uri.fromFile(
                        new File(APlayer.settings.getAppData()+"/NC"+(file.startsWith("/")
                                ?file
                                :(file.startsWith("\\")?file:File.separator+file))));
            }
            prepare(fileUri,false);
            this.currentSource=file;
        }
        if(startPlay)start();
        else stop();
    }

    /**
     * Release the player resources
     */
    @JavascriptInterface
    public void release()
    {
        if(this.mediaPlayer!=null)this.mediaPlayer.release();
        this.controller=null;
        this.mediaPlayer=null;
        this.currentSource=null;
    }

    @Override
    public void seekTo(int time)
    {
        if(this.mediaPlayer!=null)this.mediaPlayer.seekTo(time);
    }

    /**
     * MediaController MediaPlayerControl hook
     */
    @Override
    public void start()
    {
        if(this.mediaPlayer!=null)
        {
            if(this.player.mediaWakeLock!=null)this.player.mediaWakeLock.release();
            PowerManager pm=(PowerManager)this.player.getSystemService(APlayer.POWER_SERVICE);
            this.player.mediaWakeLock=pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|
                    PowerManager.ON_AFTER_RELEASE,"mediaWl");
            this.player.mediaWakeLock.acquire();
            try
            {
                if(this.streaming)APlayer.mediaTracker.register(JsSoundPlayer.class);
                this.mediaPlayer.start();
                if(this.controller!=null)this.controller.show(0);
            }
            catch(IllegalStateException ex)
            {
                Log.e("JsSoundPlayer",ex.getMessage());
            }
        }
    }

    /**
     * Stops playback and rewinds to the beginning
     */
    @JavascriptInterface
    public void stop()
    {
        if(this.mediaPlayer!=null)
        {
            try
            {
                if(this.mediaPlayer.isPlaying())
                {
                    this.mediaPlayer.pause();
                    this.mediaPlayer.seekTo(0);
                    APlayer.mediaTracker.unregister(JsSoundPlayer.class);
                }
            }
            catch(IllegalStateException ex)
            {
            }
        }
        if(this.controller!=null)this.controller.hide();
        if(this.player.mediaWakeLock!=null)
        {
            this.player.mediaWakeLock.release();
            this.player.mediaWakeLock=null;
        }
    }
}
