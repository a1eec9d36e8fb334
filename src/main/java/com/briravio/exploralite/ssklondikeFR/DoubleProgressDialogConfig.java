package com.briravio.exploralite.ssklondikeFR;

import android.content.Context;

import com.briravio.android.AbstractProgressDialog;

/**
 * Maps the views of the double progress layout. The secondary bar and number show the file being
 * copied; the main bar, percent and number show the whole update and the time left.
 */
public class DoubleProgressDialogConfig extends AbstractProgressDialog
{

    public DoubleProgressDialogConfig(Context pContext)
    {
        super(pContext);
    }

    @Override
    protected int getCountTextId()
    {
        return R.id.secondary_progress_number;
    }

    @Override
    protected int getPercentTextId()
    {
        return R.id.progress_percent;
    }

    @Override
    protected int getTimeTextId()
    {
        // The time text goes into progress_number, not into a view named for time.
        return R.id.progress_number;
    }

    @Override
    protected int getCountBarId()
    {
        return R.id.secondaryProgress;
    }

    @Override
    protected int getProgressBarId()
    {
        return R.id.progress;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.alert_dialog_double_progress;
    }

}
