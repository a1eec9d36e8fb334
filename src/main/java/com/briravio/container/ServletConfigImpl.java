/*
 * Holds a servlet's name and its context and copies the servlet's init parameters into a map. The
 * accessors a_ and b_ return the context and the name.
 */
package com.briravio.container;

import com.briravio.container.conf.InitParam;
import com.briravio.container.conf.Servlet;
import java.util.HashMap;
import java.util.Map;

public class ServletConfigImpl implements b.a.c_2 {
    private String servletName;
    private b.a.d context;
    private Map initParams = null;

    public ServletConfigImpl(b.a.d context, Servlet servlet) {
	servletName = servlet.name;
	this.context = context;
	// initParams stays null when the servlet has no parameters; if a name repeats, the HashMap
	// keeps the later value.
	if (servlet.initParams != null) {
	    initParams = new HashMap();
	    for (int i = 0; i < servlet.initParams.size(); i++) {
		InitParam initParam = (InitParam) servlet.initParams.get(i);
		initParams.put(initParam.name, initParam.value);
	    }
	}
    }

    @Override
    public b.a.d a_() {
	return context;
    }

    @Override
    public String b_() {
	return servletName;
    }
}
