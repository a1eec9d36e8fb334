/*
 * Sets up the player activity and the web application it serves. loadWebApp builds a
 * PlayerRouteConfig that holds context parameters, an ordered listener chain, servlet entries
 * given by name and class name, and the URL patterns that reach them, then hands the result to the
 * server options. getMapView creates the StreamingServiceFactory on the configured port and asks
 * initServer to bring it up. Subclasses extend the routes through addExtraActions and
 * addExtraPages and can replace the first listener through createRequestFilter. The helper classes
 * in this package reach the player through static fields such as svgLoader, which the factory
 * writes and PlayerPortalHandler reads.
 */
package com.briravio.application.exploralite;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briravio.android.APlayer;
import com.briravio.android.PageRegistrar;
import com.briravio.android.ServerPingThread;
import com.briravio.android.video.LectureVideo;
import com.briravio.android.webpage.PlainRedirectHandler;
import com.briravio.android.webpage.RedirectPageHandler;
import com.briravio.android.webpage.SecondaryRedirectHandler;
import com.briravio.application.AppStateInitializer;
import com.briravio.application.BatteryStatusServlet;
import com.briravio.application.EmptySvgHandler;
import com.briravio.application.IfoiRedirectPage;
import com.briravio.application.MapPage;
import com.briravio.application.MapRenderPage;
import com.briravio.application.MapTileServlet;
import com.briravio.application.MessageLogHandler;
import com.briravio.application.MvdInfoServlet;
import com.briravio.application.PoiLocationHtmlPage;
import com.briravio.application.PoiLocationPage;
import com.briravio.application.TooltipBubbleHandler;
import com.briravio.application.TooltipDataHandler;
import com.briravio.application.UserPosSvgPage;
import com.briravio.application.exploralite.action.CurrentInfoFoiAction;
import com.briravio.application.exploralite.action.InfoFoiAction;
import com.briravio.application.exploralite.action.InfoFoiLinkBuilder;
import com.briravio.application.exploralite.action.SelectRouteAction;
import com.briravio.application.exploralite.action.WarningAction;
import com.briravio.application.exploralite.action.WelcomeAction;
import com.briravio.application.guide.AdminListServlet;
import com.briravio.application.guide.AroundMeServlet;
import com.briravio.application.guide.ChooseLangServlet;
import com.briravio.application.guide.DefaultServlet;
import com.briravio.application.guide.GuidePageHandler;
import com.briravio.application.guide.HomepageServlet;
import com.briravio.application.guide.InfoPageServlet;
import com.briravio.application.guide.NavigatorPageFactory;
import com.briravio.application.guide.PoiMultimediaServlet;
import com.briravio.application.guide.QuizAnswerServlet;
import com.briravio.application.guide.RoutePoisServlet;
import com.briravio.application.init.AppInitializer;
import com.briravio.container.PortServerOptions;
import com.briravio.container.conf.ContextParam;
import com.briravio.container.conf.Servlet;
import com.briravio.container.conf.ServletMapping;
import com.briravio.container.conf.WebApp;
import com.briravio.poi.filter.action.PoiFilterAction;
import com.briravio.portal.launch.LauncherListener;
import com.briravio.carto.init.CartoFinalInitializer;
import com.briravio.carto.init.CartoParametrizer;
import com.briravio.init.StylerInitializer;
import com.briravio.proximity.ServiceInitializer;

import java.util.Vector;

/**
 * The default APlayer implementation.
 * 
 */
public abstract class APlayerImpl extends APlayer {

  /**
   * The lock is null until onCreate builds it from the system KeyguardManager, which is why
   * onDestroy checks it before re-enabling.
   */
  private KeyguardManager.KeyguardLock keyguardLock;

  @Override
  protected Class getVideoActivityClass() {
    return LectureVideo.class;
  }

  @Override
  protected void loadWebApp(PortServerOptions serverOptions) {
    // contextParams, listeners, servlets and servletMappings are each given a new Vector below, so
    // whatever those WebApp fields held before is not kept.
    WebApp webApp = new PlayerRouteConfig(this);
    webApp.contextParams = new Vector<ContextParam>();
    // The error fallback ./getHomePage is a relative URL that reaches HomepageServlet through the
    // /getHomePage mapping below; the same servlet is also mapped at /home.
    ContextParam contextParam = new ContextParam();
    contextParam.name = "URLToGoWhenError";
    contextParam.value = "./getHomePage";
    webApp.contextParams.add(contextParam);

    // This URL goes through the go servlet (PlainRedirectHandler at /go) with url=getInfoFoi,
    // which is mapped to NavigatorPageFactory. The #ID token is stored literally, and nothing in
    // this method substitutes it.
    ContextParam idContextParam = new ContextParam();
    idContextParam.name = "URLToShowIFoi";
    idContextParam.value = "go?url=getInfoFoi&id=#ID";
    webApp.contextParams.add(idContextParam);

    // PlayerRouteConfig.getListener reads these entries by index, so the order of the add calls
    // fixes each listener's index. Index 0 is what createRequestFilter returns and index 1 is the
    // PlayerPortalHandler.
    webApp.listeners = new Vector();
    webApp.listeners.add(createRequestFilter());
    // dataSource is an inherited field passed to the portal bootstrap as its DataSource. The
    // handler also keeps this player so it can take the package name for its cache locations.
    webApp.listeners.add(new PlayerPortalHandler(this, dataSource));
    webApp.listeners.add(new LauncherListener());
    webApp.listeners.add(new StylerInitializer());
    webApp.listeners.add(new CartoParametrizer());
    // This name is fully qualified because a different class with the same simple name,
    // com.briravio.carto.init.CartoParametrizer, is imported and added on the previous line.
    webApp.listeners.add(new com.briravio.geometry.carto.CartoParametrizer());
    webApp.listeners.add(new ServiceInitializer());
    // DefaultPortalPolicy supplies a CacheFactory broker only when the configured internal
    // directory is recognised as a cache name, and null otherwise.
    webApp.listeners.add(new DefaultPortalPolicy(this));
    webApp.listeners.add(new AppStateInitializer());
    webApp.listeners.add(new AppInitializer());
    webApp.listeners.add(new CartoFinalInitializer());
    webApp.listeners.add(new PoiFilterAction());

    // Servlets are declared only by name and class name. The mappings below point at these names,
    // so each mapping's servletName must equal a Servlet.name exactly, case included.
    webApp.servlets = new Vector();
    Servlet goBackPageServlet = new Servlet();
    goBackPageServlet.name = "goBack";
    // getName() gives the fully qualified class name, so a renamed or moved handler class stays in
    // step at compile time instead of leaving a stale string.
    goBackPageServlet.className = SecondaryRedirectHandler.class.getName();
    webApp.servlets.add(goBackPageServlet);

    Servlet loginPageServlet = new Servlet();
    loginPageServlet.name = "login";
    loginPageServlet.className = RedirectPageHandler.class.getName();
    webApp.servlets.add(loginPageServlet);

    Servlet goPageServlet = new Servlet();
    goPageServlet.name = "go";
    goPageServlet.className = PlainRedirectHandler.class.getName();
    webApp.servlets.add(goPageServlet);

    Servlet getHomePageServlet = new Servlet();
    getHomePageServlet.name = "getHomePage";
    getHomePageServlet.className = HomepageServlet.class.getName();
    webApp.servlets.add(getHomePageServlet);

    Servlet getAroundServlet = new Servlet();
    getAroundServlet.name = "getAround";
    getAroundServlet.className = AroundMeServlet.class.getName();
    webApp.servlets.add(getAroundServlet);

    Servlet getRoutePOIsServlet = new Servlet();
    getRoutePOIsServlet.name = "getRoutePOIs";
    getRoutePOIsServlet.className = RoutePoisServlet.class.getName();
    webApp.servlets.add(getRoutePOIsServlet);

    Servlet getMapIFoiServlet = new Servlet();
    getMapIFoiServlet.name = "getMapIFoi";
    getMapIFoiServlet.className = PoiLocationPage.class.getName();
    webApp.servlets.add(getMapIFoiServlet);

    Servlet getMapPageServlet = new Servlet();
    getMapPageServlet.name = "getMapPage";
    getMapPageServlet.className = MapPage.class.getName();
    webApp.servlets.add(getMapPageServlet);

    Servlet getMapIFoiListServlet = new Servlet();
    getMapIFoiListServlet.name = "getMapIFoiList";
    getMapIFoiListServlet.className = MapTileServlet.class.getName();
    webApp.servlets.add(getMapIFoiListServlet);

    Servlet getRealInfoFoiServlet = new Servlet();
    getRealInfoFoiServlet.name = "getRealInfoFoi";
    // getRealInfoFoi and the next entry, getInfoFoi, are separate servlet entries backed by the
    // same NavigatorPageFactory class, and each has its own mapping.
    getRealInfoFoiServlet.className = NavigatorPageFactory.class.getName();
    webApp.servlets.add(getRealInfoFoiServlet);

    Servlet getInfoFoiServlet = new Servlet();
    getInfoFoiServlet.name = "getInfoFoi";
    getInfoFoiServlet.className = NavigatorPageFactory.class.getName();
    webApp.servlets.add(getInfoFoiServlet);

    Servlet getInfoFoiOldServlet = new Servlet();
    // A servlet name may contain a dot, as here. This entry is later mapped to both
    // /getInfoFoi.svg and /onc.svg.
    getInfoFoiOldServlet.name = "getInfoFoi.svg";
    getInfoFoiOldServlet.className = IfoiRedirectPage.class.getName();
    webApp.servlets.add(getInfoFoiOldServlet);

    Servlet getTtpoisServlet = new Servlet();
    getTtpoisServlet.name = "tt.svg";
    getTtpoisServlet.className = TooltipBubbleHandler.class.getName();
    webApp.servlets.add(getTtpoisServlet);

    Servlet getTtpoisDataServlet = new Servlet();
    getTtpoisDataServlet.name = "tt.txt";
    getTtpoisDataServlet.className = TooltipDataHandler.class.getName();
    webApp.servlets.add(getTtpoisDataServlet);

    Servlet getMapServlet = new Servlet();
    getMapServlet.name = "getMap.svg";
    getMapServlet.className = PoiLocationHtmlPage.class.getName();
    webApp.servlets.add(getMapServlet);

    Servlet getUServlet = new Servlet();
    getUServlet.name = "u.svg";
    getUServlet.className = UserPosSvgPage.class.getName();
    webApp.servlets.add(getUServlet);

    Servlet getUcServlet = new Servlet();
    getUcServlet.name = "uc.svg";
    getUcServlet.className = MapRenderPage.class.getName();
    webApp.servlets.add(getUcServlet);

    Servlet getCmServlet = new Servlet();
    getCmServlet.name = "cm.svg";
    getCmServlet.className = MvdInfoServlet.class.getName();
    webApp.servlets.add(getCmServlet);
    
    Servlet indexPageServlet = new Servlet();
    indexPageServlet.name = "index";
    indexPageServlet.className = ChooseLangServlet.class.getName();
    webApp.servlets.add(indexPageServlet);
    
    Servlet selectRouteServlet = new Servlet();
    selectRouteServlet.name = "selectRoute";
    selectRouteServlet.className = InfoFoiLinkBuilder.class.getName();
    webApp.servlets.add(selectRouteServlet);

    Servlet getTraceServlet = new Servlet();
    // The servlet is named trace, but its mapping uses the pattern /trace.svg, so its URL does not
    // match its name.
    getTraceServlet.name = "trace";
    getTraceServlet.className = MessageLogHandler.class.getName();
    webApp.servlets.add(getTraceServlet);

    Servlet getMemoryServlet = new Servlet();
    getMemoryServlet.name = "Memory";
    getMemoryServlet.className = EmptySvgHandler.class.getName();
    webApp.servlets.add(getMemoryServlet);

    Servlet getBatteryServlet = new Servlet();
    getBatteryServlet.name = "battery";
    getBatteryServlet.className = BatteryStatusServlet.class.getName();
    webApp.servlets.add(getBatteryServlet);

    // Parcours Servlet
    Servlet getLastPushedPoiParcours = new Servlet();
    getLastPushedPoiParcours.name = "getLastPushedPoi";
    getLastPushedPoiParcours.className = InfoPageServlet.class.getName();
    webApp.servlets.add(getLastPushedPoiParcours);

    Servlet getWelcomePageParcours = new Servlet();
    getWelcomePageParcours.name = "getWelcomePage";
    getWelcomePageParcours.className = WelcomeAction.class.getName();
    webApp.servlets.add(getWelcomePageParcours);

    Servlet getWarningParcours = new Servlet();
    getWarningParcours.name = "getWarning";
    getWarningParcours.className = WarningAction.class.getName();
    webApp.servlets.add(getWarningParcours);

    Servlet poiMultimedia = new Servlet();
    poiMultimedia.name = "getMultimediaFS";
    poiMultimedia.className = PoiMultimediaServlet.class.getName();
    webApp.servlets.add(poiMultimedia);

    Servlet quizzAnswer = new Servlet();
    quizzAnswer.name = "getQuizzAnswer";
    quizzAnswer.className = QuizAnswerServlet.class.getName();
    webApp.servlets.add(quizzAnswer);

    Servlet seeOrGuideServlet = new Servlet();
    seeOrGuideServlet.name = "seeOrGuide";
    seeOrGuideServlet.className = GuidePageHandler.class.getName();
    webApp.servlets.add(seeOrGuideServlet);

    Servlet useParcourses = new Servlet();
    useParcourses.name = "getRoutesList";
    useParcourses.className = CurrentInfoFoiAction.class.getName();
    webApp.servlets.add(useParcourses);

    Servlet getAdmin = new Servlet();
    getAdmin.name = "getAdmin";
    getAdmin.className = AdminListServlet.class.getName();
    webApp.servlets.add(getAdmin);
    
    Servlet getPoiNumber = new Servlet();
    getPoiNumber.name = "getPoiNumber";
    getPoiNumber.className = DefaultServlet.class.getName();
    webApp.servlets.add(getPoiNumber);
    
    Servlet selectRouteAction = new Servlet();
    selectRouteAction.name = "automaticSelectRoute";
    selectRouteAction.className = SelectRouteAction.class.getName();
    webApp.servlets.add(selectRouteAction);


    // Credits Servlet
    Servlet getCredits = new Servlet();
    getCredits.name = "getCredits";
    getCredits.className = InfoFoiAction.class.getName();
    webApp.servlets.add(getCredits);


    // Subclass hook that appends extra Servlet entries after all built-in ones. servletMappings
    // only gets its new Vector after this call, so mappings for those extras belong in
    // addExtraPages.
    addExtraActions(webApp.servlets);

    // Mappings are listed in a different order from the servlets; only the servletName link
    // matters. Each servlet declared above gets at least one mapping, and getHomePage,
    // getMapIFoiList and getInfoFoi.svg each get two.
    webApp.servletMappings = new Vector();
    ServletMapping getAdminmapping = new ServletMapping();
    getAdminmapping.servletName = "getAdmin";
    getAdminmapping.urlPattern = "/getAdmin";
    webApp.servletMappings.add(getAdminmapping);
    
    ServletMapping getPoiNumberMapping = new ServletMapping();
    getPoiNumberMapping.servletName = "getPoiNumber";
    getPoiNumberMapping.urlPattern = "/getPoiNumber";
    webApp.servletMappings.add(getPoiNumberMapping);

    ServletMapping getQuizzAnswerJoin = new ServletMapping();
    getQuizzAnswerJoin.servletName = "getQuizzAnswer";
    getQuizzAnswerJoin.urlPattern = "/getQuizzAnswer";
    webApp.servletMappings.add(getQuizzAnswerJoin);

    ServletMapping getRoutesListJoin = new ServletMapping();
    getRoutesListJoin.servletName = "getRoutesList";
    getRoutesListJoin.urlPattern = "/getRoutesList";
    webApp.servletMappings.add(getRoutesListJoin);

    ServletMapping seeOrGuideServletMapping = new ServletMapping();
    seeOrGuideServletMapping.servletName = "seeOrGuide";
    seeOrGuideServletMapping.urlPattern = "/seeOrGuide";
    webApp.servletMappings.add(seeOrGuideServletMapping);

    ServletMapping poiMultimediaJoin = new ServletMapping();
    poiMultimediaJoin.servletName = "getMultimediaFS";
    poiMultimediaJoin.urlPattern = "/getMultimediaFS";
    webApp.servletMappings.add(poiMultimediaJoin);

    ServletMapping warningParcorusJoin = new ServletMapping();
    warningParcorusJoin.servletName = "getWarning";
    warningParcorusJoin.urlPattern = "/getWarning";
    webApp.servletMappings.add(warningParcorusJoin);

    ServletMapping getWelcomeParcorusJoin = new ServletMapping();
    getWelcomeParcorusJoin.servletName = "getWelcomePage";
    getWelcomeParcorusJoin.urlPattern = "/getWelcomePage";
    webApp.servletMappings.add(getWelcomeParcorusJoin);

    ServletMapping getLastPushedPoiParcorusJoin = new ServletMapping();
    getLastPushedPoiParcorusJoin.servletName = "getLastPushedPoi";
    getLastPushedPoiParcorusJoin.urlPattern = "/getLastPushedPoi";
    webApp.servletMappings.add(getLastPushedPoiParcorusJoin);

    ServletMapping getTraceMapping = new ServletMapping();
    getTraceMapping.servletName = "trace";
    getTraceMapping.urlPattern = "/trace.svg";
    webApp.servletMappings.add(getTraceMapping);

    ServletMapping goBackServletMapping = new ServletMapping();
    goBackServletMapping.servletName = "goBack";
    goBackServletMapping.urlPattern = "/goBack";
    webApp.servletMappings.add(goBackServletMapping);

    ServletMapping goServletMapping = new ServletMapping();
    goServletMapping.servletName = "go";
    goServletMapping.urlPattern = "/go";
    webApp.servletMappings.add(goServletMapping);

    ServletMapping getHomePageServletMapping = new ServletMapping();
    getHomePageServletMapping.servletName = "getHomePage";
    getHomePageServletMapping.urlPattern = "/getHomePage";
    webApp.servletMappings.add(getHomePageServletMapping);

    ServletMapping getAroundServletMapping = new ServletMapping();
    getAroundServletMapping.servletName = "getAround";
    getAroundServletMapping.urlPattern = "/getAround";
    webApp.servletMappings.add(getAroundServletMapping);

    ServletMapping getRoutePOIsServletMapping = new ServletMapping();
    getRoutePOIsServletMapping.servletName = "getRoutePOIs";
    getRoutePOIsServletMapping.urlPattern = "/getRoutePOIs";
    webApp.servletMappings.add(getRoutePOIsServletMapping);

    ServletMapping getMapIFoiServletMapping = new ServletMapping();
    getMapIFoiServletMapping.servletName = "getMapIFoi";
    getMapIFoiServletMapping.urlPattern = "/getMapIFoi";
    webApp.servletMappings.add(getMapIFoiServletMapping);

    ServletMapping getMapPageServletMapping = new ServletMapping();
    getMapPageServletMapping.servletName = "getMapPage";
    getMapPageServletMapping.urlPattern = "/getMapPage";
    webApp.servletMappings.add(getMapPageServletMapping);

    ServletMapping getMapIFoiListServletMapping1 = new ServletMapping();
    getMapIFoiListServletMapping1.servletName = "getMapIFoiList";
    // /map is a second URL for getMapIFoiList besides /getMapIFoiList, and both reach
    // MapTileServlet.
    getMapIFoiListServletMapping1.urlPattern = "/map";
    webApp.servletMappings.add(getMapIFoiListServletMapping1);

    ServletMapping getHomePageServletMapping1 = new ServletMapping();
    getHomePageServletMapping1.servletName = "getHomePage";
    // /home is a second URL for getHomePage, so it serves the same HomepageServlet as
    // /getHomePage.
    getHomePageServletMapping1.urlPattern = "/home";
    webApp.servletMappings.add(getHomePageServletMapping1);
    
    ServletMapping getMapServletMapping = new ServletMapping();
    getMapServletMapping.servletName = "getMap.svg";
    getMapServletMapping.urlPattern = "/getMap.svg";
    webApp.servletMappings.add(getMapServletMapping);

    ServletMapping getUServletMapping = new ServletMapping();
    getUServletMapping.servletName = "u.svg";
    getUServletMapping.urlPattern = "/u.svg";
    webApp.servletMappings.add(getUServletMapping);

    ServletMapping getUcServletMapping = new ServletMapping();
    getUcServletMapping.servletName = "uc.svg";
    getUcServletMapping.urlPattern = "/uc.svg";
    webApp.servletMappings.add(getUcServletMapping);

    ServletMapping getCmServletMapping = new ServletMapping();
    getCmServletMapping.servletName = "cm.svg";
    getCmServletMapping.urlPattern = "/cm.svg";
    webApp.servletMappings.add(getCmServletMapping);

    ServletMapping getMapIFoiListServletMapping = new ServletMapping();
    getMapIFoiListServletMapping.servletName = "getMapIFoiList";
    getMapIFoiListServletMapping.urlPattern = "/getMapIFoiList";
    webApp.servletMappings.add(getMapIFoiListServletMapping);

    ServletMapping getRealInfoFoiServletMapping = new ServletMapping();
    getRealInfoFoiServletMapping.servletName = "getRealInfoFoi";
    getRealInfoFoiServletMapping.urlPattern = "/getRealInfoFoi";
    webApp.servletMappings.add(getRealInfoFoiServletMapping);

    ServletMapping getInfoFoiServletMapping = new ServletMapping();
    getInfoFoiServletMapping.servletName = "getInfoFoi";
    getInfoFoiServletMapping.urlPattern = "/getInfoFoi";
    webApp.servletMappings.add(getInfoFoiServletMapping);

    ServletMapping getInfoFoiOldServletMapping = new ServletMapping();
    getInfoFoiOldServletMapping.servletName = "getInfoFoi.svg";
    getInfoFoiOldServletMapping.urlPattern = "/getInfoFoi.svg";
    webApp.servletMappings.add(getInfoFoiOldServletMapping);

    ServletMapping oncOldServletMapping = new ServletMapping();
    oncOldServletMapping.servletName = "getInfoFoi.svg";
    // /onc.svg is a second URL for the getInfoFoi.svg servlet, so requests there are also handled
    // by IfoiRedirectPage.
    oncOldServletMapping.urlPattern = "/onc.svg";
    webApp.servletMappings.add(oncOldServletMapping);

    ServletMapping ttpoisServletMapping = new ServletMapping();
    ttpoisServletMapping.servletName = "tt.svg";
    ttpoisServletMapping.urlPattern = "/tt.svg";
    webApp.servletMappings.add(ttpoisServletMapping);

    ServletMapping ttpoisDataServletMapping = new ServletMapping();
    ttpoisDataServletMapping.servletName = "tt.txt";
    ttpoisDataServletMapping.urlPattern = "/tt.txt";
    webApp.servletMappings.add(ttpoisDataServletMapping);

    ServletMapping loginPageServletMapping = new ServletMapping();
    loginPageServletMapping.servletName = "login";
    // The login servlet is reached at /Login with a capital L, while its servlet name is
    // lowercase.
    loginPageServletMapping.urlPattern = "/Login";
    webApp.servletMappings.add(loginPageServletMapping);

    ServletMapping indexPageServletMapping = new ServletMapping();
    indexPageServletMapping.servletName = "index";
    indexPageServletMapping.urlPattern = "/index";
    webApp.servletMappings.add(indexPageServletMapping);
    
    ServletMapping selectRouteServletMapping = new ServletMapping();
    selectRouteServletMapping.servletName = "selectRoute";
    selectRouteServletMapping.urlPattern = "/selectRoute";
    webApp.servletMappings.add(selectRouteServletMapping);

    ServletMapping memoryServletMapping = new ServletMapping();
    memoryServletMapping.servletName = "Memory";
    memoryServletMapping.urlPattern = "/Memory";
    webApp.servletMappings.add(memoryServletMapping);

    ServletMapping batteryServletMapping = new ServletMapping();
    batteryServletMapping.servletName = "battery";
    batteryServletMapping.urlPattern = "/battery";
    webApp.servletMappings.add(batteryServletMapping);

    ServletMapping selectRouteActionMapping= new ServletMapping();
    selectRouteActionMapping.servletName = "automaticSelectRoute";
    selectRouteActionMapping.urlPattern = "/automaticSelectRoute";
    webApp.servletMappings.add(selectRouteActionMapping);

    ServletMapping creditsServletMapping = new ServletMapping();
    creditsServletMapping.servletName = "getCredits";
    creditsServletMapping.urlPattern = "/getCredits";
    webApp.servletMappings.add(creditsServletMapping);



    // Subclass hook that appends extra mappings after every built-in one, including mappings for
    // servlets added in addExtraActions.
    addExtraPages(webApp.servletMappings);

    // The finished web app is passed on by assigning it to the options' logger field. No other
    // field of serverOptions is set in this method.
    serverOptions.logger = webApp;
  }

  /**
   * Overridable
   */
  protected void addExtraPages(Vector servletMappings) {

  }

  protected PageRegistrar createRequestFilter() {
    // This is the default first listener. Overriding the method replaces index 0 of the listener
    // chain.
    return new PageRegistrar();
  }


  /**
   * Overridable
   */
  protected void addExtraActions(Vector servlets) {

  }

  /**
   * Starts a ping thread on the configured port. Returns null when initServer reports
   * failure, so callers must handle null.
   */
  @Override
  public ServerPingThread getMapView() {
    // The factory's createServer override stores the DirectServer it builds in
    // APlayerImpl.svgLoader. PlayerPortalHandler.run passes that value to ThreadedRequestFactory.
    StreamingServiceFactory factory = new StreamingServiceFactory(this,
        getConfig().getPort());
    // The object handed to initServer is also the value returned, so the caller gets the same ping
    // thread the server was set up with.
    return !initServer(factory) ? null : factory;
  }

  /**
   * The inherited hooks get fixed answers here: the player always runs full screen and never in
   * debug mode.
   */
  @Override
  protected boolean isFullscreen() {
    return true;
  }

  @Override
  protected boolean isDebugMode() {
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // super runs first so the inherited result handling still happens. After that, only results
    // whose code equals the inherited requestCode field run the page script pv() in the web view;
    // other codes get nothing more here.
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == this.requestCode) {
      webView.loadUrl("javascript:pv();");
    }
  }

  /**
   * Disables the keyguard once the activity is created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The lock is tagged with the package name and re-enabled in onDestroy.
    keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
        .newKeyguardLock(getPackageName());
    keyguardLock.disableKeyguard();
  }

  @Override
  protected void onDestroy() {
    // The keyguard is re-enabled before super.onDestroy. The null check covers the case where the
    // lock was never created.
    if (keyguardLock != null) {
      keyguardLock.reenableKeyguard();
    }
    super.onDestroy();
  }

}
