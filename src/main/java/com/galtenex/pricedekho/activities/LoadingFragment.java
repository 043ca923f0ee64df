/*
 * Placeholder fragment whose view is the loading layout.
 */
package com.galtenex.pricedekho.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.buyingiq.app.R;

/**
 * Shows the loading row while a screen fetches its data; the screen then replaces it with the
 * fragment for that data (compare, product detail, search results, home).
 */
public final class LoadingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's returned view is added to the container by
		// the fragment manager, not here.
		return inflater.inflate(R.layout.loading, container, false);
	}
}
