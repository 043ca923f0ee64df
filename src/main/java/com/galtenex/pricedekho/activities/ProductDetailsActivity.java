/*
 * Shows a product's details. setupContent builds a request from the intent extras, and the
 * CallbackTask's reply comes back through onResponse. onResponse fills in the product when none
 * was passed in, replaces the loading fragment with ProductDetailFragment, and re-runs onResume so
 * the screen is tracked under the product's name.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.ProductDetailFragment;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

public class ProductDetailsActivity extends NavigationDrawerActivity implements ResponseListener {
	/**
	 * True when pageContentId is an encrypted id; cleared once the numeric id is read from the
	 * reply.
	 */
	private boolean encryptedId;
	private String linkRewrite;
	private boolean isModel;
	private Product product;
	private CallbackTask productTask;
	private ProductDetailsWrapper detailsWrapper;
	
	public ProductDetailsActivity() {
		super(new LoadingFragment(), "ProductDetail", TitleImage.TITLE_LOGO, true);
	}

	public final boolean isModel() {
		return this.isModel;
	}

	/**
	 * Picks one lookup parameter in priority order: link rewrite, model id, encrypted id, then
	 * product id. For example, isModel true with id "42" and no rewrite gives id_model=42.
	 * "details" is "false" only when a Product was passed in.
	 */
	@Override
	protected final void setupContent() {
		final Bundle args = getIntent().getExtras();
		super.pageContentId = args.getString("pageContentId");
		this.encryptedId = args.getBoolean("pageEncryptedId", false);
		this.linkRewrite = args.getString("pageLinkRewrite");
		this.isModel = args.getBoolean("isModel", false);
		this.product = (Product) args.getSerializable("pageObject");
		if (this.product != null) {
			this.setTitle(this.product.getName());
		}

		// Requests only when no earlier request is pending; the reply goes to onResponse.
		if (this.productTask == null || this.productTask.getStatus() == AsyncTask.Status.FINISHED) {
			this.productTask = new CallbackTask(this, this);
			if (this.productTask.getStatus() != AsyncTask.Status.RUNNING) {

				final StringBuilder url = new StringBuilder();
				url.append("http://api.shopping.example/WebService/GetProductDetails?");

				if (this.linkRewrite != null) {
					url.append("link_rewrite=").append(this.linkRewrite);
				}
				else {
					if (this.isModel) {
						url.append("id_model=").append(super.pageContentId);
					} else if (this.encryptedId) {
						url.append("encrypted_id=").append(super.pageContentId);
					} else {
						url.append("id_product=").append(super.pageContentId);
					}
				}

				String details = Boolean.toString(true);
				if (this.product != null) {
					details = Boolean.toString(false);
				} else {
					details = Boolean.toString(true);
				}

				url.append(Utils.buildQueryString(screenName, "productClicked", AppConfig.getInstance(), new String[] { "details", details }));

				this.productTask.executeRequest(url.toString());
			}
		}
	}

	/**
	 * Plays the reverse of the forward slide animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(com.buyingiq.app.R.anim.slide_in_left, com.buyingiq.app.R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		backPressedOnce = false;
		// Tracked only once the product is known. onResponse calls this again after filling it in,
		// giving names like "ProductDetail-<category>-<name>".
		if (this.product != null) {
			TrackerUtil.trackScreenOpen(this, "ProductDetail" + (this.product != null ? "-" + this.product.getCategoryName() : "")
					+ (this.product != null ? "-" + this.product.getName() : ""));
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		backPressedOnce = false;
		// Always tracked, falling back to plain "ProductDetail" while the product is still null.
		TrackerUtil.trackScreenClose(this, "ProductDetail" + (this.product != null ? "-" + this.product.getCategoryName() : "")
				+ (this.product != null ? "-" + this.product.getName() : ""));
		super.onStop();
	}

	@Override
	public final void onResponse(String response) {
		try {
			if (response != null) {

				// Any parsing or later failure is only printed, and the loading fragment stays on
				// screen.
				this.detailsWrapper = Utils.fromJson(response, ProductDetailsWrapper.class);

				if (this.detailsWrapper != null) {

					if (this.product == null) {
						this.product = this.detailsWrapper.getProduct();
						this.onResume();

						if (this.product != null) {
							this.setTitle(this.product.getName());
						}
					} else {
						// A product passed in the intent is kept and placed into the wrapper.
						this.detailsWrapper.setProduct(this.product);
					}

					// The numeric id from the product replaces an encrypted id, or fills a missing
					// one in the link-rewrite case. A null product throws here and is caught
					// below.
					if (this.encryptedId || this.pageContentId == null) {
						// read the id from the product in case of
						// encrypted_id or link_rewrite
						this.pageContentId = Long.toString(this.product.getId());
						this.encryptedId = false;
					}

					Bundle arguments = new Bundle();
					arguments.putSerializable("product", product);

					super.showFragment(new ProductDetailFragment(this.detailsWrapper));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void setupActionBar(final ActionBar actionBar) {

	}

}
