package com.briravio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.CacheManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briravio.android.gles.AGlesRenderer;
import com.briravio.android.gles.ArMapGlView;
import com.briravio.android.gles.AugmentedRealityGlView;
import com.briravio.android.gles.GlesMapRenderer;
import com.briravio.android.gles.MapGlSurfaceView;
import com.briravio.android.gles.RendererListener;
import com.briravio.android.gles.UrlListener;
import com.briravio.android.map.control.MapController;
import com.briravio.container.PortServerOptions;
import com.briravio.container.conf.WebApp;
import com.briravio.logging.ConsoleLogger;
import com.briravio.logging.Logger;
import com.briravio.container.resource.DocumentHandler;
import com.briravio.container.resource.NoOpDocumentHandler;
import com.briravio.lifecycle.Lifecycle;
import com.briravio.l.LanguageManager;
import com.briravio.portal.Key;
import com.briravio.portal.content.source.DataSource;
import com.briravio.portal.content.source.DataSourceImpl;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.ids.SequenceGenerator;
import com.briravio.portal.data.features.ifoi.IfoiFactory;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;
import com.briravio.portal.userlocator.gps.GpsLocator;

import b.a.f;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class APlayer extends Activity implements HostContext, ActivityStarter, RendererListener
{
    public static LauncherConfig settings;
    public static ControllerBase mediaManager;
    public PowerManager.WakeLock mediaWakeLock;
    private PowerManager.WakeLock screenWakeLock;
    private PowerManager.WakeLock cpuWakeLock;
    protected static LocationService sessionManager;
    protected FrameLayout rootLayout;
    protected WebView webView;
    MapGlSurfaceView glView;
    protected static DataSource dataSource;
    protected CrcUpdater updater;
    protected static MapController mapController;
    protected static ListenerRegistry mediaTracker;
    protected static UrlHistory pageHistory;
    protected Animation pageAnimation;
    protected Animation backAnimation;
    ProgressBar progressBar;
    protected static boolean navigating=false;
    public static JSPageChanger pageChanger;
    protected Handler glSyncHandler;
    public static final Key PLAYER_HOST=new Key();
    public static PlayerHost cacheStore=new PageChangerProvider();
    public static ListenerRegistry2 svgLoader;
    protected RelativeLayout glContainer;
    protected JsKeyboard keyboard;
    JsSoundPlayer soundPlayer;
    private JsVideoPlayer videoPlayer;
    protected static GLViewSync glViewSync;

    Handler progressHandler;
    static Handler messageHandler;
    protected GlesMapRenderer mapRenderer;
    private PlaybackBase touchListener;
    AugmentedRealityGlView arView=null;
    private boolean updateChecked=false;
    protected boolean arMode=false;
    protected boolean pageLoaded=false;

    protected static boolean backEnabled=false;
    /** When set, tel:, mailto:, http(s):, market: and nav: links open in other apps */
    protected static boolean externalLinks=false;
    private ArrayList listeners=null;
    protected static final int requestCode=SequenceGenerator.nextId();
    protected static final int resultRequestCode=SequenceGenerator.nextId();
    protected Lifecycle menuHandler=null;
    protected abstract int getGpsMessageId();
    protected static int backGuard=0;
    /** Holds taken by PlayerHoldTask, each released five seconds later */
    static int holdCount=0;
    /** Told when media registers with the mediaTracker and when none is left */
    static RegistryListener stateListener=null;
    protected static PlayerStub playerData=new PlayerStub();
    protected void initMediaManager()
    {
        mediaManager=new ControllerBase();
    }
    public static Intent createEmailIntent(Context context,String address,String subject,String text,String cc)
    {
        Intent sendIntent=new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{address});
        sendIntent.putExtra(Intent.EXTRA_TEXT,text);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
        sendIntent.putExtra(Intent.EXTRA_CC,cc);
        sendIntent.setType("message/rfc822");
        return sendIntent;
    }
    private void showGpsDialog()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(getGpsMessageId()).setCancelable(false).setPositiveButton("Ok",new OpenLocationSettingsListener(this));
        final AlertDialog alert=builder.create();
        alert.show();
    }
    private void notifyListeners(String url)
    {
        if(listeners==null||listeners.size()==0)return;
        Iterator it=listeners.iterator();
        while(it.hasNext())
        {
            HtmlCallback callback=(HtmlCallback) it.next();
            callback.onHtmlReady(url);
        }
    }
    public void releaseArView()
    {
        if(arView!=null)
        {
            arView.release();
            rootLayout.removeView(arView);
            arView=null;
        }
    }
    public GpsLocator getPositionSource()
    {
        return sessionManager!=null?sessionManager.getPositionSource():null;
    }
    public IGPSPositionGeoTransformer getPositionTransformer()
    {
        return sessionManager!=null?sessionManager.getTransformer():null;
    }
    protected void onUnload(){}
    protected abstract Class getVideoActivityClass();
    protected int getKeyboardDelay()
    {
        return 3000;
    }
    protected Class getKeyboardActivityClass(){return null;}
    protected synchronized void initGlView()
    {
        if(glView==null)
        {
            releaseArView();
            glView=new MapGlSurfaceView(this);
            if(mapRenderer==null)mapRenderer=createMapRenderer();

            float density=getResources().getDisplayMetrics().density;
            mapRenderer.init(this,this,settings,
                    density*getMapDpiRatio(),
                    density*getSvgNoZoomRatio());
            UrlListener urlListener=createUrlListener();
            if(urlListener!=null)
            {
                mapRenderer.addListener(urlListener);
            }
            glView.setRenderer(mapRenderer);
            sessionManager.addReadyListener(mapRenderer);
            sessionManager.addLocationListener(mapRenderer);
            glContainer=new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(2,2);
            glContainer.addView(glView,layoutParams);
            glView.setVisibility(View.GONE);
            FrameLayout.LayoutParams glContainerParams=
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
            rootLayout.addView(glContainer,glContainerParams);
        }
    }
    protected UrlListener createUrlListener()
    {
        return new PlayerLoader(this);
    }
    protected GlesMapRenderer createMapRenderer()
    {
        return new GlesMapRenderer();
    }
    
    protected float getMapDpiRatio()
	{
    	String mapDPIRatio=settings.getProperty("MapDPIRatio");
        if(mapDPIRatio!=null&&mapDPIRatio.length()!=0)
        {
        	try
	    	{
	    		return Float.parseFloat(mapDPIRatio);
	    	}
	    	catch(NumberFormatException nfe)
	    	{
	    	}
        }
    	return 1.0f;
	}
    protected float getSvgNoZoomRatio()
    {
    	String noZoomRatio=settings.getProperty("SVGNoZoomRatio");
        if(noZoomRatio!=null&&noZoomRatio.length()!=0)
        {
        	try
	    	{
	    		return Float.parseFloat(noZoomRatio);
	    	}
	    	catch(NumberFormatException nfe)
	    	{
	    	}
        }
    	return 2.0f;
    }
    protected AugmentedRealityGlView createArView()
    {
        return new ArMapGlView(this,settings,getMapDpiRatio(),2.0f);
    }
    protected boolean shouldConfirmExit()
    {
        return true;
    }
    protected int getMenuResId(){return -1;}
    protected int getExitDialogLayoutId(){return -1;}
    protected int getExitMenuItemId(){return -1;}
    protected int getStopMenuItemId(){return -1;}
    protected int getStartMenuItemId(){return -1;}
    protected int getExitConfirmId(){return -1;}
    public void exitApp()
    {
        if(sessionManager!=null)
        {
            sessionManager.dispose();
            sessionManager=null;
        }
        if(mediaManager!=null)
        {
            mediaManager.release();
            mediaManager=null;
        }
        finish();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Initializes javascript interfaces: mediatracker, video/sound players, keyboard and page changer
     */
    protected void initJsInterfaces()
    {        
    	videoPlayer=createVideoPlayer();
        soundPlayer=createSoundPlayer();
        APlayer.this.keyboard=new JsKeyboard(this);
        APlayer.pageChanger=createPageChanger();

        webView.addJavascriptInterface(soundPlayer,"jsSoundPlayer");

        webView.addJavascriptInterface(videoPlayer,"videoPlayer");

        webView.addJavascriptInterface(keyboard,"keyboard");
        webView.addJavascriptInterface(pageChanger,"jsGo");
        APlayer.mediaTracker=new ListenerRegistry(this);
    }
    protected JsVideoPlayer createVideoPlayer()
    {
    	return new JsVideoPlayer(this);
    }
    protected JsSoundPlayer createSoundPlayer()
    {
    	return new JsSoundPlayer(this);
    }
    protected JSPageChanger createPageChanger()
    {
    	return new JSPageChanger(this);
    }
    protected f[]createFilters()
    {
        return(new f[]{new SessionRegistrar(APlayer.this),new PlayerInit(APlayer.this),createContentTask()});
    }
    protected f createContentTask()
    {
    	return new PortalBridge(APlayer.this);    	
    }
    protected String getDefaultPage()
    {
        return "index";
    }
    protected String parseTarget(String input)
    {
        return null;
    }
    protected String getTargetFromIntent()
    {
        String targetIFOI=null;
        Intent extrasIntent=getIntent();
        if(extrasIntent.hasExtra("targetIFOI"))
        {
            targetIFOI=parseTarget(extrasIntent.getExtras().getString("targetIFOI"));
        }
        return targetIFOI;
    }
    protected String getLastPage()
    {
        int size=pageHistory!=null?pageHistory.count():0;
        if(size<1)return null;
        String lastPage=pageHistory.resolveIndex(size-1);
        return lastPage.substring(pageHistory.getBaseUrl().length()+1);
    }
    protected String getPageBeforeLast()
    {
        if(pageHistory==null)return null;
        int size=pageHistory.count();
        if(size==1)return null;
        String lastPage=pageHistory.resolveIndex(size-2);
        return lastPage.substring(pageHistory.getBaseUrl().length()+1);
    }
    protected int getDefaultOrientation()
    {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }    
    /**
     * Creates a wake lock that keeps the cpu alive
     */
    protected PowerManager.WakeLock createCpuWakeLock(PowerManager pm)
    {
    	PowerManager.WakeLock wl=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getPackageName()+"CPU");
        wl.setReferenceCounted(false);
        wl.acquire();
        return wl;
    }
    /**
     * Returns application configuration
     *
     * @return app configuration
     */
    @Override
    public LauncherConfig getConfig()
    {
        return settings;
    }
    protected LocationService createLocationService(HostContext hostContext)
    {
    	return new LocationServiceImpl();
    }
    public synchronized String getParameter(String page,String query)
    {
        return getParameter(page,query,false);
    }
    @Override
    public synchronized String getParameter(String page,String query,boolean userAction)
    {
        if(APlayer.this.arMode&&page.indexOf("getMap")==-1)
        {
            int oldOrientation=getDefaultOrientation();
            int newOrientation=getRequestedOrientation();
            if(oldOrientation!=newOrientation)
            {
                setRequestedOrientation(oldOrientation);
            }
        }
        String chPage=null;
        if(webView!=null)
        {
        	if(userAction)
        	{
        		Animation transition=getTransitionAnimation(page);
        		if(transition!=null)
        		{
        			webView.startAnimation(transition);
        		}
        	}
            if(query!=null&&query.length()!=0)
            {
                if(page.indexOf('?')==-1)page=page+'?'+query;
                else page=page+'&'+query;
            }
            if(page.startsWith(settings.getServerUrl()))page=page.substring(settings.getServerUrl().length());
            chPage=page;

            String serverUrl=settings.getServerUrl();
            String fullUrl=page.startsWith("/")
                    ?serverUrl+page.substring(1)
                    :serverUrl+page;
            if(APlayer.svgLoader==null)
            {
                webView.loadUrl(fullUrl);
            }
            else
            {
                String indexKey=settings.getContextPath()+page;
                APlayer.svgLoader.register(indexKey,new HtmlLoader(fullUrl,webView));
            }
            if(page.indexOf("pushed")!=-1)
            {
                screenWakeLock.acquire(30000);
            }
        }
        return chPage;
    }

    @Override
    public void setViewport(float top,float left,float bottom,float right,float width,float height)
    {
        if(!isGlEnabled())
        {
            initGlView();
            if(glView!=null)
            {
                mapRenderer.onShowWindow();
                float topVal=top;
                float leftVal=left;
                float bottomVal=bottom;
                float rightVal=right;
                switch(getRequestedOrientation())
                {
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    {
                        top=1-leftVal;
                        left=1-topVal;
                    }
                    break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    {
                        bottom=1-rightVal;
                        right=1-bottomVal;
                    }
                    break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    {
                        top=1-rightVal;
                        left=1-bottomVal;
                        bottom=1-leftVal;
                        right=1-topVal;
                    }
                    break;
                    default:
                    {
                        top=bottomVal;
                        left=rightVal;
                        bottom=topVal;
                        right=leftVal;
                    }
                    break;
                }
                float webViewHeight=webView.getHeight();
                float webViewWidth=webView.getWidth();
                float y0=webViewHeight*left-top*webViewHeight;
                float x0=webViewWidth*right-bottom*webViewWidth;
                glView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void setZoom(int level)
    {
        Log.v("events","setARViewMode:"+this);
        close();
        ((GlesMapRenderer) arView.getRenderer()).setViewMode(level==0?"map":"ar");
    }
    protected void setupWebView(WebView view)
    {
        webView.getSettings().setJavaScriptEnabled(true);
        if(isGlEnabled())
        {
            glViewSync=new GLViewSync(APlayer.this);
            webView.addJavascriptInterface(glViewSync,"glesSync");
        }
        webView.setWebViewClient(createWebViewClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setPadding(0,0,0,0);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setBuiltInZoomControls(false);
        configureWebViewSize(webView);
        view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        initJsInterfaces();
        glSyncHandler=isGlEnabled()?new LayoutHandler(this):null;
        try
        {
            Method setCacheDisabled=CacheManager.class.getDeclaredMethod("setCacheDisabled",boolean.class);
            setCacheDisabled.setAccessible(true);
            setCacheDisabled.invoke(null,true);
        }
        catch(Throwable ex)
        {
            // the hidden cache switch is not available on every platform version
        }

        webView.setWebChromeClient(new AlertClient(this));
        if(useTouchListener())
        {
            touchListener=new PlayerCallbacks(this,getTouchWidth(),getTouchHeight());
            webView.setOnTouchListener(touchListener);
        }
        if(useDomStorage())
        {
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDatabasePath("/data/data/"+getPackageName()+"/databases/");
        }
    }
    protected boolean useTouchListener()
    {
        return false;
    }
    protected boolean useDomStorage()
    {
        return false;
    }
    protected int getTouchWidth()
    {
        return ViewGroup.LayoutParams.FILL_PARENT;
    }

    protected int getTouchHeight()
    {
        return ViewGroup.LayoutParams.FILL_PARENT;
    }
    protected void onSettingsLoaded(LauncherConfig settings)
    {
    }

    @Override
    public void onRendererReady(AGlesRenderer renderer)
    {
        if(renderer==mapRenderer)releaseGlView();
        if(arView!=null&&renderer==arView.getRenderer())releaseArView();
    }

    /**
     * Loads the web.xml descriptor of the web app
     */
    protected void loadWebApp(PortServerOptions ops)
    {
        try
        {
            ops.logger=WebApp.load(getAssets().open("conf/"+getConfig().getAppName()+"/web.xml"));
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setStatus(String svg)
    {
        initGlView();
        if(mapRenderer!=null)
        {
            mapRenderer.setSvg(svg);
        }
        else if(arView!=null)
        {
            arView.setSvgContent(svg);
        }
    }

    protected boolean handleBack(Context ctx)
    {
        if(backGuard==0&&backEnabled)
        {
            final String lastPage=getLastPage();
            if(lastPage==null||!shouldConfirmExit()||(getPageBeforeLast()!=null&&!isHomePage(lastPage)))
            {
                if(backAnimation!=null)
                {
                    webView.startAnimation(backAnimation);
                }
                getParameter("goBack",null,false);
            }
            else
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(APlayer.this);
                builder.setMessage(LanguageManager.translate("ExitDialog.message")).setTitle(
                        LanguageManager.translate("ExitDialog.title")).setPositiveButton(
                        LanguageManager.translate("ExitDialog.ok"),
                        new ConfirmClickListener(this)).setNegativeButton(
                        LanguageManager.translate("ExitDialog.cancel"),
                        new CancelClickListener(this));
                final AlertDialog alert=builder.create();
                alert.show();
            }
        }
        return true;
    }
    protected boolean initServer(ServerPingThread handler)
    {
        PortServerOptions ops=getConfig().toServerConfig();
        dataSource=new DataSourceImpl();
        loadWebApp(ops);
        boolean res=false;
        if(ops.logger!=null)
        {
            final f[] filters=createFilters();
            DocumentHandler.install(new NoOpDocumentHandler(),null);
            res=handler.startServer(ops,filters);
        }
        return res;
    }
    protected boolean isHomeAllowed(Context context)
    {
        return true;
    }

    protected boolean isSearchAllowed(Context context)
    {
        return true;
    }

    protected Animation getTransitionAnimation(String page)
    {
        return pageAnimation;
    }
    protected abstract int getProgressBarId();
    protected abstract int getLayoutId();
    /**
     * Returns the page loaded once the portal is ready
     */
    protected abstract String getWelcomeRequest();
    @Override
    public ServerPingThread getMapView()
    {
        ServerPingThread handler=new LocalPingThread(this,getConfig().getPort());
        if(!initServer(handler))return null;
        return handler;
    }
    protected boolean isFullscreen()
    {
        return true;
    }
    protected boolean isDebugMode()
    {
        return false;
    }
    protected void showInitialPage()
    {
        if(!pageLoaded)
        {
            rootLayout=new FrameLayout(APlayer.this);
            rootLayout.addView(webView,new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
            setContentView(rootLayout);
            String targetIFOI=getTargetFromIntent();
            if(targetIFOI==null)targetIFOI=getLastPage();
            String startPage=targetIFOI;
            if(startPage!=null)getParameter(startPage,null,false);
            pageLoaded=true;
        }
    }
    protected void createUpdater()
    {
        updater=new CrcUpdater(getPackageName(),settings.getAppData(),settings.getAppName());
    }
    protected boolean isUpdateEnabled()
    {
        return false;
    }
    public void onStartHook()
    {
    }

    public void onStopHook()
    {
    }

    public void onReadyHook()
    {
    }

    public void onEndHook()
    {
    }
    protected void reloadPage()
    {
        String targetIFOI=getTargetFromIntent();
        if(targetIFOI==null)targetIFOI=getLastPage();
        String startPage=targetIFOI;
        if(startPage!=null)
        {
            String onResumeParam=null;
            if(startPage.indexOf("onresume=1")==-1)
            {
                onResumeParam="onresume=1&"+UrlHistory.noHashParam;
            }
            if(reloadOnResume)
            {
                String chPage=getParameter(startPage,onResumeParam,false);
                notifyListeners(chPage);
            }
            else
            {
                reloadOnResume=true;
            }
        }
    }
    /**
     * Creates a wake lock that turns the screen on and is held for at most two minutes
     *
     * @param powerManager
     * @return the acquired wake lock
     */
    protected PowerManager.WakeLock createScreenWakeLock(PowerManager powerManager)
    {
        PowerManager.WakeLock wl=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK|
                PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE,
                getPackageName());
        wl.setReferenceCounted(false);
        wl.acquire(120000);
        return wl;
    }
    protected void configureWebViewSize(WebView webView)
    {
        WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display=wm.getDefaultDisplay();
        webView.setMinimumHeight(display.getHeight());
        webView.setMinimumWidth(display.getWidth());
    }
    @Override
    public void close()
    {
        releaseGlView();
        Log.v("events","showAugmentedReality:"+arView);
        if(arView==null)
        {
            arView=createArView();
            rootLayout.addView(arView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
            arView.getRenderer().addListener(createUrlListener());
            sessionManager.addLocationListener(arView);
        }
        arMode=true;
        if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        arView.resume();
        arView.setVisibility(View.VISIBLE);
    }
    protected WebViewClient createWebViewClient()
    {
        return new PlayerWebViewClient(this);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);

        // returning from the video activity
        if(requestCode==APlayer.requestCode)
        {
            if(mediaWakeLock!=null)
            {
                mediaWakeLock.release();
                mediaWakeLock=null;
            }
            mediaTracker.unregister(JsVideoPlayer.class);
        }
    }
    long lastPageTime;
    protected static boolean reloadOnResume=true;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(Logger.currentLogger()==null)
        {
            Logger.setCurrent(createLogger());
        }
        Log.v("events","onCreate:"+this);
        messageHandler=new UrlHandler(this);
        if(isFullscreen())
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        PowerManager powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
        screenWakeLock=createScreenWakeLock(powerManager);
        cpuWakeLock=createCpuWakeLock(powerManager);
        if(settings==null)settings=new LauncherConfig();
        settings.load(getIntent().getExtras());
        onSettingsLoaded(settings);
        if(sessionManager==null)
        {
            if(isGpsRequired())
            {
                String provider=Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if(!provider.contains("gps"))
                {
                    final Intent poke=new Intent();
                    poke.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
                    poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                    poke.setData(Uri.parse("3"));
                    sendBroadcast(poke);
                }
            }
            if(requiresGps())
            {
                LocationManager locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
                if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    showGpsDialog();
                }
            }
            sessionManager=createLocationService(this);
            sessionManager.start2(this,this);
        }
        else
        {
            sessionManager.stop(this,this);
        }
        if(webView==null)
        {
            webView=new WebView(APlayer.this);
            setupWebView(webView);
        }
        if(mapRenderer==null)mapRenderer=createMapRenderer();
        if(mediaManager==null)
        {
            setContentView(getLayoutId());
            initMediaManager();
            sessionManager.addReadyListener(mediaManager);
            mediaManager.initialize(this,this);
            progressBar=(ProgressBar)findViewById(getProgressBarId());
            progressHandler=new ProgressUpdater(this);
            new InitThread(this).start();
            new InitPollThread(this).start();
        }
        else
        {
            mediaManager.resume(this,this);
            showInitialPage();
        }
        mediaManager.resume(this,this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean res=false;
        int menuResId=getMenuResId();
        if(menuResId!=-1)
        {
            getMenuInflater().inflate(menuResId,menu);
            res=true;
        }
        return res;
    }

    @Override
    protected void onDestroy()
    {
        if(screenWakeLock!=null&&screenWakeLock.isHeld())screenWakeLock.release();
        if(cpuWakeLock!=null&&cpuWakeLock.isHeld())cpuWakeLock.release();
        super.onDestroy();
    }
    protected boolean isGpsRequired()
    {
        return false;
    }
    protected boolean requiresGps()
    {
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        boolean res=false;
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_MENU:
            {
                res=super.onKeyDown(keyCode,event);
            }
            break;
            case KeyEvent.KEYCODE_SEARCH:
            {
                res=isSearchAllowed(APlayer.this);
            }
            break;
            case KeyEvent.KEYCODE_BACK:
            {
                res=handleBack(APlayer.this);
            }
            break;
            case KeyEvent.KEYCODE_HOME:
            {
                res=isHomeAllowed(APlayer.this);
            }
            break;
            default:
            {

            }
            break;
        }
        return res;
    }
    protected String getBindingClassName()
    {
        return IfoiFactory.class.getName();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean res=false;
        if(item.getItemId()==getExitMenuItemId())
        {
            int exitConfirmId=getExitConfirmId();
            if(exitConfirmId==-1)
            {
                exitApp();
                res=true;
            }
            else
            {
                Context ctx=APlayer.this;
                LayoutInflater factory=LayoutInflater.from(ctx);

                View textEntryView=factory.inflate(getExitDialogLayoutId(),null);
                String title=LanguageManager.translate("ExitDialog.title");
                title=title.equals("ExitDialog.title")?"Exit":title;
                String ok=LanguageManager.translate("ExitDialog.ok");
                ok=ok.equals("ExitDialog.ok")?"Ok":ok;
                String cancel=LanguageManager.translate("ExitDialog.cancel");
                cancel=cancel.equals("ExitDialog.cancel")?"Cancel":cancel;
                new AlertDialog.Builder(ctx).setView(textEntryView).setIcon(android.R.drawable.ic_dialog_alert).setTitle(
                        title).setPositiveButton(ok,
                        new PasswordConfirmListener(this,textEntryView)).setNegativeButton(cancel,null).show();
                res=true;
            }
        }
        else if(item.getItemId()==getStopMenuItemId())
        {
            if(menuHandler!=null)menuHandler.stop();
            reloadPage();
            res=true;
        }
        else if(item.getItemId()==getStartMenuItemId())
        {
            if(menuHandler!=null)menuHandler.start();
            reloadPage();
            res=true;
        }
        return res;
    }
    @Override
    public void onPause()
    {
        super.onPause();
        if(glView!=null)
        {
            glView.onPause();
            releaseGlView();
        }
        if(arView!=null)
        {
            releaseArView();
        }
        if(this.soundPlayer!=null)
        {
            this.soundPlayer.stop();
        }
        if(updater==null&&isUpdateEnabled()&&!updateChecked)
        {
            createUpdater();
            if(updater!=null)new Thread(updater).start();
        }
        if(updater!=null)updater.pause();
        super.onPause();
    }
    protected Logger createLogger()
    {
        return new ConsoleLogger(false);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if(getStopMenuItemId()!=-1&&menuHandler!=null)
        {
            menu.findItem(getStopMenuItemId()).setEnabled(menuHandler.isReady());
        }
        if(getStartMenuItemId()!=-1&&menuHandler!=null)
        {
            menu.findItem(getStartMenuItemId()).setEnabled(menuHandler.isRunning());
        }
        return true;
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.v("events","onResume:"+this);
        if(updater!=null)
        {
            updater.resume();
            if(updater.isFinished())
            {
                updater=null;
                updateChecked=true;
            }
        }
        reloadPage();

    }
    @Override
    public void onStart()
    {
        super.onStart();
        Log.v("events","onStart:"+this);
    }

    @Override
    public void onStop()
    {
        Log.v("events","onStop:"+this);
        super.onStop();
    }

    @Override
    public void openUrl(String html)
    {
        if(arView!=null)arView.setSvgContent(html);
    }
    protected boolean isGlEnabled()
    {
        return false;
    }
    /**
     * Tells whether the page shown keeps the map window open whatever its url
     */
    protected boolean isMapPage()
    {
        return false;
    }
    protected boolean isHomePage(String pageUrl)
    {
        return pageUrl.contains("getHomePage");
    }
    public static boolean isRunning=false;
    /** Set once the start page has been asked for; kept apart from isRunning, set by the ready task */
    static boolean initialized=false;
    public synchronized void releaseGlView()
    {
        if(glView!=null)
        {
            MapGlSurfaceView glView1=glView;
            GlesMapRenderer mapRenderer1=mapRenderer;
            glView=null;
            mapRenderer=null;
            if(mapRenderer1!=null)
            {
                mapRenderer1.onHideWindow();
                mapRenderer1.onStop();
            }
            glView1.onPause();
            glContainer.removeView(glView1);
            rootLayout.removeView(glContainer);
            glContainer=null;
        }
    }
}
