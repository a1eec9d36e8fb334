package com.briravio.android.gles;

import com.briravio.android.ResponseCallback;

class QueuedRequestCallback implements ResponseCallback
{
	final QueuedRequest request;

	QueuedRequestCallback(QueuedRequest r) { request = r; }

	@Override
	public void onResult(String result) { if (request.callback != null) request.callback.onResult(result); }
}
