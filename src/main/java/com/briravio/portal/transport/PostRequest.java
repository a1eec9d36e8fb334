package com.briravio.portal.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts to the registration server as one user: each action is an HTTP POST to
 * baseUrl/action?login=user&password=passwordHash whose body and answer the caller writes and reads.
 */
public class PostRequest {
	private String baseUrl;
	private String user;
	private String password;

	public PostRequest(String baseUrl, String user, String password) {
		this.baseUrl = baseUrl;
		this.user = user;
		this.password = password;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * Opens the POST of the given action.
	 */
	public StreamConnection post(String action) throws IOException {
		StringBuffer url = new StringBuffer(baseUrl);
		if (!baseUrl.endsWith("/")) {
			url.append('/');
		}
		url.append(action);
		url.append("?login=").append(URLEncoder.encode(String.valueOf(user), "UTF-8"));
		url.append("&password=").append(URLEncoder.encode(String.valueOf(password), "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		return new StreamConnection(connection);
	}
}
