package com.briravio.application;

import static org.junit.Assert.assertEquals;

import com.briravio.android.StringCallback;
import com.briravio.android.webpage.DirectServer;
import com.briravio.container.PortServerOptions;
import com.briravio.container.WebAppServerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The page's battery hook (/battery?blp=..&ac=..) keeps both values in the session.
 */
public class BatteryStatusServletTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void batteryStoresTheValuesItIsGiven() throws Exception {
	PortServerOptions ops = WebAppServerTest.options(folder.newFolder());
	DirectServer server = new DirectServer(ops, null);
	final String[] result = new String[1];
	server.registerOnce("GET /Cam/battery?blp=57&ac=1 HTTP/1.1", new StringCallback() {
	    public void onResult(String text) {
		result[0] = text;
	    }
	});
	assertEquals("<svg></svg>", result[0].trim());
	assertEquals("57", server.getSource().a(ContextKeys.localeKey));
	assertEquals("1", server.getSource().a(ContextKeys.tokenKey));
    }
}
