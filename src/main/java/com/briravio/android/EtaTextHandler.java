/*
 * Redraws the main bar's percentage and remaining-time text each time an AbstractProgressDialog
 * posts a message. It holds the dialog through a weak reference, so a message handled after the
 * dialog has been collected does nothing.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.lang.ref.WeakReference;

final class EtaTextHandler extends Handler {

	final WeakReference dialogRef;

	public EtaTextHandler(AbstractProgressDialog dialog) {
		this.dialogRef = new WeakReference(dialog);
	}


	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		AbstractProgressDialog dialog = (AbstractProgressDialog) dialogRef.get();

		if (dialog != null) {

			double percent = ((double) dialog.progressBar.getProgress() / (double) dialog.progressBar.getMax());
			// The percentage shown is capped at 99%.
			percent = (percent >= 0.99) ? 0.99 : percent;

			// Until some progress has been counted, the time text stays empty.
			if(dialog.progressSoFar > 0) {
				long eta = 0;
				long totalElapsed = (System.currentTimeMillis() - dialog.startTime);
				// Rate is amount per millisecond. For example, 1000 done in 2000 ms gives 0.5;
				// with an estimatedTotal of 61000, that gives 120000 ms, which is 120 s, so
				// minutes is 2 and the text reads "3min".
				double speed = ((double) dialog.progressSoFar / (double) totalElapsed);
				eta = (long) ((dialog.estimatedTotal - dialog.progressSoFar) / speed);
				eta /= 1000;
				long minutes = eta / 60L;
				long seconds = eta - minutes * 60L;
				long hours = minutes / 60L;
				minutes = minutes - hours * 60L;
				String s = "";
				s += (hours>0) ? hours + "h " : "";
				// A remaining time under one minute with no hours produces empty text.
				s += (minutes>0) ? (minutes+1) + "min" : "";

				dialog.timeText.setText(s);
			}
			else {
				dialog.timeText.setText("");
			}

			SpannableString tmp = new SpannableString(dialog.percentFormat.format(percent));
			tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.percentText.setText(tmp);
		}
	}
}
