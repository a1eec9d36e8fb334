/*
 * Supplies the view ids for AbstractProgressDialog's two-bar layout. The count text and count bar
 * use the secondary views, the time text uses progress_number, and the main bar and percent text
 * use the primary views.
 */
package com.briravio.exploralite.Tapon;

import android.content.Context;

import com.briravio.android.AbstractProgressDialog;
import com.briravio.exploralite.ssklondikeFR.R;

public class DoubleProgressDialog extends AbstractProgressDialog {

    public DoubleProgressDialog(Context aContext) {
        super(aContext);
    }

    @Override
    protected int getCountTextId() {
        return R.id.secondary_progress_number;
    }

    @Override
    protected int getPercentTextId() {
        return R.id.progress_percent;
    }

    @Override
    protected int getTimeTextId() {
        return R.id.progress_number;
    }

    @Override
    protected int getCountBarId() {
        return R.id.secondaryProgress;
    }
    @Override
    protected int getProgressBarId() {
        return R.id.progress;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_dialog_double_progress;
    }
}
