package com.briravio.container.conf;

import c.a.a.a.b_2;
import c.a.a.g;

/**
 * Java class for servlet-mapping.
 */
public final class ServletMapping {


  public static ServletMapping create(b_2 ctx) {
    return new ServletMapping();
  }


  public String servletName;

  public String urlPattern;

  /**
   * Reads servlet-name first, then url-pattern; that order must be kept.
   */
  public final void parseFrom(b_2 ctx) throws g {
    ctx.a(this);
    // element content unmarshalling
    servletName = ctx.j(null, "servlet-name");
    // element content unmarshalling
    urlPattern = ctx.j(null, "url-pattern");
    ctx.j();
  }
}
