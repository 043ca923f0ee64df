package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

import com.galtenex.pricedekho.dialogs.LanguageDialog;

/**
 * Load callback for the dialog container. The result is held by LanguageDialog instead of
 * com.google.android.gcm.b.
 */
final class DialogContainerCallback implements com.google.android.gms.common.api.o {
	
	/**
	 * Callback for GTM container callback.
	 * @param context
	 */
	DialogContainerCallback(Context context){
		this.context = context;
	}
	
	@Override
	public final void a(final com.google.android.gms.common.api.n loadResult) {
		final com.google.android.gms.tagmanager.f result = (com.google.android.gms.tagmanager.f) loadResult;
	    // Stored before the status check, so failed results are kept as well.
	    LanguageDialog.setHolder(result);
	    
        final com.google.android.gms.tagmanager.a container = result.c();
        if(!result.a().e()) {
            Log.e("PriceDekho", "failure loading GTM container");
            // This also stops tagging through the main manager, because both share the flag.
            TrackerUtil.tagManagerReady = false;
        } else {
			TrackerUtil.tagManagerReady = true;
			TrackerUtil.refreshDialogTags(context);
			LanguageDialog.setHolder(result);
	        MacroRegistrar.registerMacros(container);
	        result.a(new MacroRegistrar());
        }
	
	}

	private Context context;
	
	
}
