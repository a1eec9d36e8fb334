/*
 * WebViewClient for the player's WebView that reacts to page loads, load errors and link clicks.
 * onPageStarted fits the player to the page being opened: back navigation, the sound player,
 * screen orientation for AR map pages and the map window. Connection errors on the same url are
 * retried through the player up to eight times in a row, with reloadCount and errorInLoad carrying
 * state between onReceivedError and onPageFinished. When externalLinks is set, phone, mail, web,
 * market and nav links go to other apps instead of the WebView.
 */
package com.briravio.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briravio.logging.Logger;

public class PlayerWebViewClient extends WebViewClient
{
    protected PlayerWebViewClient( APlayer player )
    {
        this.player = player;
    }

    @Override
    public void doUpdateVisitedHistory( WebView view, String url,
            boolean isReload )
    {
        super.doUpdateVisitedHistory( view, url, isReload );
    }

    @Override
    public void onFormResubmission( WebView view, Message dontResend,
            Message resend )
    {
        super.onFormResubmission( view, dontResend, resend );
    }

    @Override
    public void onLoadResource( WebView view, String url )
    {
        super.onLoadResource( view, url );
    }

    /**
     * Counts consecutive ERROR_CONNECT failures of lastErrorUrl. Any page that finishes without an
     * error resets it.
     */
    private int reloadCount;
    /**
     * Set by onReceivedError and cleared by onPageFinished, so a finished page resets reloadCount
     * only when no error came during its load.
     */
    private boolean errorInLoad;
    /**
     * Url of the latest error of any code; a connect error on a different url restarts the count
     * at 1.
     */
    private String lastErrorUrl;
    private long pageStartTime;

    @Override
    public void onPageFinished( WebView view, String url )
    {
        if ( !errorInLoad )
        {
            reloadCount = 0;
        }
        errorInLoad = false;
        view.clearAnimation();
        super.onPageFinished( view, url );
    }

    @Override
    public void onPageStarted( WebView view, String url, Bitmap favicon )
    {
        pageStartTime = System.currentTimeMillis();

        super.onPageStarted( view, url, favicon );
        // the page started loading. Figure out its class
        int ind2;
        // Any url under the server url is a page of the player. There, the sound player is stopped
        // and released unless the url contains "noks=1".
        if ( url.indexOf( APlayer.settings.getServerUrl() ) != -1 )
        {
            // home page
            if ( !APlayer.backEnabled && player.isHomePage( url ) )
            {
                // backEnabled is static on APlayer and this class only ever sets it, so it stays
                // on once a home page under the server url has started loading.
                APlayer.backEnabled = true;
            }
            if ( url.indexOf( "noks=1" ) == -1 )
            {
                if ( player.soundPlayer != null )
                {
                    player.soundPlayer.stop();
                    player.soundPlayer.release();
                }
            }

        }

        // A url containing "getMapAR" forces landscape. Other pages restore the page orientation
        // only while arMode is set.
        ind2 = url.indexOf( "getMapAR" );
        if ( ind2 != -1 )
        {
            // map AR page: force landscape orientation
            player.arMode = true;
            if ( player.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
            {
                player
                        .setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
            }
        }
        else
        {
            // arMode is set on getMapAR pages and stays set, so each later page compares against
            // the default orientation, which does nothing once it matches.
            if ( player.arMode )
            {
                int targetOrientation = player.getDefaultOrientation();
                if ( player.getRequestedOrientation() != targetOrientation )
                    player
                            .setRequestedOrientation( targetOrientation );
            }
            
            if (APlayer.glViewSync!=null)
            {
                APlayer.glViewSync.hide();
            }
        }
        // update the map window stuff
        if ( ( url.indexOf( "getMap" ) == -1 ) && !player.isMapPage() )
        {
            // The map window is hidden only on pages whose url lacks getMap and that the player
            // does not report as a map page; getMapAR urls contain getMap, so they keep it.
            if (player.glView != null)
            {
                player.mapRenderer.onHideWindow();
            }
        }
    }

    @Override
    public void onReceivedError( WebView view, int errorCode,
            String description, String failingUrl )
    {
        // on a connection error, retry loading the url a limited number of times
        if ( errorCode == WebViewClient.ERROR_CONNECT )
        {
            // Consecutive connect errors on one url count up, e.g. three failures in a row give 3;
            // a different url starts over at 1.
            if ( failingUrl.equals( lastErrorUrl ) )
            {
                reloadCount++;

            }
            else
            {
                reloadCount = 1;
            }
            // Reloads are tried while the count is at most 8, so the ninth failure in a row only
            // logs; the count returns to 0 once a page finishes without error.
            if ( reloadCount <= 8 )
            {
                Logger.currentLogger()
                        .logMessage( "onReceivedError :  --> reload",
                                1 );
                // reload
                player.getParameter( failingUrl, null );
            }
            else
            {
                Logger.currentLogger()
                        .logMessage(
                                "onReceivedError : Too many reload attempts. Giving up.",
                                1 );
            }
        }
        // Recorded for every error code, and errorInLoad keeps onPageFinished from resetting
        // reloadCount for this load.
        this.lastErrorUrl = failingUrl;
        errorInLoad = true;
        super.onReceivedError( view, errorCode, description, failingUrl );
    }

    @Override
    public void onReceivedHttpAuthRequest( WebView view,
            HttpAuthHandler handler, String host, String realm )
    {
        super.onReceivedHttpAuthRequest( view, handler, host,
                realm );
    }

    @Override
    public void onScaleChanged( WebView view, float oldScale,
            float newScale )
    {
        super.onScaleChanged( view, oldScale, newScale );
    }

    @Override
    public void onTooManyRedirects( WebView view, Message cancelMsg,
            Message continueMsg )
    {
        super.onTooManyRedirects( view, cancelMsg, continueMsg );
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        // Returning true tells the WebView not to load the url itself; result stays true when
        // externalLinks is off or when no app handles a link.
        boolean result=true;
        if ( APlayer.externalLinks )
        {
            try
            {
            // tel: is matched anywhere in the url, while the other schemes must start it.
            if ( url != null && url.indexOf( "tel:" ) > -1 )
            {
                player.startActivity( new Intent( Intent.ACTION_DIAL, Uri
                        .parse( url ) ) );
            }
            else
            if (url != null && url.startsWith( "mailto:" ))
            {
                MailTo mailTo =MailTo.parse( url );
                player.startActivity( APlayer.createEmailIntent( player, mailTo.getTo(),
                        mailTo.getSubject(), mailTo.getBody(), mailTo.getCc() ) );
            } else
            if ( url != null && url.startsWith( "http://" ) )
            {
                player.startActivity( new Intent( Intent.ACTION_VIEW, Uri
                        .parse( url ) ) );
            }
            else if ( url != null && url.startsWith( "https://" ) )
            {
                player.startActivity( new Intent( Intent.ACTION_VIEW, Uri
                        .parse( url ) ) );            
            }
            else if ( url != null && url.startsWith( "market://" ) )
            {
                player.startActivity( new Intent( Intent.ACTION_VIEW, Uri
                        .parse( url ) ) );            
            } 
            else if ( url != null && url.startsWith( "nav:" ) )
            { 
                // The text after nav: becomes the destination query, e.g. nav:Paris opens
                // google.navigation:q=Paris.
                player.startActivity( new Intent( Intent.ACTION_VIEW, Uri
                    .parse( "google.navigation:q=" + url.substring("nav:".length()) ) ) );
            }            
            else
            {
                // Any other url, such as a file url, is left for the WebView to load.
                result=false;
                
            }
            }
            catch ( ActivityNotFoundException e )
            {
                Logger.currentLogger().logMessage(
                        "shouldOverrideUrlLoading : no app handles " + url, 1 );
            }
        }
        return result;
    }

    final APlayer player;
};
