/*
 * Styler factory that PlayerPortalHandler registers under the default key. Each createRenderer
 * call builds a new TimestampedPageResolver with the given secure flag.
 */
package com.briravio.application.exploralite;

import com.briravio.android.webpage.TimestampedPageResolver;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.render.servlet.StylerFactory;

class RendererFactory implements StylerFactory {

  final PlayerPortalHandler handler;

  RendererFactory(PlayerPortalHandler portalHandler) {
    this.handler = portalHandler;
  }

  @Override
  public Factory createRenderer(boolean secure) {
    return new TimestampedPageResolver(secure);
  }

}
