package com.briravio.container.conf;

import c.a.a.a.b_2;
import c.a.a.g;

/**
 * <p>Java class for init-param.</p>
 */
public final class InitParam {

  /**
   * <p>Get a new instance of InitParam.</p>
   *
   * @param ctx unmarshalling context
   */
  public static InitParam create(b_2 ctx) {
    // The context is not used; every call returns a new empty instance.
    return new InitParam();
  }


  /**
   * <p>Field description for param-name</p>
   */
  public String name;

  /**
   * <p>Field description for param-value</p>
   */
  public String value;

  /**
   * <p>Parse the XML to the context object.</p>
   *
   * @param ctx unmarshalling context
   */
  public final void parseFrom(b_2 ctx) throws g {
    // Reads follow the order param-name, param-value, optional description; keeping that order
    // matters.
    ctx.a(this);
    // element content unmarshalling
    name = ctx.j(null, "param-name");
    value = ctx.j(null, "param-value");
    // skip optional description element
    if (ctx.a((String)null, "description")) {
      ctx.r(null, "description");
    }
    ctx.j();
  }
}
