/*
 * Holds a parsed web-app descriptor. parseFrom fills the context-param, listener, servlet and
 * servlet-mapping lists in that fixed order, and load builds a WebAppBindingFactory and returns
 * its result from the stream, cast to WebApp. The getters read those lists by index, and
 * getListener places dynamicServlets entries after the declared listeners in one index range.
 */
package com.briravio.container.conf;

import c.a.a.a.b_2;
import c.a.a.f;
import c.a.a.g;
import com.briravio.container.ContainerException;
import com.briravio.container.ResourceFactory;

import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class WebApp {

  /**
   * <p>Get a new instance of WebApp.</p>
   *
   * @param ctx unmarshalling context
   */
  public static WebApp create(b_2 ctx) {
    return new WebApp();
  }



  private ResourceFactory container;

  /**
   * Each list is set to null when parseFrom finds no such section. getListenerCount counts null as
   * zero, but the other count getters call size directly and need the list to be present.
   */
  public Vector contextParams;

  public Vector listeners;

  public Vector servlets;

  public Vector servletMappings;

  /**
   * Counted after the declared listeners: getListenerCount adds its size, and getListener serves
   * it for indexes past them.
   */
  protected List dynamicServlets;

  /**
   * <p>Parse the XML to the context object.</p>
   *
   * @param ctx unmarshalling context
   */
  public final void parseFrom(b_2 ctx) throws g {
    ctx.a(this);
    // Called unconditionally, unlike description below, and nothing from it is stored.
    ctx.r(null, "display-name"); // discarding web-app name

    // skip optional description element
    if (ctx.a((String)null, "description")) {
      ctx.r(null, "description"); // discarding web-app description
    }

    // check for expected start tag
    if (ctx.a(1).a(ctx)) {
      // initialize as necessary
      Vector col = ListParsers.newList(ctx);
      // Each parse builds a fresh list, replacing whatever the field held before.
      ListParsers.readContextParams(col, ctx);
      // assign to target property
      contextParams = col;
    } else contextParams = null;

    if (ctx.a(2).a(ctx)) {
      // initialize as necessary
      Vector col = ListParsers.newList(ctx);
      ListParsers.readListeners(col, ctx);
      // assign to target property
      listeners = col;
    } else listeners = null;

    if (ctx.a(3).a(ctx)) {
      // initialize as necessary
      Vector col = ListParsers.newList(ctx);
      ListParsers.readServlets(col, ctx);
      // assign to target property
      servlets = col;
    } else servlets = null;

    if (ctx.a(4).a(ctx)) {
      // initialize as necessary
      Vector col = ListParsers.newList(ctx);
      ListParsers.readServletMappings(col, ctx);
      // assign to target property
      servletMappings = col;
    } else servletMappings=null;

    // skip optional welcome-file-list element
    if (ctx.a((String)null, "welcome-file-list")) {
      ctx.r(null, "welcome-file-list"); // ignored/not supported
    }
    ctx.j();
  }


  /**
   * Returns null when g is thrown, so callers must check the result. A result of another type
   * fails the cast and propagates as ClassCastException.
   */
  public static WebApp load(InputStream file) {
    WebApp webapp= null;

    try {
      c.a.a.b_2 bfact = new WebAppBindingFactory();
      f ucontext =  bfact.b();
      webapp = (WebApp) ucontext.a(file, "UTF8");
    }
    catch (g ex) {
      System.err.println("JiBXException");
      ex.printStackTrace();
    }
    return webapp;
  }

  public int getContextParamCount() { return contextParams.size(); }


  public ContextParam getContextParam(int index) {
    return (ContextParam)contextParams.get(index);
  }

  /**
   * Example: 2 declared listeners and 3 dynamicServlets entries give 5; a null list adds 0.
   */
  public int getListenerCount() {
    int count= (listeners == null)? 0 : listeners.size();
    return count + ((dynamicServlets == null)? 0 : dynamicServlets.size());
  }

  /**
   * Indexes below the declared count map to listeners, and the rest map to dynamicServlets shifted
   * down. With 2 declared, index 3 returns dynamicServlets.get(1), while index 5 with 3 dynamic
   * entries throws a ContainerException that has no message.
   */
  public b.a.f getListener(int index) throws ContainerException {
    int declared= (listeners == null)? 0 : listeners.size();
    if (index < declared) {
      try {
        Listener l= (Listener)listeners.get(index);
        // Each call loads the class and creates a new instance through its no-argument
        // constructor, so repeated calls return distinct objects.
        Class c= Class.forName(l.className);
        return (b.a.f)c.newInstance();
      }
      catch (ClassNotFoundException ex) {
        throw new ContainerException(ex);
      }
      catch (InstantiationException ex) {
        throw new ContainerException(ex);
      }
      catch (IllegalAccessException ex) {
        throw new ContainerException(ex);
      }
    }
    else if (dynamicServlets == null ||
             index >= (dynamicServlets.size()+declared))
      throw new ContainerException();
    else {
      index-= declared;
      return (b.a.f)dynamicServlets.get(index);
    }
  }

  public int getServletCount() { return servlets.size(); }

  public Servlet getServlet(int index) {
    return (Servlet)servlets.get(index);
  }

  public Class loadServletClass(Servlet s) throws ContainerException {
    try {
      return Class.forName(s.className);
    }
    catch (ClassNotFoundException ex) {
      throw new ContainerException(ex);
    }
  }

  public int getServletMappingCount() {
    return servletMappings.size();
  }

  public ServletMapping getServletMapping(int index) {
    return (ServletMapping)servletMappings.get(index);
  }

  public ResourceFactory getContainer() { return container; }
}
