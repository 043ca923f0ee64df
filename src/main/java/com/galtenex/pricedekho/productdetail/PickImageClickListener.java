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
		// Offers the images of the shared storage, where the camera and gallery keep them.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 2 must match the case handled in SupportFragment.onActivityResult.
		fragment.startActivityForResult(intent, 2);
	}
}
