/*
 * PagerAdapter for three intro slides. Each page inflates login_slide, fills its image and two
 * texts by position from parallel resource arrays, adds itself to the container and is returned as
 * its own key. destroyItem removes that same view, and isViewFromObject matches pages by identity.
 */
package com.galtenex.pricedekho.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;

/**
 * The pre-login intro slides: an image with a heading and a line of text each.
 */
final class LoginSlidesAdapter extends PagerAdapter {

	/**
	 * IMAGES, HEADINGS and TEXTS must keep the same length and order. getCount uses IMAGES.length,
	 * so a shorter HEADINGS or TEXTS would throw an index error, and
	 * PreLoginPageChangeListener.BULLETS needs the same length too.
	 */
	private static final int[] IMAGES = { R.drawable.icon_slide_1, R.drawable.icon_slide_2,
			R.drawable.icon_slide_3 };
	private static final int[] HEADINGS = { R.string.loginSlideHeading1, R.string.loginSlideHeading2,
			R.string.loginSlideHeading3 };
	private static final int[] TEXTS = { R.string.loginSlideText1, R.string.loginSlideText2,
			R.string.loginSlideText3 };

	private BaseActivity activity;

	/**
	 * Both arguments are the same screen; the slides only need it as a BaseActivity.
	 */
	LoginSlidesAdapter(final PreLoginScreenActivity parent, final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// attachToRoot is false because the slide is filled first and then added to the container
		// explicitly below.
		View slide = activity.getLayoutInflater().inflate(R.layout.login_slide, container, false);
		ImageView image = (ImageView) slide.findViewById(R.id.logo_image);
		TextView largeText = (TextView) slide.findViewById(R.id.largeText);
		TextView smallText = (TextView) slide.findViewById(R.id.smallText);
		image.setImageResource(IMAGES[position]);
		largeText.setText(HEADINGS[position]);
		smallText.setText(TEXTS[position]);
		com.google.android.gcm.b.a(activity, largeText);
		com.google.android.gcm.b.a(activity, smallText);
		container.addView(slide);
		// Returning the view itself as the page key is what lets isViewFromObject compare by
		// identity and lets destroyItem cast the key back to a View.
		return slide;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return IMAGES.length;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
}
