/*
 * Shared helpers for the offers tests: they find views by their exact text rather than by id,
 * click them, read a screen's text and take the intents it started. After each test the base class
 * puts Utils.variant back.
 */
package com.galtenex.pricedekho.offers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtenex.pricedekho.AppTestBase;
import com.galtenex.pricedekho.utils.Utils;

import org.junit.After;

/** Finding and clicking views by their text on the offers screens. */
abstract class OffersTestBase extends AppTestBase {

	@After
	public void restoreVariant() {
		// variant is static, so a test that switches it would otherwise leave it switched for the
		// tests after it.
		Utils.variant = Utils.VARIANT_SECONDARY;
	}

	/** The first TextView below root showing exactly this text (null if none). */
	static View byText(View root, String text) {
		// Searches depth first in child order; contentEquals compares characters, so styled text
		// matches too.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the view showing this text, or its nearest ancestor that listens for clicks. */
	static void clickText(View root, String text) {
		View view = byText(root, text);
		if (view == null)
			throw new AssertionError("no view shows \"" + text + "\" in:\n" + visibleText(root));
		// Text inside a row or button is seldom clickable itself, so the click climbs to the
		// nearest holder with a listener.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
	}

	static void clickText(Activity activity, String text) {
		clickText(activity.getWindow().getDecorView(), text);
	}

	static String text(Activity activity) {
		return visibleText(activity.getWindow().getDecorView());
	}

	/** The panel (heading plus its View all) headed by this text. */
	static View panel(Activity activity, String heading, int viewAllId) {
		View view = byText(activity.getWindow().getDecorView(), heading);
		while (view.findViewById(viewAllId) == null)
			view = (View) view.getParent();
		return view;
	}

	/** The intent the activity started last, or null. */
	static Intent next(Activity activity) {
		// Robolectric removes the intent it hands back, so a later assertNull(next(...)) shows
		// that a click started nothing new.
		return shadowOf(activity).getNextStartedActivity();
	}
}
