/*
 * Binds category entities to grid cells that show an image, a name and a background color from the
 * category, and opens the category on a tap. Cells are recycled through a holder kept as the view
 * tag. The holder also stores the bound category so that onItemClick can recover it. Each bound
 * cell also gets its own click listener, which logs a tracking event before opening the category.
 */
package com.galtenex.pricedekho.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class CategoryGridAdapter extends BaseEntityAdapter {

	public CategoryGridAdapter(BaseActivity activity, List<Entity> entities) {
		super(activity, entities);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a tag there is no holder and so no category to open, so the tap is ignored.
		if (view != null && view.getTag() != null) {
			CategoryGridHolder holder = (CategoryGridHolder) view.getTag();
			Utils.openCategory(activity, holder.category, null, false);
		}
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryGridHolder holder = null;

		if (convertView != null) {
			holder = (CategoryGridHolder) convertView.getTag();
		} else {
			convertView = activity.getLayoutInflater().inflate(R.layout.sc_grid_row, null);
			holder = new CategoryGridHolder(convertView);
			convertView.setTag(holder);
		}

		// Each entity at this position must be a VCategory, or the cast throws.
		VCategory category = (VCategory) entities.get(position);
		ViewHelper.loadImage(imageLoader, imageOptions, category.getImageUrl(), holder.image);
		com.google.android.gcm.b.a(activity, holder.nameText);
		holder.nameText.setText(category.getName());
		// Color.parseColor throws IllegalArgumentException if the background string is not a color
		// form it reads, such as #RRGGBB.
		holder.backgroundView.setBackgroundColor(Color.parseColor(category.getBgColor()));
		holder.category = category;

		convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// A new listener is made on every bind, so a recycled cell opens the category it shows now
		// and not the one it held before.
		convertView.setOnClickListener(new CategoryGridClickListener(this, category));

		return convertView;
	}
}
