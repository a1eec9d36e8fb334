package com.briravio.container.conf;

import c.a.a.a.b_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

/**
 * Custom binding rule for unmarshalling servlet.
 */
public class ServletRule implements c.a.a.c_2, e {

  /**
   * <p>Parse the XML to the context object.</p>
   *
   * @param obj context object
   * @param ifc unmarshalling context
   */
  @Override
  public final Object a(Object obj, f ifc) throws g {
    // create default object or reuse as appropriate
    final Servlet o = obj != null ? (Servlet)obj : Servlet.create(
       (b_2)ifc);
    // start element declaration
    ((b_2)ifc).f(null, "servlet");
    o.parseFrom((b_2)ifc);
    // end element declaration
    ((b_2)ifc).h(null, "servlet");
    return o;
  }

  /**
   * <p>Check for element available.</p>
   *
   * @param ifc unmarshalling context
   */
  @Override
  public final boolean a(f ifc) throws g {
    // This name must equal the one used in a(Object, f) and the matching entry of the factory's
    // elementNames.
    return ifc.a((String)null, "servlet");
  }
}
