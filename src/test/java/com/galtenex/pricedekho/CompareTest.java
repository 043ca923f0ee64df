/*
 * Drives the product comparison through Robolectric. A products listing opened for a category
 * fills a two-slot compare bar, and Go opens the compare screen. The edit dialog then swaps the
 * second product, and a new compare screen is built from the intent the old one started.
 * waitForCompare is the shared wait for every compare screen: it treats the screen as loaded once
 * the price heading shows. A second test opens the compare screen directly with an id the data has
 * no product for and checks that nothing comparative is drawn.
 */
package com.galtenex.pricedekho;

import static com.galtenex.pricedekho.ProductDetailTest.click;
import static com.galtenex.pricedekho.ProductDetailTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.CompareActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.json.objects.VCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Compare two products (job 14): the listing's compare bar, the compare screen, changing a product. */
public class CompareTest extends AppTestBase {

	/**
	 * Waits until the decor view holds a view with the exact price heading text, then returns the
	 * same activity so calls chain as waitForCompare(follow(list)).
	 */
	static Activity waitForCompare(final Activity compare) throws Exception {
		waitFor(() -> findText(compare.getWindow().getDecorView(), "Price List") != null);
		return compare;
	}

	@Test
	public void compareTwoFromListingThenChangeOne() throws Exception {
		VCategory mobiles = new VCategory();
		mobiles.setId(1);
		mobiles.setName("Mobiles");
		mobiles.setLinkRewrite("mobiles");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class);
		intent.putExtra("category", mobiles);
		intent.putExtra("pageContentId", "1");
		intent.putExtra("pageLinkRewrite", "mobiles");
		final Activity list = start(ProductsActivity.class, intent);
		final View root = list.getWindow().getDecorView();
		// The listing fills in asynchronously, so a Compare label must exist before it can be
		// clicked.
		waitFor(() -> findText(root, "Compare") != null);
		click(root, "Compare");
		settle();
		// With a single product in the bar, Go must refuse: it shows the toast and starts no
		// activity.
		list.findViewById(R.id.btnGo).performClick();
		assertEquals("Please add one more product to compare.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
		// Closing the only filled slot empties the bar, which is then hidden entirely rather than
		// shown empty.
		list.findViewById(R.id.imgCloseCompare1).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.compareBar).getVisibility());
		settle();
		// Two Compare clicks with a settle between them fill both slots, and the bar's visible
		// text must then name both products.
		click(root, "Compare");
		settle();
		click(root, "Compare");
		settle();
		String bar = visibleText(list.findViewById(R.id.compareBar));
		assertTrue(bar, bar.contains("Lumo Pro 13 (12 GB RAM, 256 GB)") && bar.contains("Novaphone Pro 20 (12 GB RAM, 64 GB)"));

		list.findViewById(R.id.btnGo).performClick();
		// The screen must show both titles, a spec row and the store link, which proves the
		// comparison data loaded and not just the names.
		Activity compare = waitForCompare(follow(list));
		String text = visibleText(compare.getWindow().getDecorView());
		assertTrue(text, text.contains("Lumo Pro 13 (12 GB RAM, 256 GB)") && text.contains("Novaphone Pro 20 (12 GB RAM, 64 GB)")
				&& text.contains("Operating System") && text.contains("Go to store"));

		// The second slot's edit icon opens a dialog whose spinners fill asynchronously. The model
		// list only loads after a brand is picked, so each wait must come before its selection.
		// Brand position 4 and model position 1 select the product the later assertion expects.
		compare.findViewById(R.id.imgEdit2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		final Spinner brand = (Spinner) dialog.findViewById(R.id.sp_brand), model = (Spinner) dialog.findViewById(R.id.sp_model);
		waitFor(() -> brand.getCount() > 1);
		brand.setSelection(4);
		waitFor(() -> model.getCount() > 1);
		settle();
		model.setSelection(1);
		settle();
		dialog.findViewById(R.id.btnApply).performClick();
		// Apply finishes this compare screen and starts another. The new one is built by hand from
		// that started intent with setup(), since nothing launches it on its own.
		assertTrue(compare.isFinishing());
		ActivityController<CompareActivity> changed = Robolectric.buildActivity(CompareActivity.class,
				shadowOf(compare).getNextStartedActivity()).setup();
		text = visibleText(waitForCompare(changed.get()).getWindow().getDecorView());
		assertTrue(text, text.contains("Lumo Pro 13 (12 GB RAM, 256 GB)") && text.contains("Orbix Max 12 (8 GB RAM, 128 GB)"));
		// a screen the system re-creates loads the comparison again
		changed.recreate();
		assertEquals(text, visibleText(waitForCompare(changed.get()).getWindow().getDecorView()));
	}

	@Test
	public void compareWithOneProductMissingShowsNoComparison() throws Exception {
		// The right id is one the test data has no product for, so the screen gets one resolvable
		// and one unresolvable product.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompareActivity.class);
		intent.putExtra("compareProdLeftId", "1001");
		intent.putExtra("compareProdRightId", "99999");
		Activity compare = start(CompareActivity.class, intent);
		// The edit icon appearing shows the layout is in place. waitForCompare cannot be used here
		// because the price heading it waits for must never appear.
		waitFor(() -> compare.findViewById(R.id.imgEdit1) != null);
		settle();
		String text = visibleText(compare.getWindow().getDecorView());
		// No product text, price heading or spec group heading may show, so a half-filled
		// comparison counts as a failure.
		assertFalse(text, text.contains("Novaphone") || text.contains("Price List") || text.contains("General"));
	}
}
