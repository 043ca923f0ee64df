/*
 * Lists the sellers of one product as rows. Each row shows the store logo, the price, a check or
 * cross icon for cash on delivery, EMI and free shipping, any cashback text, and the stock state.
 * Rows are recycled through a SupplierRowHolder kept as the view tag, so every bind must reset
 * each visibility, icon and alpha it may change. A tap on a row goes to a SupplierClickListener,
 * which reads the product and quickView fields stored here, so onItemClick is left empty.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class SupplierAdapter extends BaseEntityAdapter
{
	/**
	 * Decides which tracking events SupplierClickListener sends on a tap.
	 */
	boolean quickView;
	Product product;

	public SupplierAdapter(BaseActivity activity, Product product, List<Entity> entities,  boolean quickView)
	{
		super(activity, entities);
		this.product = product;
		this.quickView = quickView;
	}

	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SupplierRowHolder holder = null;

		int freeShipIcon, codIcon, emiIcon;

		if (convertView != null)
		{
			holder = (SupplierRowHolder) convertView.getTag();
		}

		else
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.supplier_row, null);
			
			holder = new SupplierRowHolder(this, convertView);
			
			convertView.setTag(holder);
		}

		// Each entity at this position must be a Supplier, or the cast throws.
		Supplier supplier = (Supplier)getEntity(position);
		
		ViewHelper.loadImage(this.imageLoader, this.imageOptions, supplier.getLogoUrl(), holder.storeImage);
		com.google.android.gcm.b.a(activity, holder.currencySymbol);
		com.google.android.gcm.b.a(activity, holder.priceText);
		com.google.android.gcm.b.a(activity, holder.codText);
		com.google.android.gcm.b.a(activity, holder.emiText);
		com.google.android.gcm.b.a(activity, holder.freeShipText);
		com.google.android.gcm.b.a(activity, holder.offerDescText);
		com.google.android.gcm.b.a(activity, holder.outOfStockText);
		
		holder.currencySymbol.setText(ViewHelper.getCurrencySymbol(app));
		holder.priceText.setText(supplier.getFormattedPrice());

		// Cash on delivery and EMI each map true to check_green and false to cross_red. The icon
		// sits on the left side, with no drawable on the other sides.
		codIcon = ((supplier.isCod()) ? R.drawable.check_green : R.drawable.cross_red);
		holder.codText.setCompoundDrawablesWithIntrinsicBounds(codIcon, 0, 0, 0);
		emiIcon = ((supplier.isEmi()) ? R.drawable.check_green : R.drawable.cross_red);
		holder.emiText.setCompoundDrawablesWithIntrinsicBounds(emiIcon, 0, 0, 0);

		// A false getShippingCharge() hides the free-shipping text, a true one shows it again on a
		// recycled row. The icon below is set in either case.
		if (!supplier.getShippingCharge())
		{
			holder.freeShipText.setVisibility(View.GONE);
			freeShipIcon = R.drawable.cross_red;

		}

		else
		{
			holder.freeShipText.setVisibility(View.VISIBLE);
			freeShipIcon = R.drawable.check_green;
		}

		holder.freeShipText.setCompoundDrawablesWithIntrinsicBounds(freeShipIcon, 0, 0, 0);

		// Only an in-stock supplier can show cashback text, prefixed "+ ", and only when that text
		// is non-null and non-empty. An out-of-stock row hides the cashback text, shows the
		// out-of-stock label and is faded to 40% opacity. The in-stock branch restores full
		// opacity for a recycled row.
		if(supplier.isStock())
		{
			holder.outOfStockText.setVisibility(View.GONE);
			if (supplier.getCashbackDesc() != null && !supplier.getCashbackDesc().isEmpty())
			{
				holder.offerDescText.setVisibility(View.VISIBLE);
				holder.offerDescText.setText("+ " + supplier.getCashbackDesc());

			}

			else
			{
				holder.offerDescText.setVisibility(View.GONE);
			}
			convertView.setAlpha(1.0f);
		}
		else
		{
			holder.outOfStockText.setVisibility(View.VISIBLE);
			holder.offerDescText.setVisibility(View.GONE);

			convertView.setAlpha(0.4f);
		}
		// A fresh listener per bind ties the row to the supplier it shows now.
		convertView.setOnClickListener(new SupplierClickListener(this, supplier));
		return convertView;
	}
	
	}
