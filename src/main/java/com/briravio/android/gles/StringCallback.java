/*
 * Receives one text result from a request, such as SocketHttpThread's raw reply.
 */
package com.briravio.android.gles;

public interface StringCallback
{
	void onResult(String result);
}
