/*
 * Background loader used by the store fragments. execute receives a URL, loadContent fetches it
 * with Utils.getRequest off the UI thread, and onPostExecute passes the resulting string, or null,
 * to the fragment's onLoaded on the UI thread.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

/**
 * Fetches one URL's content in the background and hands the string to the fragment's onLoaded.
 */
public final class FragmentLoadTask extends WebServiceTask {
    private BaseStoreFragment fragment;

    /**
     * Both runRequest and doInBackground route to loadContent, so the fetch is the same whichever
     * entry point the base task uses.
     */
    @Override
    protected final Object runRequest(String[] params) {
        return loadContent(params);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadContent((String) params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        // The fragment is notified before the base class's onPostExecute runs.
        this.fragment.onLoaded(resultStr);
        super.onPostExecute(resultStr);
    }

    public FragmentLoadTask(BaseStoreFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    private String loadContent(String... params) {
        // Returns null when the task is cancelled or given no URL, and onLoaded then receives
        // null.
        if (isCancelled() || params == null || params.length <= 0) {
            return null;
        }
        // Only the first URL is fetched. Any extra params are ignored.
        return Utils.getRequest(params[0]);
    }
}
