/*
 * The shared state is compareList, an ordered list of at most two products that the bar's two
 * slots mirror by index. addToCompare and removeFromCompare change it and then call refresh.
 * refresh redraws the bar and notifies every registered adapter, so rows can ask isInCompare for
 * their toggle state. Removing the first product shifts the second into slot one.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.ProductGridAdapter;
import com.galtenex.pricedekho.json.objects.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The compare bar of the product list: holds up to two products picked with the rows' compare
 * toggles, shows them in the bar (each with a remove button) and opens the compare screen from
 * its Go button. The registered adapters redraw their compare toggles on every change.
 */
public final class ListViewHelper implements View.OnClickListener {

	private final BaseActivity activity;
	private final View compareBar;
	private final ImageView[] images = new ImageView[2];
	private final TextView[] names = new TextView[2];
	/**
	 * Kept between 0 and 2 entries by addToCompare, in the order the products were picked.
	 */
	private final List<Product> compareList = new ArrayList<Product>();
	private final List<ProductGridAdapter> adapters = new ArrayList<ProductGridAdapter>();

	public ListViewHelper(BaseActivity activity, View root) {
		this.activity = activity;
		compareBar = root.findViewById(R.id.compareBar);
		images[0] = (ImageView) root.findViewById(R.id.imgProd1);
		images[1] = (ImageView) root.findViewById(R.id.imgProd2);
		names[0] = (TextView) root.findViewById(R.id.prod1Name);
		names[1] = (TextView) root.findViewById(R.id.prod2Name);
		com.google.android.gcm.b.a(activity, names[0]);
		com.google.android.gcm.b.a(activity, names[1]);
		root.findViewById(R.id.imgCloseCompare1).setOnClickListener(this);
		root.findViewById(R.id.imgCloseCompare2).setOnClickListener(this);
		root.findViewById(R.id.btnGo).setOnClickListener(this);
		// The list is still empty here, so the bar starts hidden and both slots start blank.
		refresh();
	}

	public void register(ProductGridAdapter adapter) {
		// Adapters are only ever added, so every adapter registered is notified on each later
		// refresh.
		adapters.add(adapter);
	}

	public boolean isInCompare(Product product) {
		return indexOf(product) >= 0;
	}

	/**
	 * Adds the product to the bar; with two products there already, only a message is shown.
	 */
	public void addToCompare(Product product) {
		// The duplicate check comes before the size check, so picking an already chosen product
		// while the bar is full shows no message.
		if (isInCompare(product)) {
			return;
		}
		if (compareList.size() >= 2) {
			ViewHelper.showToast(activity, "You can compare only two products.");
			return;
		}
		compareList.add(product);
		refresh();
	}

	public void removeFromCompare(Product product) {
		int index = indexOf(product);
		// A product that is not in the bar changes nothing and triggers no refresh.
		if (index >= 0) {
			compareList.remove(index);
			refresh();
		}
	}

	/**
	 * Shows the bar while it holds a product, fills its two slots and redraws the lists.
	 */
	public void refresh() {
		compareBar.setVisibility(compareList.isEmpty() ? View.GONE : View.VISIBLE);
		for (int i = 0; i < 2; i++) {
			// Slots past the end of the list are blanked; e.g. with one product, slot index 1 gets
			// empty text and no image.
			if (i < compareList.size()) {
				Product product = compareList.get(i);
				names[i].setText(product.getName());
				ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), product.getImageUrl(), images[i]);
			} else {
				names[i].setText("");
				images[i].setImageDrawable(null);
			}
		}
		for (ProductGridAdapter adapter : adapters) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgCloseCompare1:
			// These size checks make a close tap on an empty slot do nothing.
			if (compareList.size() > 0) {
				removeFromCompare(compareList.get(0));
			}
			break;
		case R.id.imgCloseCompare2:
			if (compareList.size() > 1) {
				removeFromCompare(compareList.get(1));
			}
			break;
		case R.id.btnGo:
			if (compareList.size() == 2) {
				Utils.openCompareScreen(activity, compareList.get(0), compareList.get(1));
			} else {
				ViewHelper.showToast(activity, "Please add one more product to compare.");
			}
			break;
		default:
			break;
		}
	}

	private int indexOf(Product product) {
		for (int i = 0; i < compareList.size(); i++) {
			// Matching by id lets a different Product object for the same item count as already
			// chosen.
			if (compareList.get(i).getId() == product.getId()) {
				return i;
			}
		}
		return -1;
	}
}
