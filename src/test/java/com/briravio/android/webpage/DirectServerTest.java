package com.briravio.android.webpage;

import static org.junit.Assert.assertEquals;

import com.briravio.android.StringCallback;
import com.briravio.application.ContextKeys;
import com.briravio.container.PortServerOptions;
import com.briravio.container.WebAppServerTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The in-process server runs a page of the web app (the tree's EmptySvgHandler) and answers
 * before registerOnce returns.
 */
public class DirectServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void registerOnceAnswersPageInProcess() throws Exception {
	PortServerOptions ops = WebAppServerTest.options(folder.newFolder());
	DirectServer server = new DirectServer(ops, null);
	final String[] result = new String[1];
	server.registerOnce("GET /Cam/Memory?a=zoom HTTP/1.1", new StringCallback() {
	    public void onResult(String text) {
		result[0] = text;
	    }
	});
	assertEquals("<svg></svg>", result[0].trim());
	assertEquals("zoom", server.getSource().a(ContextKeys.actionKey));
    }
}
