/*
 * Handle to a pooled worker: release starts its task, isDone reports completion.
 */
package com.briravio.b.worker;

public interface Runner
{
	void release();
	boolean isDone();
}
