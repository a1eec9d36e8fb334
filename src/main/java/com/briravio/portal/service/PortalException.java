/*
 * Checked exception carrying an integer code and an optional cause held in its own field rather
 * than in Throwable's. getCause returns that field. printStackTrace writes the exception, its own
 * trace, then a "Caused by" line and the cause's trace. All of this runs under a lock on the
 * stream, so the block is not interleaved with other writers synchronizing on it.
 */
package com.briravio.portal.service;

import java.io.PrintStream;

public class PortalException extends Exception {
    protected int code = 0;
    private Throwable cause = null;

    public PortalException(int code) {
        this.code = code;
    }

    public PortalException(int code, Throwable cause) {
        this.cause = cause;
        this.code = code;
    }

    @Override // java.lang.Throwable
    public Throwable getCause() {
        return this.cause;
    }

    @Override // java.lang.Throwable
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    @Override // java.lang.Throwable
    public void printStackTrace(PrintStream s) {
        synchronized (s) {
            s.println(this);
            super.printStackTrace(s);
            if (this.cause != null) {
                s.println("Caused by");
                this.cause.printStackTrace(s);
            }
        }
    }
}
