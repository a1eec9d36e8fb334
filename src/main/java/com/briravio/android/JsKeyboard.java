package com.briravio.android;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keyboard is used to open extra window to pass keyboard events to webView
 */
class JsKeyboard
{
    final APlayer player;

    private final AtomicBoolean opened;

    JsKeyboard(APlayer player)
    {
        this.player=player;
        this.opened=new AtomicBoolean(false);
    }

    @JavascriptInterface
    public void dispose()
    {
        if(this.opened.getAndSet(false))
        {
            Class activityCls=this.player.getKeyboardActivityClass();
            if(activityCls!=null)
            {
                final Intent intentKeyboard=new Intent(
                        this.player.getApplicationContext(),activityCls);
                this.player.startActivity(intentKeyboard);
            }
        }
    }

    @JavascriptInterface
    public String init()
    {
        boolean result=false;
        if(!this.opened.getAndSet(true))
        {
            Class activityCls=this.player.getKeyboardActivityClass();
            if(activityCls!=null)
            {
                final Intent intentKeyboard=new Intent(
                        this.player.getApplicationContext(),activityCls);
                intentKeyboard.putExtra("delay",this.player.getKeyboardDelay());
                this.player.startActivity(intentKeyboard);
            }
            result=true;

        }
        return Boolean.toString(result);
    }

}
