/*
 * Bootstraps the player's portal by filling in the inherited factory hooks: an AndroidBridge over
 * the shared mediaManager, HashedCacheEntry item locations, a SessionHandler as the look and feel,
 * and an ErrorPageRenderer. createLookAndFeel also registers a RendererFactory in the session
 * store under StylerFactory.defaultKey before returning. run lets the inherited bootstrap finish
 * first and then adds player-specific attributes to the context.
 */
package com.briravio.application.exploralite;

import com.briravio.android.APlayer;
import com.briravio.android.gles.ThreadedRequestFactory;
import com.briravio.poifinder.PoiFinderKeys;
import com.briravio.poifinder.source.dir.DirectorySource;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.assets.local.ItemLocation;
import com.briravio.portal.asset.store.HashedCacheEntry;
import com.briravio.portal.content.source.DataSource;
import com.briravio.portal.launch.AndroidBridge;
import com.briravio.portal.launch.ConfiguredPortalBootstrap;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.render.servlet.StylerFactory;

class PlayerPortalHandler extends ConfiguredPortalBootstrap {

  final APlayerImpl player;

  /**
   * @param handler
   *          the holder of the asset resolvers
   */
  PlayerPortalHandler(APlayerImpl player, DataSource handler) {
    super(handler);
    this.player = player;
  }

  @Override
  protected AndroidBridge createBridge() {
    return new AndroidBridge(APlayerImpl.mediaManager);
  }

  @Override
  protected ItemLocation createLocation(String supplierKey, boolean barcode, int defaultTimeout) {
    // The package name's hashCode goes in as the fourth argument, which ties each location to this
    // app's package; the other three arguments pass through unchanged.
    return new HashedCacheEntry(supplierKey, barcode, defaultTimeout, player.getPackageName().hashCode());
  }

  @Override
  protected ResourceProvider createLookAndFeel(web.server.SessionStore storeHandler) {
    storeHandler.a(StylerFactory.defaultKey, new RendererFactory(this));
    return new SessionHandler(this);
  }

  @Override
  protected ErrorPageRenderer createRenderer(boolean rich, PortalContext context) {
    return new ErrorPageRenderer(rich, context);
  }


  @Override
  public void run(PortalContext context) {
    // super.run goes first, so the attributes below are set only after the inherited bootstrap has
    // finished with the context.
    super.run(context);

    // A DirectorySource is put under PoiFinderKeys.sourceKey only when DirectorySource.canHandle
    // accepts the directory from getPaDir; otherwise that key is left as it was.
    if (DirectorySource.canHandle(((ConfigPaths) context.getAttribute(PortalKeys.CONFIG_PATHS))
        .getPaDir())) {
      context.setAttribute(PoiFinderKeys.sourceKey, new DirectorySource());
    }
    
    // The shared cache store is published under APlayer.PLAYER_HOST.
    context.setAttribute(APlayer.PLAYER_HOST, APlayerImpl.cacheStore);

    // The factory is built from the current svgLoader and the context path. The instance is not
    // stored.
    new ThreadedRequestFactory(APlayerImpl.svgLoader, 
        APlayerImpl.settings.getContextPath());
  }

}
