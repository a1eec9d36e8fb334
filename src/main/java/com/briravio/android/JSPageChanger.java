package com.briravio.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.briravio.portal.history.UrlHistoryHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * The page changer used within javascript to load pages or get Svg's within webView
 */
public class JSPageChanger
{
    final APlayer player;

    public JSPageChanger(APlayer player)
    {
        this.player=player;
    }
    private Map parseQuery(String query)
    {
        if(query==null)return null;
        try
        {
            URI uri=new URI(query);
            String rawQuery=uri.getRawQuery();
            if(rawQuery!=null&&rawQuery.length()!=0)
            {
                String[] params=rawQuery.split("&");
                Map map=new HashMap();
                for(String param:params)
                {
                    map.put(param.split("=")[0],param.split("=")[1]);
                }
                return map;
            }
        }
        catch(URISyntaxException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds or replaces the TS=... parameter and posts the page to the UI handler
     *
     * @param toPage
     */
    private void navigate(String toPage)
    {
        Log.v("events","JSPageChanger:"+toPage);
        this.player.lastPageTime=System.currentTimeMillis();
        if(toPage.startsWith("./"))toPage=toPage.substring(2);
        int result=toPage.indexOf("&TS=");
        if(result==-1)result=toPage.indexOf("?TS=");
        if(result!=-1)
        {
            String rest="";
            String sub=toPage.substring(result+1);
            int ampersand=sub.indexOf("&");
            if(ampersand!=-1)rest=sub.substring(ampersand);
            String prolog=toPage.substring(0,result+"&TS=".length());
            toPage=prolog+System.currentTimeMillis()+rest;
        }
        else
        {
            String letter=toPage.indexOf('?')!=-1?"&":"?";
            toPage=toPage+letter+"TS="+System.currentTimeMillis();
        }
        Message message=Message.obtain();
        Bundle data=message.getData();
        data.putString("url",toPage);
        APlayer.messageHandler.sendMessage(message);
    }

    @JavascriptInterface
    public String getSVG(final String query)
    {
        String res="<svg/>";
        if(APlayer.svgLoader!=null)
        {
            JsPageChangerSetter svgLoader=new JsPageChangerSetter(this);
            String indexKey=APlayer.settings.getContextPath()+query;
            APlayer.svgLoader.registerOnce(indexKey,svgLoader);
            res=svgLoader.pageName;
        }
        return res;
    }

    public Handler getUIHandler()
    {
        return this.player.webView.getHandler();
    }

    @JavascriptInterface
    public void go(String toPage)
    {
        if(toPage.startsWith("goBack"))
        {
            goBack(toPage);
        }
        else
        {
            navigate(toPage);
        }
    }

    @JavascriptInterface
    public void goBack()
    {
        goBack(null);
    }

    @JavascriptInterface
    public void goBack(String toPage)
    {
        Map query=parseQuery(toPage);
        String url=UrlHistoryHelper.goBackUrl(APlayer.pageHistory,query);
        go(url);
    }

    @JavascriptInterface
    public void unload()
    {
        this.player.onUnload();
    }
}
