package com.briravio.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

public class GLViewSync
{
    final APlayer player;

    protected GLViewSync(APlayer player)
    {
        this.player=player;
    }

    @JavascriptInterface
    public void hide()
    {
        setValues(false,null,0,0,0,0,0);
    }

    @JavascriptInterface
    public void setValues(boolean isVisible,String type,int width,int height,int left,int top)
    {
        setValues(isVisible,type,width,height,left,top,-1);
    }

    @JavascriptInterface
    public void setValues(boolean isVisible,String type,int width,int height,int left,int top,int zoomLevel)
    {
        // nothing to hide when no gl view is shown
        if(width!=0||this.player.glView!=null)
        {
            float ratio=1.f;
            if(zoomLevel>0)
            {
                WindowManager wm=(WindowManager)this.player.getSystemService(Context.WINDOW_SERVICE);
                Display display=wm.getDefaultDisplay();
                int screenWidth=display.getWidth();
                //Calculate factor for scaled position values
                ratio=(float)screenWidth/zoomLevel;
            }
            Message message=Message.obtain();
            Bundle data=message.getData();
            data.putString("isValid",Boolean.toString(isVisible));
            data.putString("type",type);
            data.putString("width",Integer.toString((int)(width*ratio)));
            data.putString("height",Integer.toString((int)(height*ratio)));
            data.putString("left",Integer.toString((int)(left*ratio)));
            data.putString("top",Integer.toString((int)(top*ratio)));
            this.player.glSyncHandler.sendMessageDelayed(message,20);
        }
    }

}
