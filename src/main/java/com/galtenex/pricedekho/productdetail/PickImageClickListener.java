package com.galtenex.pricedekho.productdetail;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class PickImageClickListener implements View.OnClickListener
{
	private SupportFragment fragment;

	PickImageClickListener(SupportFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Offers only images from internal storage.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		// Request code 2 must match the case handled in SupportFragment.onActivityResult.
		fragment.startActivityForResult(intent, 2);
	}
}
