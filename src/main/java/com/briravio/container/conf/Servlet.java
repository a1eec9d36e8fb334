package com.briravio.container.conf;

import c.a.a.a.b_2;
import c.a.a.g;

import java.util.Vector;

/**
 * Java class for servlet.
 */
public final class Servlet {


  public static Servlet create(b_2 ctx) {
    return new Servlet();
  }


  public String name;

  public String className;

  public Vector initParams;

  private int loadOnStartup;

  /**
   * Order read is servlet-name, servlet-class, the init-param group, then load-on-startup.
   */
  public final void parseFrom(b_2 ctx) throws g {
    ctx.a(this);
    // element content unmarshalling
    name = ctx.j(null, "servlet-name");
    // element content unmarshalling
    className = ctx.j(null, "servlet-class");
    // check for expected start tag
    if (ctx.a(0).a(ctx)) {
      // initialize as necessary
      Vector col = ListParsers.newList(ctx);
      ListParsers.readInitParams(col, ctx);
      // assign to target property
      initParams = col;
    } else {
      // Null, not an empty list, marks a servlet without init-param elements; readers must check
      // for null.
      initParams = null;
    }
    // element content unmarshalling
    loadOnStartup = ctx.c(null, "load-on-startup", 0);
    ctx.j();
  }
}
