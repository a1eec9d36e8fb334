package com.briravio.android.gles;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Stores the calls to the OpenGL renderer so they can be executed later.
 */
public class CallQueue extends ArrayList<PendingCall>
{
	final AGlesRenderer renderer;
	protected CallQueue(AGlesRenderer r) { super(); renderer = r; }

	/**
	 * Retrieve the oldest pending call and returns it.
	 * @return a PendingCall object or null if the queue is empty
	 */
	public synchronized PendingCall takeNext()
	{
		PendingCall pc = null;
		if (size() != 0)
		{
			// Index 0 holds the oldest call. Both methods are synchronized on the queue, so a take
			// never interleaves with an enqueue.
			pc = (PendingCall) remove(0);
		}
		return pc;
	}

	/**
	 * Enqueue a new call. No result is returned 
	 * @param function a Method object representing the method to call
	 * @param args the parameter that will be supplied to the method at execution
	 */
	public synchronized void enqueue(Method function, Object... args)
	{
		// Drop the pending location update so only the newest one is kept
		if (function.getName().compareTo("glThreadUpdateLocation") == 0)
		{
			// Only the highest matching index is removed. Since every enqueue of this name removes
			// the earlier one, at most one is pending.
			int idx = -1;
			for (int i = 0; i < size(); i++)
			{
				idx = (((PendingCall) get(i)).method.getName().compareTo("glThreadUpdateLocation") == 0)?i:idx;
			}
			if (idx != -1)
				remove(idx);
		}

		if (function.getName().compareTo("glThreadUpdateCompass") == 0)
		{
			int idx = -1;
			for (int i = 0; i < size(); i++)
			{
				idx = (((PendingCall) get(i)).method.getName().compareTo("glThreadUpdateCompass") == 0)?i:idx;
			}
			if (idx != -1)
				remove(idx);
		}
			
		// Above 128 pending calls the new call is dropped with only a log line. At exactly 128 it
		// is still added, so up to 129 can be queued.
		if (size() > 128)
		{
			Log.i("glesmap", "setSvg stack is Full:"+size());
		}
		else
		{
			PendingCall pc = new PendingCall(renderer);
			pc.method = function;
    		pc.args = args;
    		add(pc);
		}
	}
}
