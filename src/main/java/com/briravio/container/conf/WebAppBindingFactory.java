package com.briravio.container.conf;

import c.a.a.d;
import c.a.a.e;
import c.a.a.f;

/**
 * Default JiBX binding factory implementation.
 */
public class WebAppBindingFactory implements c.a.a.b_2 {

  //  construct array of mapping classes
  private Class[] ruleClasses = new Class[] {
     InitParamRule.
        class, ContextParamRule.
        class, ListenerRule.class, ServletRule.
        class,
     ServletMappingRule.
        class, WebAppRule.class};
  //  construct array of default rule instances
  private e[] rules = new e[] {
        new InitParamRule(),
     new ContextParamRule(),
     new ListenerRule(),
     new ServletRule(),
     new ServletMappingRule(),
     new WebAppRule()
  };
  //  construct array of class names
  private String[] ruleClassNames = new String[] {
        "com.briravio.tinyServletContainer.conf.InitParam",
     "com.briravio.tinyServletContainer.conf.ContextParam",
     "com.briravio.tinyServletContainer.conf.Listener",
     "com.briravio.tinyServletContainer.conf.Servlet",
     "com.briravio.tinyServletContainer.conf.ServletMapping",
     "com.briravio.tinyServletContainer.conf.WebApp"
  };
  //  construct array of namespace URIs
  private String[] namespaceUris = new String[] {
     "",
     "http://www.w3.org/XML/1998/namespace"
  };
  //  construct array of element names
  private String[] elementNames = new String[] {
     "init-param",
     "context-param",
     "listener",
     "servlet",
     "servlet-mapping",
     "web-app"
  };
  // construct array of namespace prefixes
  private String[] prefixes = new String[6];
  // no default prefixes
  private String[] defaultPrefixes = null;

  /**
   * Arrays are parallel: position 0 init-param through 5 web-app in every array, the same numbers
   * ListParsers, Servlet and WebApp pass to the context.
   */
  protected WebAppBindingFactory() {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public d a() {
    // ruleClassNames and ruleClasses must keep the same length and order.
    return new c.a.a.a.a_2(ruleClassNames,
                                            ruleClasses,
                                            namespaceUris);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public f b() {
    // The count 6 equals the length of rules, elementNames and prefixes; adding an element means
    // growing all of them together.
    return new c.a.a.a.b_2(6, rules, prefixes,
                                   elementNames, defaultPrefixes);
  }

}
