/*
 * Shows the photos full size in a ViewPager with a page indicator, inside a popup created on
 * construction. The close icon is its only handler.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.ProductImageAdapter;
import com.galtenex.pricedekho.json.objects.Product.Photo;
import com.galtenex.pricedekho.widgets.CirclePageIndicator;

import java.util.List;

/**
 * Pages through a product's photos at full size. The product id is not needed to show them.
 */
public final class PhotoGalleryDialog implements View.OnClickListener {
	private Dialog dialog;

	/**
	 * photos and activity go to the image adapter; productId is not read.
	 */
	public PhotoGalleryDialog(BaseActivity activity, List<Photo> photos, int productId) {
		dialog = PopupDialogs.show(activity, R.layout.dlg_photo_gallery);
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewPagerProdImages);
		pager.setAdapter(new ProductImageAdapter(photos, activity, true));
		((CirclePageIndicator) dialog.findViewById(R.id.viewPagerIndicators)).setViewPager(pager);
		// This is the only listener set, so closing is the one action available.
		dialog.findViewById(R.id.imgCloseDialog).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click on the close icon cancels the popup.
		dialog.cancel();
	}
}
