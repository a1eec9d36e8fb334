/*
 * Plain public settings for a server, such as the context path, web root, host and headers.
 */
package com.briravio.container;

import com.briravio.container.conf.WebApp;
import java.util.Map;

public class ServerOptions {

	public String contextPath;
	public String label;
	public String webRoot;
	public String host;
	public Map headers;
	public WebApp logger;
}
