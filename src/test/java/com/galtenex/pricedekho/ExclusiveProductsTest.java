/*
 * Exercises the exclusive-products screen. Its panels load with a starting minimum discount, and
 * lowering that discount through the filter's seek bar reloads them. The reload is driven by the
 * listener's onStopTrackingTouch, called by hand after setProgress because a programmatic change
 * is not a touch. The filter panel then closes itself. Links in the reloaded panels are checked
 * through the intents they start.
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
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.ExclusiveProductsActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;

import org.junit.Test;

/** Exclusive products / online sale (job 18): panels per category and the discount filter. */
public class ExclusiveProductsTest extends AppTestBase {

	@Test
	public void panelsReloadWithLowerDiscountAndOpenCategoryAndProduct() throws Exception {
		final Activity page = start(ExclusiveProductsActivity.class, new Intent());
		final View root = page.getWindow().getDecorView();
		waitFor(() -> findText(root, "Orbix X17 (12 GB RAM, 64 GB)") != null);
		// The second product is absent at the starting discount, so its later appearance can only
		// come from the reload.
		assertTrue(visibleText(root).contains("37 % off"));
		assertNull(findText(root, "Kairo X14 (12 GB RAM, 256 GB)"));

		page.findViewById(R.id.btnFilter).performClick();
		SeekBar discount = (SeekBar) page.findViewById(R.id.seekBarDiscount);
		// Opening the filter swaps the button label to its close form.
		assertEquals("Close ✕", ((android.widget.TextView) page.findViewById(R.id.btnFilter)).getText().toString());
		discount.setProgress(2);
		shadowOf(discount).getOnSeekBarChangeListener().onStopTrackingTouch(discount);
		waitFor(() -> findText(root, "Kairo X14 (12 GB RAM, 256 GB)") != null);
		// After the reload the seek bar is gone from the view tree and the filter heading hidden,
		// which shows that the panel closed.
		assertNull(page.findViewById(R.id.seekBarDiscount));
		assertFalse(visibleText(root).contains("Minimum discount"));

		// View All starts the category listing for the panel's category, and a product tap starts
		// its details with the product's id.
		click(root, "View All");
		Intent category = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductsActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("mobiles", category.getStringExtra("pageLinkRewrite"));
		click(root, "Kairo X14 (12 GB RAM, 256 GB)");
		Intent product = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1005", product.getStringExtra("pageContentId"));
	}
}
