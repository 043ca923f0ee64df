/*
 * Binds search results grouped by category. Each row shows the category name with its item count,
 * a view-all button and a horizontal strip of that category's top products. Rows are recycled
 * through SearchCategoryHolder, and the strip is emptied and refilled on every bind. This adapter
 * is the click listener for both the view-all buttons and the product tiles and tells them apart
 * by view id; it passes the search query on when it opens a category.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper.SearchCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class SearchResultsAdapter extends BaseEntityAdapter implements
		View.OnClickListener {

	private String query;

	public SearchResultsAdapter(final BaseActivity activity,
			final List<Entity> entities, final String query) {
		super(activity, entities);
		this.query = query;
	}

	@Override
	public final View getView(final int position, View row,
			final ViewGroup parent) {
		final SearchResultWrapper.SearchCategory category = (SearchResultWrapper.SearchCategory) this
				.getEntity(position);

		SearchCategoryHolder holder = null;
		if (row != null) {
			holder = (SearchCategoryHolder) row.getTag();
		} else {
			row = activity.getLayoutInflater().inflate(R.layout.srch_res_row,
					null);
			holder = new SearchCategoryHolder(this, row);
			row.setTag(holder);
		}

		// bind category name
		com.google.android.gcm.b.a(activity, holder.nameText);
		holder.nameText.setText(category.getName() + " (" + category.getItemCount() + ")");

		// Bind click event on view all button
		com.google.android.gcm.b.a(activity, holder.viewAllButton);
		// The tag is stored under the button's id as key, and onClick reads it back with the same
		// key.
		holder.viewAllButton.setTag(R.id.btnViewAll, category);
		holder.viewAllButton.setOnClickListener(this);

		// Bind top products, if available
		bindTopProducts(holder, category);

		return row;
	}

	/**
	 * Clears tiles left over from a recycled row first. With top products, the strip and the
	 * view-all button are shown and the arrow is hidden; with a null or empty list it is the other
	 * way round.
	 */
	private void bindTopProducts(SearchCategoryHolder holder,
			SearchCategory category) {
		if (holder.productsLayout.getChildCount() > 0) {
			holder.productsLayout.removeAllViews();
		}

		if (category.getTopProducts() != null
				&& category.getTopProducts().size() > 0) {
			for (Product product : category.getTopProducts()) {
				View view = ViewHelper.createSearchProductGrid(activity,
						activity.getLayoutInflater(), product, this, true);
				holder.productsLayout.addView(view);
			}

			holder.recomScroll.setVisibility(View.VISIBLE);
			holder.viewAllButton.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.GONE);
		} else {
			holder.recomScroll.setVisibility(View.GONE);
			holder.viewAllButton.setVisibility(View.GONE);
			holder.arrowImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// A tap on the row itself opens the category with the current query.
		Utils.openCategory(this.activity,
				(VCategory) this.getEntity(position), query, false);
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btnViewAll:
			SearchResultWrapper.SearchCategory category = (SearchCategory) view.getTag(R.id.btnViewAll);
			Utils.openCategory(activity, category, query, false);
			break;
		// Product tile clicks read their Product from the view's plain tag, not a keyed one.
		case R.id.prod_recom_grid:
			Product product = (Product) view.getTag();
			Utils.openProduct(activity, product, false);
			break;
		}
	}
}
