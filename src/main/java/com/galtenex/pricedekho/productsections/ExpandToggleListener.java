/*
 * Toggles one feature table between shown and hidden when its group header is tapped, showing the
 * minus icon when expanded and the plus icon when collapsed.
 */
package com.galtenex.pricedekho.productsections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

final class ExpandToggleListener implements View.OnClickListener
{
  private ImageView icon;
  private TableLayout table;
  
  ExpandToggleListener(ProductSpecsBuilder builder, TableLayout table, ImageView icon)
  {
    this.table= table;
    this.icon= icon;
  }

  @Override
  public final void onClick(View v) 
  {
    // Only GONE counts as hidden; a table set to INVISIBLE would be collapsed rather than
    // expanded.
    if (this.table.getVisibility() == View.GONE)
    {
      ViewHelper.expand(this.table);
      this.icon.setImageResource(R.drawable.minus);
    }
    else
    {
      ViewHelper.collapse(this.table);
      this.icon.setImageResource(R.drawable.plus);
    }
  }
}
