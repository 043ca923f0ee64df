/*
 * Shows a product listing for a category; the listing fragment is passed to the parent.
 * setupContent reads the page id, link rewrite, link name and category from the intent and derives
 * a title. When no category was passed, it looks one up from the link rewrite so onResume and
 * onStop can track by category name.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.ProductListFragment;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

public class ProductsActivity extends NavigationDrawerActivity {
	private VCategory category;
	
	public ProductsActivity() {
		super(new ProductListFragment(), "ProductListing", TitleImage.TITLE_LOGO, true);
	}

	@Override
	protected final void setupActionBar(final ActionBar actionBar) {
		actionBar.setDisplayShowTitleEnabled(true);
	}

	@Override
	protected final void setupContent() {
		// The extras must be present; every value here is read from them.
		super.pageContentId = super.getIntent().getExtras().getString("pageContentId");
		super.pageLinkRewrite = super.getIntent().getExtras().getString("pageLinkRewrite");
		this.category = (VCategory) super.getIntent().getExtras().getSerializable("category");
		super.pageLinkName = super.getIntent().getExtras().getString("pageLinkName");

		// The link name wins for the title. Otherwise the rewrite is used without a leading slash,
		// so "/mobiles" becomes Utils.formatTitle("mobiles").
		if (super.pageLinkName != null && !super.pageLinkName.trim().isEmpty()) {
			this.setTitle(super.pageLinkName);
		} else if (super.pageLinkRewrite != null && !super.pageLinkRewrite.trim().isEmpty()) {
			if (super.pageLinkRewrite.startsWith("/")) {
				super.pageLinkRewrite = super.pageLinkRewrite.substring(1);
			}

			this.setTitle(Utils.formatTitle(super.pageLinkRewrite));
		}

		// Looks up the category by its link rewrite. An id of 0 counts as not found, leaving the
		// intent's name and id in place.
		if (this.category == null && super.pageLinkRewrite != null) {
			this.category = Utils.findCategory(this, super.pageLinkRewrite, super.database);
			if (this.category != null && this.category.getId() != 0) {
				super.pageLinkName = this.category.getName();
				super.pageContentId = String.valueOf(this.category.getId());
			}
		}
	}

	@Override
	protected void onResume() {
		backPressedOnce = false;
		// Tracks "ProductListing-" plus the category name, or plain "ProductListing" when no
		// category is known.
		TrackerUtil.trackScreenOpen(this, this.category != null ? "ProductListing-" + this.category.getName() : "ProductListing");
		super.onResume();
	}

	@Override
	protected void onStop() {
		backPressedOnce = false;
		TrackerUtil.trackScreenClose(this, this.category != null ? "ProductListing-" + this.category.getName() : "ProductListing");
		super.onStop();
	}

	/**
	 * May return null when no category was passed in and the lookup found none.
	 */
	public final VCategory getCategory() {
		return this.category;
	}
}
