/*
 * Handles the result of loading the dialog Tag Manager container. The holder goes to
 * LanguageDialog and the shared tagManagerReady flag records success. On success the dialog tags
 * are refreshed and the custom macros registered.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

import com.galtenex.pricedekho.dialogs.LanguageDialog;

final class DialogContainerCallback implements com.google.android.gms.common.api.ResultCallback {
	
	/**
	 * Callback for GTM container callback.
	 * @param context
	 */
	DialogContainerCallback(Context context){
		this.context = context;
	}
	
	@Override
	public final void onResult(final com.google.android.gms.common.api.Result loadResult) {
		final com.google.android.gms.tagmanager.ContainerHolder result = (com.google.android.gms.tagmanager.ContainerHolder) loadResult;
	    // The holder is stored before the status check, so LanguageDialog receives it even when
	    // loading failed.
	    LanguageDialog.setHolder(result);
	    
        final com.google.android.gms.tagmanager.Container container = result.getContainer();
        if(!result.getStatus().isSuccess()) {
            Log.e("PriceDekho", "failure loading GTM container");
            TrackerUtil.tagManagerReady = false;
        } else {
			TrackerUtil.tagManagerReady = true;
			TrackerUtil.refreshDialogTags(context);
			LanguageDialog.setHolder(result);
	        MacroRegistrar.registerMacros(container);
	        // The listener registers the macros again on each newer container that becomes
	        // available.
	        result.setContainerAvailableListener(new MacroRegistrar());
        }
	
	}

	private Context context;
	
	
}
