/*
 * A dialog with two progress bars: a main bar whose percentage and remaining-time text are redrawn
 * by EtaTextHandler, and a count bar whose "progress/max" text is redrawn by PercentTextHandler.
 * Every setter first checks whether the views exist; until onCreate inflates the subclass layout,
 * it stores the value in a pending field, and onCreate replays those values once the views are
 * found. After a change, a setter posts an empty message to the matching handler, and the handler
 * then rebuilds the text. Three volatile flags record the pause, stop and cancel buttons so that
 * another thread can poll them.
 */
package com.briravio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

abstract public class AbstractProgressDialog extends AlertDialog {

	ProgressBar progressBar;
	TextView timeText;

	/**
	 * Set true in onStart and false in onStop; setProgress writes to the bar only while this is
	 * true.
	 */
	private boolean started;

	/**
	 * This and the other pending fields hold values given before onCreate until onCreate replays
	 * them.
	 */
	private int pendingTotal;

	private int pendingProgress;

	private int pendingCountProgress;

	/**
	 * Increments add up while pending, so calls of 3 and then 4 are replayed as a single increment
	 * of 7.
	 */
	private int pendingIncrement;
	private int pendingCountMax;


	ProgressBar countProgressBar;

	private int pendingCountIncrement;

	TextView percentText;

	NumberFormat percentFormat;

	private Handler updateHandler;

	TextView countText;

	String progressFormat;

	private Handler countHandler;

	private Drawable progressDrawable;

	private Drawable indeterminateDrawable;

	private boolean indeterminate;

	private CharSequence pendingMessage;

	private long pendingIncrementLong;

	/**
	 * Added to the main bar's maximum, and used by EtaTextHandler as the target amount when it
	 * estimates the remaining time.
	 */
	long estimatedTotal;

	protected Context context;

	public AbstractProgressDialog(Context context) {
		super(context);
		this.context = context;
	}


	/**
	 * Must only be reached after onCreate, because the handler is created there; every caller
	 * reaches it only once the views exist or the dialog has started.
	 */
	private void postBarUpdate() {
		updateHandler.sendEmptyMessage(0);
	}


	private void postCountUpdate() {
		countHandler.sendEmptyMessage(0);
	}


	protected abstract int getCountTextId();


	/**
	 * Checks started rather than the bar, so a value set before onStart is kept pending even when
	 * the views already exist.
	 */
	public void setProgress(int value) {
		if (started) {
			progressBar.setProgress(value);
			postBarUpdate();
		} else {
			pendingProgress = value;
		}
	}


	/**
	 * The bar's maximum is value plus estimatedTotal cast to int, e.g. 100 and 5000 give a maximum
	 * of 5100; startTime is reset here because it is the origin for the ETA's elapsed time.
	 */
	public void setTotal(int value, long estimatedTotal) {
		if (progressBar != null) {
			progressBar.setMax((int) (value + estimatedTotal));
			startTime = System.currentTimeMillis();
			this.estimatedTotal = estimatedTotal;
			postBarUpdate();
		} else {
			pendingTotal = value;
			this.estimatedTotal = estimatedTotal;
		}
	}


	public void setProgressDrawable(Drawable value) {
		if (progressBar != null) {
			progressBar.setProgressDrawable(value);
		} else {
			progressDrawable = value;
		}
	}


	public void setIndeterminate(boolean value) {
		if (progressBar != null) {
			progressBar.setIndeterminate(value);
		} else {
			indeterminate = value;
		}
	}


	protected abstract int getPercentTextId();


	public void setCountProgress(int value) {
		if (countProgressBar != null) {
			countProgressBar.setProgress(value);
			postCountUpdate();
		} else {
			pendingCountProgress = value;
		}
	}


	/**
	 * A negative valueLong restarts the ETA clock, clears progressSoFar and advances the bar by
	 * value alone. Otherwise, e.g. value 1 and valueLong 2048 advance the bar by 2049 and
	 * progressSoFar by 2048.
	 */
	public void incrementProgress(int value, long valueLong) {
		if (progressBar != null) {
			if(valueLong < 0) {
				startTime = System.currentTimeMillis();
				progressSoFar = 0;
				progressBar.incrementProgressBy(value);
			}
			else {
				progressSoFar += valueLong;
				progressBar.incrementProgressBy((int) (value+valueLong));
			}
			postBarUpdate();
		} else {
			// Both parts are summed while pending, but onCreate replays them only when the int
			// part is positive.
			pendingIncrement += value;
			pendingIncrementLong += valueLong;
		}
	}


	public void setIndeterminateDrawable(Drawable value) {
		if (progressBar != null) {
			progressBar.setIndeterminateDrawable(value);
		} else {
			indeterminateDrawable = value;
		}
	}


	protected abstract int getTimeTextId();


	public void setCountMax(int value) {
		if (countProgressBar != null) {
			countProgressBar.setMax(value);
			postCountUpdate();
		} else {
			pendingCountMax = value;
		}
	}


	protected abstract int getCountBarId();


	public void incrementCount(int value) {
		if (countProgressBar != null) {
			countProgressBar.incrementProgressBy(value);
			postCountUpdate();
		} else {
			pendingCountIncrement += value;
		}
	}


	protected abstract int getProgressBarId();


	protected abstract int getLayoutId();


	/**
	 * Before onCreate, this returns the pending maximum, which is 0 until setCountMax is called.
	 */
	public int getCountMax() {
		if (countProgressBar != null) {
			return countProgressBar.getMax();
		} else {
			return pendingCountMax;
		}
	}


	/**
	 * These three return fixed false values here; a subclass can override them.
	 */
	public boolean isDismissOnBack() {
		return false;
	}

	public boolean isHorizontalStyle() {
		return false;
	}

	public boolean isIndeterminateAllowed() {
		return false;
	}


	/**
	 * The pause button: pauses the update, or resumes it.
	 */
	public void onBeforeShow() {
		// Each call flips the flag, so two presses in a row leave it unchanged.
		paused = !paused;
	}


	/**
	 * The stop button: the update stops and keeps what it downloaded for the next run.
	 */
	public void onAfterShow() {
		stopped = true;
	}


	/**
	 * The cancel button: the update is cancelled and what it downloaded is dropped.
	 */
	public void onReset() {
		cancelled = true;
	}


	/**
	 * The flags are volatile so that a write made from a button handler is seen by a thread that
	 * polls the getters below.
	 */
	private volatile boolean paused;

	private volatile boolean stopped;

	private volatile boolean cancelled;


	/**
	 * True while the user has paused the update; the update waits.
	 */
	public boolean isPlaying() {
		// Reads the flag that onBeforeShow flips.
		return paused;
	}


	/**
	 * True once the user has cancelled the update.
	 */
	public boolean isPaused() {
		// Reads the flag that onReset sets; nothing in this class clears it.
		return cancelled;
	}


	/**
	 * True once the user has stopped the update.
	 */
	public boolean isReady() {
		// Reads the flag that onAfterShow sets; nothing in this class clears it.
		return stopped;
	}


	/**
	 * The amount counted since startTime; EtaTextHandler divides it by the elapsed time to get a
	 * rate.
	 */
	long progressSoFar = 0;
	long startTime;

	@Override
	protected void onCreate(Bundle bundle) {

		final Context context = this.context;
		LayoutInflater inflater = LayoutInflater.from(context);

		// Both handlers are created before any setter can post to them; they are bound to the
		// thread that runs onCreate.
		updateHandler = new EtaTextHandler(this);

		countHandler = new PercentTextHandler(this);

		View view = inflater.inflate(getLayoutId(), null);

		progressBar = (ProgressBar) view
		.findViewById(getProgressBarId());

		countProgressBar = (ProgressBar) view.findViewById(getCountBarId());

		timeText = (TextView) view.findViewById(getTimeTextId());

		// Pads each count to a width of 12.
		String format = "%12d/%12d";
		progressFormat = format;

		percentText = (TextView) view.findViewById(getPercentTextId());

		// Whole percents only, e.g. 0.426 formats as "43%".
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(0);

		countText = (TextView) view.findViewById(getCountTextId());

		setView(view);

		// Pending values are replayed through the public setters, which now see non-null views;
		// only positive values are replayed, so a pending 0 leaves the bar at its default.
		if (pendingTotal > 0) {
			setTotal(pendingTotal, estimatedTotal);
		}

		if (pendingCountMax > 0) {
			setCountMax(pendingCountMax);
		}

		if (pendingProgress > 0) {
			setProgress(pendingProgress);
		}

		if (pendingCountProgress > 0) {
			setCountProgress(pendingCountProgress);
		}

		if (pendingIncrement > 0) {
			incrementProgress(pendingIncrement, pendingIncrementLong);
		}

		if (pendingCountIncrement > 0) {
			incrementCount(pendingCountIncrement);
		}

		if (progressDrawable != null) {
			setProgressDrawable(progressDrawable);
		}

		if (indeterminateDrawable != null) {
			setIndeterminateDrawable(indeterminateDrawable);
		}

		if (pendingMessage != null) {
			setMessage(pendingMessage);
		}

		// Applied unconditionally, since false is also a meaningful setting.
		setIndeterminate(indeterminate);

		// Draws both texts once, even if no value was ever set.
		postBarUpdate();
		postCountUpdate();

		// Runs after setView so that the custom view is in place when the base class builds its
		// content.
		super.onCreate(bundle);
	}


	@Override
	public void onStart() {
		super.onStart();
		started = true;
	}


	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}


	/**
	 * A message given before the views exist is held and then applied near the end of onCreate.
	 */
	@Override
	public void setMessage(CharSequence message) {
		if (progressBar != null) {
			super.setMessage(message);
		} else {
			pendingMessage = message;
		}
	}
}
