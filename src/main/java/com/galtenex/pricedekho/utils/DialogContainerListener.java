/*
 * Passes each newly available dialog container holder to LanguageDialog, and
 * TrackerUtil.refreshDialogTags installs it after a refresh.
 */
package com.galtenex.pricedekho.utils;

import com.galtenex.pricedekho.dialogs.LanguageDialog;

final class DialogContainerListener implements com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener {
	
	@Override
	public final void onContainerAvailable(final com.google.android.gms.tagmanager.ContainerHolder result) {
		LanguageDialog.setHolder(result);
	}
}
