/*
 * Forwards the registry's result to the owning QueuedRequest's callback, and drops the result when
 * that callback is null.
 */
package com.briravio.android.gles;

import com.briravio.android.StringCallback;

class QueuedRequestCallback implements StringCallback
{
	final QueuedRequest request;

	QueuedRequestCallback(QueuedRequest r) { request = r; }

	@Override
	public void onResult(String result) { if (request.callback != null) request.callback.onResult(result); }
}
