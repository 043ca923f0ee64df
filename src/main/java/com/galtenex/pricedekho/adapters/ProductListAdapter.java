/*
 * Wraps a BaseEntityAdapter and exposes one outer row for each group of columns inner items. Each
 * outer row is a horizontal LinearLayout whose cells are the inner adapter's own views, reused
 * when the row is recycled. A DataSetObserver on the inner adapter passes its changes on, so
 * adding entities to the inner list updates the row count.
 */
package com.galtenex.pricedekho.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.activities.BaseActivity;

/**
 * Lays out the items of an inner adapter in rows of a fixed number of columns, so a ListView can
 * show them as a list (1 column) or a grid (2 columns). It follows the inner adapter's changes.
 */
public final class ProductListAdapter extends BaseAdapter {
	private BaseActivity activity;
	private BaseEntityAdapter inner;
	private int columns;

	/**
	 * The last argument is not used; callers pass 0.
	 */
	public ProductListAdapter(BaseActivity activity, BaseEntityAdapter inner, int columns, int unused) {
		this.activity = activity;
		this.inner = inner;
		// Must be at least 1, because getCount divides by it.
		this.columns = columns;
		inner.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		// Rounds up: 5 items in 2 columns give (5 + 1) / 2 = 3 rows, and the last row holds one
		// item and one filler.
		return (inner.getCount() + columns - 1) / columns;
	}

	@Override
	public Object getItem(int position) {
		// Returns the first item of the row; for row 2 with 2 columns that is inner item 4.
		return inner.getItem(position * columns);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cells past the last item are filled with empty views so every cell keeps the same width. A
	 * recycled row hands its item views back to the inner adapter.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
		}
		for (int column = 0; column < columns; column++) {
			int index = position * columns + column;
			View oldCell = column < row.getChildCount() ? row.getChildAt(column) : null;
			View cell;
			if (index < inner.getCount()) {
				// Only a cell with a tag is offered for reuse, which keeps the untagged filler
				// views made below from being passed to the inner adapter.
				cell = inner.getView(index, oldCell != null && oldCell.getTag() != null ? oldCell : null, row);
			} else {
				cell = new View(activity);
			}
			// A width of 0 with weight 1 splits the row evenly across the columns.
			cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			// If the inner adapter returned the old cell, it stays in place; otherwise the new
			// cell takes over its column.
			if (cell != oldCell) {
				if (oldCell != null) {
					row.removeViewAt(column);
				}
				row.addView(cell, column);
			}
		}
		return row;
	}
}
