/*
 * Binds Product entities into list or grid rows and caches each row's views in a ProductRowHolder.
 * Model-list rows can expand to show a horizontal strip of variants. VariantToggleListener starts
 * a VariantLoadTask, which fills the expanded and variantLists entries for a position and asks for
 * a redraw; getView then draws the strip. Compare, on-road price, quick view and row taps go to
 * small listener classes that hold this adapter. Dialog results go back through the shared
 * ListViewHelper, which is refreshed afterwards.
 */
package com.galtenex.pricedekho.adapters;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.productdetail.ViewMode;
import com.galtenex.pricedekho.utils.ListViewHelper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.dialogs.DialogCallback;

import java.util.ArrayList;
import java.util.List;

public final class ProductGridAdapter extends BaseEntityAdapter implements View.OnClickListener, DialogCallback {

	/**
	 * Together with modelList, picks the row layout and which holder views exist.
	 */
	ViewMode viewMode;
	ListViewHelper listHelper;
	/**
	 * When true, rows show price ranges, ratings and expandable variants instead of a single
	 * price; it is also passed to Utils.openProduct when a row is tapped.
	 */
	boolean modelList;
	/**
	 * Parallel per-position lists that getView keeps the same length. variantLists holds a model's
	 * fetched variants, or null until they are loaded, and expanded says whether that strip is
	 * open.
	 */
	List<ProductsListWrapper> variantLists;
	/**
	 * Shared by every row; VariantToggleListener replaces it only when it is null or finished, so
	 * one variant fetch runs at a time.
	 */
	AsyncTask<String, Void, String> loadTask;
	List<Boolean> expanded;
	/**
	 * Passed unchanged, with the two indices below, into the variant request's query string by
	 * VariantToggleListener.
	 */
	String filter;
	int startIndex, endIndex;
	private boolean showOnRoadPrice;

	public ProductGridAdapter(final ListViewHelper helper, final BaseActivity activity, final List<Entity> entities, final ViewMode viewMode, final boolean modelList,
			final boolean showOnRoadPrice, final boolean comparisonOn, final String filter, final int startIndex, final int endIndex) {
		super(activity, entities);
		this.listHelper = helper;
		this.viewMode = viewMode;
		this.modelList = modelList;
		this.showOnRoadPrice = showOnRoadPrice;
		this.expanded = new ArrayList<Boolean>();
		this.variantLists = new ArrayList<ProductsListWrapper>();
		this.filter = filter;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		// The helper is optional: every later use is null-checked, so without one the compare
		// state shows as off and refreshes do nothing.
		if(this.listHelper != null) {
			this.listHelper.register(this);
		}
	}

	@Override
	public final View getView(final int position, View row, final ViewGroup parent) {
		ProductRowHolder holder = null;
		if (row != null) {
			holder = (ProductRowHolder) row.getTag();
		} else {
			// Model lists always use prod_model_list whatever the view mode; otherwise GRID uses
			// prod_grid and anything else uses prod_list.
			final int layoutId = modelList ? R.layout.prod_model_list : viewMode == ViewMode.GRID ? R.layout.prod_grid : R.layout.prod_list;
			row = activity.getLayoutInflater().inflate(layoutId, null);
			holder = new ProductRowHolder(activity, row, viewMode, modelList);
			row.setTag(holder);
		}

		// Adds a slot for each position up to this one, so both lists stay aligned with the
		// positions whatever order they are first bound in.
		while(expanded != null && expanded.size() <= position) {
			expanded.add(false);
			variantLists.add(null);
		}
		
		final Product product = (Product) entities.get(position);
		try {
			if(!modelList && viewMode == ViewMode.LIST) {
				// Ad slots sit at positions 2 and 7. A recycled row keeps its ad view, so the ad
				// is created only when the container is empty, and it is hidden when the row is
				// reused for another position.
				if (position == 2 || position == 7) {
					if(holder.adContainer.getChildCount() <= 0) {
						ViewHelper.createAdView(activity, holder.adContainer, "YOUR_AD_UNIT_ID", holder.adBorder);
					} else {
						holder.adContainer.setVisibility(View.VISIBLE);
						holder.adBorder.setVisibility(View.VISIBLE);
					}
				} else {
					holder.adContainer.setVisibility(View.GONE);
					holder.adBorder.setVisibility(View.GONE);
					holder.adBorder.invalidate();
					holder.adContainer.invalidate();
				}
			}

			// bind product image
			String prodImgUrl = product.getBigImage() != null && !product.getBigImage().isEmpty() ? product.getBigImage() : product.getImageUrl();
			ViewHelper.loadImage(imageLoader, Utils.getImageOptions(), prodImgUrl, holder.image);
			
			// bind product name
			holder.nameText.setText(product.getName());

			if (modelList) {
				holder.minPriceText.setText(ViewHelper.getCurrencySymbol(app) + product.getFormattedPrice());				
				holder.maxPriceText.setText(ViewHelper.getCurrencySymbol(app) + product.getHighestFormattedPrice());
				if (viewMode == ViewMode.LIST) {
					ViewHelper.bindRatings(activity, holder.rateLayout, null, holder.totalRatesText, product.getAvgRate(), product.getTotalRate());
				}

				if (showOnRoadPrice) {
					holder.onRoadPriceButton.setVisibility(View.VISIBLE);
					holder.onRoadPriceButton.setTag(product);
					holder.onRoadPriceButton.setOnClickListener(this);
				} else {
					holder.onRoadPriceButton.setVisibility(View.GONE);
				}

				int drawableId = R.drawable.plus;
				// The strip opens only when the position is marked expanded and also has loaded
				// data.
				if (expanded != null && expanded.get(position) && variantLists != null && variantLists.get(position) != null) {
					holder.variantsScroll.setVisibility(View.VISIBLE);
					drawableId = R.drawable.minus;
					
					if (variantLists != null && variantLists.get(position) != null) {
						ProductsListWrapper variantList = variantLists.get(position);
						// Variant rows are rebuilt on every bind because a recycled row may hold
						// another model's variants; an empty product list hides the strip.
						holder.variantsLayout.removeAllViews();
						holder.variantsLayout.invalidate();
						if (holder.variantsLayout.getChildCount() <= 0 && variantList != null) {
							List<Product> products = variantList.getProducts();
							if (products != null && products.size() > 0) {
								holder.variantsScroll.setBackgroundColor(activity.getResources().getColor(R.color.keyFeatureBorder));
								ViewHelper.addVariantRows(activity, helper, holder.variantsScroll, holder.variantsLayout, products, R.layout.variant_model_list_row,
										new VariantClickListener(this));
							} else {
								holder.variantsScroll.setVisibility(View.GONE);
							}
						}
					}
				} else {
					holder.variantsScroll.setVisibility(View.GONE);
				}
				holder.variantsScroll.requestLayout();
				holder.showVariantButton.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
				holder.showVariantButton.setTag(holder);
				holder.showVariantButton.setText("(" + product.getTotalVariantCount() + ")");
				// The listener captures this position and product, so it is recreated on each bind
				// rather than reused from the recycled row.
				holder.showVariantButton.setOnClickListener(new VariantToggleListener(this, position, holder, product));
			} else {
				holder.priceText.setText(ViewHelper.getCurrencySymbol(app) + product.getFormattedPrice());
				// bind features
				if (viewMode == ViewMode.LIST) {
					ViewHelper.bindFeatures(activity, holder.featuresText, product.getKeyFeatures());
					ViewHelper.bindRatings(activity, holder.rateLayout, null, holder.totalRatesText, product.getAvgRate(), product.getTotalRate());
				} else {
					// bind off price
					if (product.getSaveUpTo() > 0) {
						holder.offPriceText.setText(ViewHelper.getCurrencySymbol(app) + product.getHighestFormattedPrice());
						holder.offPriceText.setPaintFlags(holder.offPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						holder.offPriceText.setText("");
					}
				}
				holder.quickView.setOnClickListener(new ProductInfoClickListener(this, product));
			}
			
			int resId;
			// The Boolean tag on compareLayout records whether this product is currently in
			// compare.
			if(listHelper != null && listHelper.isInCompare(product)) {
				resId = R.drawable.check_mark_on;
				holder.compareText.setText(activity.getResources().getString(R.string.removeTxt));
				holder.compareLayout.setTag(true);
			} else {
				resId = R.drawable.check_mark;
				holder.compareText.setText(activity.getResources().getString(R.string.compareTxt));
				holder.compareLayout.setTag(false);
			}
			holder.compareText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
			holder.compareLayout.setOnClickListener(new CompareClickListener(this, product));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A row tap plays a zoom-out and then a zoom-in animation, 200 ms each, before the product
		// opens.
		row.setOnClickListener(new ZoomOutClickListener(this, row, position));
		return row;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		// Only the on-road price button is handled here; its Product comes from the tag set in
		// getView.
		case R.id.btnGetOnRoadPrice:
			Product product = (Product) view.getTag();
			Utils.openOnRoadPrice(activity, product, null);
			break;
		}
	}

	@Override
	public final void onResult(List<Object> data) {
		try {
			if (data != null && data.size() > 0) {
				String id = (String) data.get(0);
				String name = (String) data.get(1);
				String imageUrl = (String) data.get(2);
				if (!id.equals("0")) {
					Product product = new Product();
					product.setId(Long.parseLong(id));
					product.setName(name);
					product.setImageUrl(imageUrl);
					if(listHelper != null) {
						listHelper.addToCompare(product);
					}
				} else {
					ViewHelper.showToast(activity, "Please select a model for compare.");
				}
			}
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onNegativeClick() {
		refreshList();
	}

	private void refreshList() {
		if(listHelper != null) {
			listHelper.refresh();
		}
	}

	/**
	 * Reached from variant rows through VariantClickListener; a tag that is null or not a Product
	 * is ignored.
	 */
	protected final void showProductDetail(Object product) {
		if(product == null || !(product instanceof Product))
			return;
		
		Utils.openProduct(activity, (Product) product, false);
	}
}
