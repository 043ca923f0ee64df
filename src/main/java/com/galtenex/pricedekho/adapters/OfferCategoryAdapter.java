/*
 * Builds every page from scratch in instantiateItem and drops it in destroyItem, keeping no page
 * cache. Each child row carries two tags: the child category and the parent's name. The adapter is
 * the shared click listener and reads both tags back to log the tap and open that child's offers.
 */
package com.galtenex.pricedekho.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * One page per offer category: its name and a row for each child category. Tapping a row opens
 * the offers of that child category.
 */
public final class OfferCategoryAdapter extends PagerAdapter implements View.OnClickListener {
	private BaseActivity activity;
	private List<VCategory> categories;

	public OfferCategoryAdapter(BaseActivity activity, List<VCategory> categories) {
		this.activity = activity;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return this.categories != null ? this.categories.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view, so the test is identity.
		return view == (View) object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.getLayoutInflater().inflate(R.layout.offer_category_slider_card, container, false);
		VCategory category = categories.get(position);
		TextView titleView = (TextView) view.findViewById(R.id.titleSliderPage);
		com.google.android.gcm.b.a(activity, titleView);
		titleView.setText(category.getName());

		LinearLayout rows = (LinearLayout) view.findViewById(R.id.containerCategories);
		// A category with no child list gets a page that shows only its title.
		if (category.getChildCategories() != null) {
			for (VCategory child : category.getChildCategories()) {
				// Inflated with rows as the parent but not attached, so its layout parameters come
				// from rows; addView attaches it below.
				TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.offer_category_row, rows, false);
				com.google.android.gcm.b.a(activity, row);
				row.setText(child.getName());
				// The plain tag holds the child category for onClick.
				row.setTag(child);
				// The keyed tag uses the title view's id only as a key and holds the parent
				// category's name, which becomes the event subtitle.
				row.setTag(R.id.titleSliderPage, category.getName());
				row.setOnClickListener(this);
				rows.addView(row);
			}
		}
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		VCategory category = (VCategory) v.getTag();
		Utils.trackEvent(activity, category.getName(), (String) v.getTag(R.id.titleSliderPage));
		// The child's link rewrite is the argument, in the same openOffers call that
		// StoreOfferClickListener makes with its query.
		Utils.openOffers(activity, category.getLinkRewrite());
	}
}
