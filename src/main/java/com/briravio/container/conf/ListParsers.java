package com.briravio.container.conf;

import c.a.a.a.b_2;
import c.a.a.g;

import java.util.Vector;

/**
 * <p>Helpers that read repeated elements into lists.</p>
 */
public abstract class ListParsers {

  /**
   * <p>Get a new instance of Vector.</p>
   *
   * @param ctx unmarshalling context
   */
  public static Vector newList(b_2 ctx) {
    // The context is not used; each call gives a fresh empty Vector.
    return new Vector();
  }


  /**
   * Items are appended in document order and duplicates are kept. Callers reach here only after
   * seeing a first element, so the list is never left empty by them.
   */
  public static void readInitParams(Vector col, b_2 ctx) throws g {
    ctx.a(col);
    // loop while another element is present
    while (ctx.a(0).a(ctx)) {
      // next item in collection
      col.add(ctx.a(0).a(null, ctx));
    }
    ctx.j();
  }

  public static void readContextParams(Vector col, b_2 ctx) throws g {
    ctx.a(col);
    // loop while another element is present
    while (ctx.a(1).a(ctx)) {
      // next item in collection
      col.add(ctx.a(1).a(null, ctx));
    }
    ctx.j();
  }


  public static void readListeners(Vector col, b_2 ctx)
     throws g {
    ctx.a(col);
    // loop while another element is present
    while (ctx.a(2).a(ctx)) {
      // next item in collection
      col.add(ctx.a(2).a(null, ctx));
    }
    ctx.j();
  }


  public static void readServlets(Vector col, b_2 ctx)
     throws g {
    ctx.a(col);
    // loop while another element is present
    while (ctx.a(3).a(ctx)) {
      col.add(ctx.a(3).a(null, ctx));
    }
    ctx.j();
  }

  public static void readServletMappings(Vector col, b_2 ctx)
     throws g {
    ctx.a(col);
    // loop while another element is present
    while (ctx.a(4).a(ctx)) {
      col.add(ctx.a(4).a(null, ctx));
    }
    ctx.j();
  }

}
