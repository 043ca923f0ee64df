/*
 * Starts a resend-verification task when the resend button is tapped, building the request from
 * the user's parameters.
 */
package com.galtenex.pricedekho.dialogs;

import android.os.AsyncTask;
import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class ResendMailClickListener implements View.OnClickListener
{

    private ResendMailDialog dialog;

    ResendMailClickListener(ResendMailDialog dialog)
    {
      this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        // A new task starts only when none exists or the last one has FINISHED, so taps during a
        // running request are ignored.
        if ((this.dialog.resendTask == null) || (this.dialog.resendTask.getStatus() == AsyncTask.Status.FINISHED))
        {
            this.dialog.resendTask = new ResendEmailTask(this.dialog, this.dialog.activity, Utils.toNameValuePairs(Utils.getUserParams(this.dialog.activity)));
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // queueing behind them.
            this.dialog.resendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }
}
