package com.briravio.application.exploralite;

import com.briravio.android.APlayer;
import com.briravio.android.gles.ThreadedRequestFactory;
import com.briravio.poifinder.PoiFinderKeys;
import com.briravio.poifinder.source.dir.DirectorySource;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.asset.store.CacheEntry;
import com.briravio.portal.asset.store.HashedCacheEntry;
import com.briravio.portal.asset.store.SourceManager;
import com.briravio.portal.error.DefaultErrorPageRenderer;
import com.briravio.portal.launch.AndroidBridge;
import com.briravio.portal.launch.ConfiguredPortalBootstrap;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.render.servlet.StylerFactory;

class PlayerPortalHandler extends ConfiguredPortalBootstrap {

  final APlayerImpl player;

  /**
   * @param handler
   *          the source manager
   */
  PlayerPortalHandler(APlayerImpl player, SourceManager handler) {
    super(handler);
    this.player = player;
  }

  @Override
  protected AndroidBridge createHandlerInfo() {
    return new AndroidBridge(APlayerImpl.mediaManager);
  }

  @Override
  protected CacheEntry createCacheEntry(String supplierKey, boolean barcode, int defaultTimeout) {
    // The hash of the package name is passed with the supplier key, timeout and barcode flag to
    // each cache entry.
    return new HashedCacheEntry(supplierKey, barcode, defaultTimeout, player.getPackageName().hashCode());
  }

  @Override
  protected ResourceProvider createLookAndFeel(web.server.SessionStore storeHandler) {
    // The renderer factory is registered under StylerFactory.defaultKey before the look-and-feel
    // is created and returned.
    storeHandler.a(StylerFactory.defaultKey, new RendererFactory(this));
    return new SessionHandler(this);
  }

  @Override
  protected ErrorPageRenderer createRenderer(boolean rich, PortalContext context) {
    return new DefaultErrorPageRenderer(rich, context);
  }


  @Override
  public void run(PortalContext context) {
    // The base run finishes before the context entries below are added.
    super.run(context);

    // A directory source is registered only when the configured PA directory can be handled.
    // Otherwise nothing is put under PoiFinderKeys.sourceKey.
    if (DirectorySource.canHandle(((ConfigPaths) context.get(PortalKeys.CONFIG_PATHS))
        .getPaDir())) {
      context.put(PoiFinderKeys.sourceKey, new DirectorySource());
    }
    
    // The shared cache store is published under APlayer.cacheHandlerKey.
    context.put(APlayer.cacheHandlerKey, APlayerImpl.cacheStore);

    // The factory is built from the current svgLoader and the pool size. The instance is not
    // stored.
    new ThreadedRequestFactory(APlayerImpl.svgLoader, 
        APlayerImpl.settings.getPoolSize());
  }

}
