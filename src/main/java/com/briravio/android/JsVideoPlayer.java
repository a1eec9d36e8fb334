package com.briravio.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.webkit.JavascriptInterface;

import java.io.File;

/**
 * Video player used within javascript to play media files within webView
 */
public class JsVideoPlayer
{
    final APlayer player;

    public JsVideoPlayer(APlayer player)
    {
        this.player=player;
    }

    @JavascriptInterface
    public void playVideo(final String url)
    {
        Uri uri=null;
        String surl=null;
        if(APlayer.dataSource.getNcSource()!=null)
        {
            String resolvedSource=APlayer.dataSource.getNcSource().resolve(url,true);
            if(resolvedSource==null)
            {
                return;
            }
            surl=APlayer.dataSource.getNcSource().resolve(url,true);
        }
        else
        {
            surl=APlayer.settings.getAppData()+"/NC"+(url.startsWith("/")||url.startsWith("\\")
                    ?url
                    :File.separator+url);
            uri=Uri.fromFile(new File(surl));
            surl=uri.toString();
        }
        final Intent intentVideo=new Intent(this.player.getApplicationContext(),this.player.getVideoActivityClass());
        intentVideo.putExtra("video",surl);
        // Register track this media player
        if(surl.startsWith("http://"))APlayer.mediaTracker.register(JsVideoPlayer.class);

        if(this.player.mediaWakeLock!=null)this.player.mediaWakeLock.release();
        PowerManager pm=(PowerManager)this.player.getSystemService(Context.POWER_SERVICE);
        this.player.mediaWakeLock=pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|
                PowerManager.ON_AFTER_RELEASE,"mediaWl");
        this.player.mediaWakeLock.acquire();
        // Make it a subactivity to track return value
        this.player.startActivityForResult(intentVideo,APlayer.requestCode);
    }

}
