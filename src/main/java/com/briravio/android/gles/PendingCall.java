/*
 * A reflected renderer method and its arguments, stored by CallQueue.enqueue.
 */
package com.briravio.android.gles;

import java.lang.reflect.Method;

class PendingCall
{
	public Method method; 
	public Object[] args;
	final AGlesRenderer renderer;
	PendingCall(AGlesRenderer r) { renderer = r; }
}
