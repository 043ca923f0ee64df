/*
 * Shows two products side by side: a header with each product's image, name, price and lowest
 * supplier, then one table per feature group, then a price-list table with both products' prices
 * at each store. initViews builds the header and puts it first in featuresContainer, and loadData
 * appends the other sections after it. The edit buttons open a model dialog that reports back to
 * this fragment as its DialogCallback. onResult swaps the chosen model id into one product,
 * reopens the compare screen and finishes this activity. The listener classes read compareData and
 * activity directly through package access.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.ProdCompareWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public final class ProductCompareFragment extends BaseStoreFragment implements DialogCallback
{
	/**
	 * Package-visible so the click listeners can read it. It is null with the empty constructor,
	 * and loadData then returns at once, leaving the header views with their layout contents.
	 */
	ProdCompareWrapper compareData;
	/**
	 * Records which edit button opened the model dialog, so onResult knows which product's
	 * id to replace.
	 */
	private boolean firstProductSelected = true;
	private LinearLayout featuresContainer;
	private ImageView product1Image;
	private ImageView product2Image;
	private TextView product1Name;
	private TextView product2Name;
	private TextView product1Price;
	private TextView product2Price;
	private View compareHeader;
	private CustomImageView product1EditButton;
	private CustomImageView product2EditButton;
	private TextView noFeaturesText;

	public ProductCompareFragment()
	{

	}

	public ProductCompareFragment(ProdCompareWrapper compareData)
	{
		this.compareData = compareData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.inflateView(inflater, container, R.layout.frag_compare);
	}

	@Override
	protected void initViews(View container)
	{
		noFeaturesText = (TextView) container.findViewById(R.id.noFeaturesText);
		// Applying stylish font.
		com.google.android.gcm.b.a(activity, noFeaturesText);

		// Finding the containers.
		container.findViewById(R.id.scrollProdFeatureCompare);
		// Every section is added to this one vertical container in order: the header, the group
		// tables or the no-features view, then the price list.
		featuresContainer = (LinearLayout) container.findViewById(R.id.prodFeaturesCompare);

		// Finding header views.
		View headerView = activity.getLayoutInflater().inflate(R.layout.compare_list_header, null, false);
		product1Image = (ImageView) headerView.findViewById(R.id.imgProd1);
		product1EditButton = (CustomImageView) headerView.findViewById(R.id.imgEdit1);
		product1Name = (TextView) headerView.findViewById(R.id.prod1Name);
		product1Price = (TextView) headerView.findViewById(R.id.prod1Price);
		product2Image = (ImageView) headerView.findViewById(R.id.imgProd2);
		product2EditButton = (CustomImageView) headerView.findViewById(R.id.imgEdit2);
		product2Name = (TextView) headerView.findViewById(R.id.prod2Name);
		product2Price = (TextView) headerView.findViewById(R.id.prod2Price);

		RelativeLayout product1Layout = (RelativeLayout) headerView.findViewById(R.id.prod1);
		RelativeLayout product2Layout = (RelativeLayout) headerView.findViewById(R.id.prod2);

		// Attaching event listeners.
		product1Layout.setOnClickListener(new FirstProductClickListener(this));
		product2Layout.setOnClickListener(new SecondProductClickListener(this));

		// Finding buy now button.
		ImageView imgLowestSupplier1 = (ImageView) headerView.findViewById(R.id.imgLowestSupplier1);
		ImageView imgLowestSupplier2 = (ImageView) headerView.findViewById(R.id.imgLowestSupplier2);

		TextView btnShopNow1 = (TextView) headerView.findViewById(R.id.btnShopNow1);
		TextView btnShopNow2 = (TextView) headerView.findViewById(R.id.btnShopNow2);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, btnShopNow1);
		com.google.android.gcm.b.a(activity, btnShopNow2);

		// Either supplier may be null, as both are while there is no compareData (a fragment the
		// system re-created). Its logo is then not loaded, but the shop-now listener below is
		// still attached with the null supplier.
		Supplier sup1 = compareData != null ? compareData.getLowestSupplier1() : null;
		Supplier sup2 = compareData != null ? compareData.getLowestSupplier2() : null;

		// Populating supplier logo.
		if (sup1 != null)
		{
			String imageUrl = sup1.getLogoUrl();
			ViewHelper.loadImage(imageLoader, displayOptions, imageUrl, imgLowestSupplier1);
		}
		if (sup2 != null)
		{
			String imageUrl = sup2.getLogoUrl();
			ViewHelper.loadImage(imageLoader, displayOptions, imageUrl, imgLowestSupplier2);
		}

		// Attaching event listeners.
		btnShopNow1.setOnClickListener(new FirstStoreClickListener(this, sup1));
		btnShopNow2.setOnClickListener(new SecondStoreClickListener(this, sup2));

		// Added as the first child of featuresContainer, so every section loadData adds comes
		// after it.
		this.compareHeader = headerView;
		if (compareHeader != null)
		{
			featuresContainer.addView(compareHeader);
		}
	}

	// Creates a new compare feature row.
	private View createFeatureRow(ProdCompareWrapper.ComparedFeature feature)
	{
		// Inflating view.
		View featureView = activity.getLayoutInflater().inflate(R.layout.compare_row, null);

		// Fills featValue from getValue, featName from getName and featValue2 from getValue2; the
		// row is returned unattached for the caller to add to a table.
		TextView featValue = (TextView) featureView.findViewById(R.id.featValue);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, featValue);
		featValue.setText(feature.getValue());

		TextView featName = (TextView) featureView.findViewById(R.id.featName);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, featName);
		featName.setText(feature.getName());

		TextView featValue2 = (TextView) featureView.findViewById(R.id.featValue2);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, featValue2);
		featValue2.setText(feature.getValue2());

		return featureView;
	}

	/**
	 * Needs both products; if either is missing it only calls onLoaded. It appends to
	 * featuresContainer and removes nothing from it.
	 */
	@Override
	protected void loadData()
	{
		if (compareData == null || compareData.getProduct1() == null || compareData.getProduct2() == null)
		{
			// No data.
			onLoaded(null);
			return;
		}

		// Showing the data.
		bindProduct(compareData.getProduct1(), product1Image, product1EditButton, product1Name, product1Price);
		bindProduct(compareData.getProduct2(), product2Image, product2EditButton, product2Name, product2Price);

		List<ProdCompareWrapper.ComparedFeatureGroup> comparedFeatureGroups = compareData.getComparedFeatureGroups();

		// A null or empty group list shows the single no-features view instead of any tables.
		if (comparedFeatureGroups != null && comparedFeatureGroups.size() > 0)
		{
			// Showing feature comparison.
			for (ProdCompareWrapper.ComparedFeatureGroup featureGroup : comparedFeatureGroups)
			{
				// Inflating the view.
				View featureGroupView = activity.getLayoutInflater().inflate(R.layout.feature_group_compare, null);

				// Finding the views.
				TextView groupName = (TextView) featureGroupView.findViewById(R.id.featGroup);
				TableLayout table = (TableLayout) featureGroupView.findViewById(R.id.tblFeatures);

				// Applying stylish font.
				com.google.android.gcm.b.a(activity, groupName);

				// Populating data.
				groupName.setText(featureGroup.getName());

				// Cleared first so the table holds only the rows built below.
				table.removeAllViews();
				table.requestLayout();

				// Creating feature row for each feature inside group.
				for (ProdCompareWrapper.ComparedFeature feature : featureGroup.getComparedfeatures())
				{
					View featureView = this.createFeatureRow(feature);
					table.addView(featureView);

					// Creating divider.
					View divider = ViewHelper.createFeatureDivider(activity.getLayoutInflater());
					if (divider != null)
					{
						table.addView(divider);
					}
				}

				// Adding the view.
				featuresContainer.addView(featureGroupView);
			}
		}
		else
		{
			// Showing no features available.
			View noFeaturesView = activity.getLayoutInflater().inflate(R.layout.no_features, null);
			featuresContainer.addView(noFeaturesView);
		}

		// The price list goes into the same container after the feature groups, so it is always
		// the last section.
		// Inflating the feature group compare.
		View featureGroup = activity.getLayoutInflater().inflate(R.layout.feature_group_compare, null, false);

		// Finding the views.
		TextView groupName = (TextView) featureGroup.findViewById(R.id.featGroup);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, groupName);
		// The price list reuses the feature-group layout, titled with the priceList string.
		groupName.setText(activity.getResources().getString(R.string.priceList));

		// Each supplier group adds a row and then a divider to this table; a null list is replaced
		// by an empty one, so the loop runs zero times.
		TableLayout container = (TableLayout) featureGroup.findViewById(R.id.tblFeatures);

		// Listing supplied products.
		for (ProdCompareWrapper.ComparedSupplierGroup row : compareData.getComparedSupplierGroups() != null
				? compareData.getComparedSupplierGroups() : new ArrayList<ProdCompareWrapper.ComparedSupplierGroup>())
		{
			// Inflating the view.
			View itemView = createSupplierRow(row);
			container.addView(itemView);

			View divider = ViewHelper.createFeatureDivider(activity.getLayoutInflater());
			if (divider != null)
			{
				container.addView(divider);
			}
		}
		// Only an empty, non-null list hides the price list; a null list leaves the titled, empty
		// section visible.
		if ((compareData.getComparedSupplierGroups() != null) && (compareData.getComparedSupplierGroups().size() == 0))
		{
			featureGroup.setVisibility(View.GONE);
		}
		featuresContainer.addView(featureGroup);

		// onLoaded is empty in this class.
		onLoaded(null);
	}

	// Creates a new supplier row.
	private View createSupplierRow(final ProdCompareWrapper.ComparedSupplierGroup sup)
	{
		// Inflating view.
		final View productView = this.activity.getLayoutInflater().inflate(R.layout.compare_supplier_row, null);

		// An exception while filling the row is printed and the row is still returned, possibly
		// part-filled, so one bad group does not stop the price list.
		try
		{
			// Either supplier may be null. That column then shows NA and its button becomes
			// INVISIBLE, which keeps its space in the layout.
			final Supplier supplier1 = sup.getSup1();
			final Supplier supplier2 = sup.getSup2();

			// Finding views.
			final TextView prodPrice1 = (TextView) productView.findViewById(R.id.supplier1ProdPrice);

			// Applying stylish font.
			com.google.android.gcm.b.a(activity, prodPrice1);

			final TextView goToStore1 = (TextView) productView.findViewById(R.id.btnSup1GoToStore);

			// Applying stylish font.
			com.google.android.gcm.b.a(activity, goToStore1);

			// Populating data.
			if (supplier1 != null)
			{
				// The price text is the currency symbol joined directly to the supplier's
				// already-formatted price, with no space between them.
				String currency = ViewHelper.getCurrencySymbol(app);
				prodPrice1.setText(currency + supplier1.getFormattedPrice());
			}
			else
			{
				prodPrice1.setText("NA");

				// Hiding purchase button.
				goToStore1.setVisibility(View.INVISIBLE);
			}

			// One store logo per row, shared by both columns, loaded from the group's store image
			// path.
			final ImageView img = (ImageView) productView.findViewById(R.id.storeImg);
			String path = sup.getStoreImg();
			ViewHelper.loadImage(imageLoader, displayOptions, path, img);

			// Finding views.
			final TextView prodPrice2 = (TextView) productView.findViewById(R.id.supplier2ProdPrice);

			// Applying stylish font.
			com.google.android.gcm.b.a(activity, prodPrice2);

			final TextView goToStore2 = (TextView) productView.findViewById(R.id.btnSup2GoToStore);

			// Applying stylish font.
			com.google.android.gcm.b.a(activity, goToStore2);

			// Populating data.
			if (supplier2 != null)
			{
				String currency = ViewHelper.getCurrencySymbol(app);
				prodPrice2.setText(currency + supplier2.getFormattedPrice());
			}
			else
			{
				prodPrice2.setText("NA");

				// Hiding purchase button.
				goToStore2.setVisibility(View.INVISIBLE);
			}
			// Handling go to store click.
			goToStore1.setOnClickListener(new FirstSupplierClickListener(this, supplier1));
			// Listeners are attached in both branches; the button of a null supplier is the
			// invisible one.
			goToStore2.setOnClickListener(new SecondSupplierClickListener(this, supplier2));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return productView;
	}

	/**
	 * Fills one header column and makes this fragment the edit button's listener. The Product
	 * stored as the button's tag is what onClick reads to get the category for the model dialog.
	 */
	private void bindProduct(Product product, ImageView productImage, View editButton, TextView nameText, TextView priceText)
	{
		// Populating data.
		ViewHelper.loadImage(imageLoader, displayOptions, product.getImageUrl(), productImage);

		editButton.setOnClickListener(this);
		editButton.setTag(product);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, nameText);
		nameText.setText(product.getName());

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, priceText);

		String currency = ViewHelper.getCurrencySymbol(app);
		priceText.setText(currency + product.getFormattedPrice());
	}

	@Override
	protected void onLoaded(String errorMessage)
	{

	}

	/**
	 * Both edit cases read the Product from the tag set by bindProduct; a button without a tag
	 * does nothing.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.imgEdit1:
			Object tag = view.getTag();
			// The header's button is handed to the dialog helper; onResult and onNegativeClick
			// later re-enable both edit buttons.
			CustomImageView btnEdit = product1EditButton;

			if (tag != null)
			{
				// Set before the dialog opens, because the dialog's answer arrives later in
				// onResult.
				firstProductSelected = true;
				Product prod1 = (Product) tag;
				ViewHelper.showCompareDialog(activity, this, prod1.getCategory(), btnEdit);
			}
			break;

		case R.id.imgEdit2:
			tag = view.getTag();
			btnEdit = product2EditButton;

			if (tag != null)
			{
				firstProductSelected = false;
				Product prod2 = (Product) tag;
				ViewHelper.showCompareDialog(activity, this, prod2.getCategory(), btnEdit);
			}
			break;

		default:
			super.onClick(view);
		}
	}

	/**
	 * Uses only the first selected element, as a String id; "0" means no model was chosen and only
	 * shows a toast. An id that parseLong rejects throws NumberFormatException, which is caught
	 * and printed, and enableEditButtons is then skipped.
	 */
	@Override
	public void onResult(List<Object> selectedModels)
	{
		try
		{
			if (selectedModels != null && selectedModels.size() > 0)
			{
				String modelId = (String) selectedModels.get(0);

				// User did not select any model.
				if (modelId.equals("0"))
				{
					ViewHelper.showToast(this.activity, "Please select a model for compare.");
				}
				else
				{
					if (firstProductSelected)
					{
						// For example, with firstProductSelected true and modelId "1234", product
						// 1's id becomes 1234 and product 2 is untouched.
						compareData.getProduct1().setId(Long.parseLong(modelId));
					}
					else
					{
						compareData.getProduct2().setId(Long.parseLong(modelId));
					}

					// Redirecting to compare screen.
					Utils.openCompareScreen(activity, compareData.getProduct1(), compareData.getProduct2());
					// The new compare screen is started before this activity finishes;
					// overridePendingTransition(0, 0) right after finish removes the transition
					// animation.
					this.activity.finish();
					activity.overridePendingTransition(0, 0);
				}
			}
			// Reached after a toast, a successful swap or an empty selection alike.
			enableEditButtons();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Cancelling the dialog only re-enables the edit buttons; neither product changes.
	 */
	@Override
	public void onNegativeClick()
	{
		enableEditButtons();
	}

	/**
	 * The null checks cover a call made before initViews has found the buttons.
	 */
	private void enableEditButtons()
	{
		if (product1EditButton != null)
			product1EditButton.setEnabled(true);

		if (product2EditButton != null)
			product2EditButton.setEnabled(true);
	}
}
