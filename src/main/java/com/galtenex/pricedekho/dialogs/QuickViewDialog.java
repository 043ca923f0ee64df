/*
 * Shows a full-width quick view of a product: its image, name, key features and a price list. The
 * price list is filled in later by a background ProductDetailsTask. The constructor styles and
 * shows the window, then populateView looks up the views, starts the details request and binds the
 * product data. The package-private activity, dialog, product and priceList fields are shared with
 * the close and details listeners and with ProductDetailsTask. That task writes supplier rows into
 * priceList once the response arrives.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * Dialog showing a quick view of a product's details.
 */
public final class QuickViewDialog {
	
	BaseActivity activity;
	Dialog dialog;
	Product product;

	LinearLayout priceList;
	/**
	 * Holds at most one details request; a finished task is replaced, because an AsyncTask can be
	 * executed only once.
	 */
	private AsyncTask<String,Void,String> detailsTask;

	/**
	 * Constructor of this classs.
	 * 
	 * @param context Calling Activities context.
	 * @param product Product details to view.
	 */
	public QuickViewDialog(BaseActivity context, Product product) {
		this.activity = context;
		this.product = product;
		this.dialog = new Dialog(this.activity);
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.getWindow().setGravity(Gravity.CENTER);
		this.dialog.setContentView(R.layout.dlg_quick_view);
		this.dialog.setCancelable(true);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogZoomAmination;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(this.dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.9f;
		this.dialog.show();
		this.dialog.getWindow().setAttributes(lp);
		populateView();
	}

	private void populateView() {
		TextView title = (TextView)dialog.findViewById(R.id.dialogTitle);
		activity.getUiHelper().a(activity, title);
		
		CustomImageView close = (CustomImageView)dialog.findViewById(R.id.imgCloseDialog);
		close.setOnClickListener(new QuickViewCloseListener(this));
		
		ImageView image = (ImageView)dialog.findViewById(R.id.prodImg);
		TextView name = (TextView)dialog.findViewById(R.id.prodName);
		activity.getUiHelper().a(activity, name);
		
		LinearLayout keyFeatureList = (LinearLayout)dialog.findViewById(R.id.keyFeatureContainer);
		
		TextView details = (TextView)dialog.findViewById(R.id.btnViewFullDetails);
		activity.getUiHelper().a(activity, details);
		
		priceList = (LinearLayout)dialog.findViewById(R.id.layoutPriceList);
		
		// A new task is created only when none exists or the previous one has finished; a pending
		// or running task is kept.
		if(detailsTask == null || detailsTask.getStatus() == AsyncTask.Status.FINISHED) {
			detailsTask = new ProductDetailsTask(this, activity);
		}
		// After the check above, the task is either PENDING or RUNNING, so only a fresh task gets
		// started. The thread-pool executor lets it run alongside other AsyncTasks instead of on
		// the serial default executor.
		if(detailsTask.getStatus() != AsyncTask.Status.RUNNING) {
			// With a product, the id goes into id_product and the "details" flag is "false". For
			// example, id 42 yields id_product=42 followed by the string from buildQueryString.
			// With no product, the id is empty and the flag is "true".
			detailsTask.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR,
				"http://api.store-catalog.example/WebService/GetProductDetails?"
					+ "id_product=" + (product != null ? product.getId() : "")
					+ Utils.buildQueryString(activity.getPageType(),"productClicked",AppConfig.getInstance(), new String[]{"details", 
							(product != null ? Boolean.toString(false) : Boolean.toString(true))})
			);
		}

		// A null product leaves the image, name and features unbound and the details button
		// without a listener, while the request above still runs.
		if(product != null) {
			ViewHelper.loadImage(activity.getImageLoader(), Utils.getImageOptions(), product.getImageUrl(), image);
			name.setText(product.getName());
			if(product.getKeyFeatures() != null && product.getKeyFeatures().size() > 0) {
				for (FeatureGroup.Feature item : product.getKeyFeatures()) {
					View featureView = activity.getLayoutInflater().inflate(R.layout.key_feature_icons, null);
					ViewHelper.bindFeatureName(featureView, activity, item.getValue());
					// A weight of 1 on every feature view gives each icon an equal share of the
					// container along its orientation.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0);
					featureView.setLayoutParams(params);
					keyFeatureList.addView(featureView);
				}
			}
			else {
				// A missing or empty feature list hides the container entirely.
				keyFeatureList.setVisibility(View.GONE);
			}
			details.setOnClickListener(new QuickViewDetailsListener(this, details));
		}
	}

}
