/*
 * Redraws the count text of an AbstractProgressDialog as the count bar's progress and maximum,
 * formatted with the dialog's progressFormat, so 7 of 20 shows as two right-aligned numbers 12
 * characters wide. It holds the dialog weakly and ignores messages once the dialog is gone.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PercentTextHandler extends Handler {

	final WeakReference dialogRef;

	public PercentTextHandler(AbstractProgressDialog dialog) {
		this.dialogRef = new WeakReference(dialog);
	}


	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		AbstractProgressDialog dialog = (AbstractProgressDialog) dialogRef.get();

		if (dialog != null) {

			int progress = dialog.countProgressBar.getProgress();

			int max = dialog.countProgressBar.getMax();

			dialog.countText.setText(String.format(dialog.progressFormat,
					progress, max));

		}
	}
}
