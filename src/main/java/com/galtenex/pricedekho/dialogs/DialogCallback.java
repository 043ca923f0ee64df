/*
 * Callback through which the popups hand back a result list or a negative choice.
 */
package com.galtenex.pricedekho.dialogs;

import java.util.List;

/**
 * Receives a dialog's outcome: the positive result (which may be null) or the negative choice.
 */
public interface DialogCallback {

	void onResult(List<Object> result);

	void onNegativeClick();
}
