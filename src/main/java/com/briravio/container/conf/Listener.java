package com.briravio.container.conf;

import c.a.a.a.b_2;
import c.a.a.g;

/**
 * Java class for listener.
 */
public final class Listener {


  public static Listener create(b_2 ctx) {
    return new Listener();
  }


  /**
   * Fully qualified name later loaded and instantiated by WebApp.getListener.
   */
  public String className;

  /**
   * <p>Parse the XML to the context object.</p>
   *
   * @param ctx unmarshalling context
   */
  public final void parseFrom(b_2 ctx) throws g {
    ctx.a(this);
    className = ctx.j(null, "listener-class");
    ctx.j();
  }
}
