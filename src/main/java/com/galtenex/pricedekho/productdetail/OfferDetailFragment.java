/*
 * Shows the details of one offer: store image, title, description rendered from HTML, cashback
 * text, coupon code, like count and time left until expiry. The offer comes either as a serialized
 * intent extra, bound at once in initViews, or, when only an offer id is given, is fetched in
 * loadData through FragmentLoadTask, parsed in onLoaded and bound by the same bindOffer. Like,
 * share, terms and store-link clicks all act on the bound offer. Liking raises the count on screen
 * and posts the like in the background. bindOffer does nothing while the offer is null, so the
 * loading view is hidden only once an offer exists.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.SetLikeTask;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class OfferDetailFragment extends BaseStoreFragment {

	private CustomImageView likeButton, shareButton;
	private TextView termsText, storeGoToText, titleText, cashbackText, couponCodeText,
			likeCountText, descriptionText, expiryText, verifiedText;
	private ImageView storeImage;
	/**
	 * The UTM values come from the launching intent and are appended to the landing URL when the
	 * store link is tapped.
	 */
	private String utmSource, utmMedium, offerId;
	private LinearLayout couponLayout;
	/**
	 * Reused across calls so that a running load is not started twice.
	 */
	private FragmentLoadTask offerDetailTask;
	private AsyncTask<String, Void, String> likeTask;

	private Offer offer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.inflateView(inflater, container, R.layout.offer_info_detail_screen);
	}

	@Override
	protected void initViews(View v) {

		// Either a whole offer object or just its id may arrive; loadData fetches over the network
		// only in the id-only case.
		Intent intent = activity.getIntent();
		if (intent != null) {
			utmSource = intent.getStringExtra("utm_source");
			utmMedium = intent.getStringExtra("utm_medium");
			offer = (Offer) intent.getSerializableExtra("offerObject");
			offerId = intent.getStringExtra("offerId");

		}

		couponLayout = (LinearLayout) v.findViewById(R.id.couponLayout);
		storeImage = (ImageView) v.findViewById(R.id.imgStore);
		likeButton = (CustomImageView) v.findViewById(R.id.btnLike);
		shareButton = (CustomImageView) v.findViewById(R.id.btnShare);
		titleText = (TextView) v.findViewById(R.id.title);
		cashbackText = (TextView) v.findViewById(R.id.cashbcakTxt);
		couponCodeText = (TextView) v.findViewById(R.id.couponCode);
		descriptionText = (TextView) v.findViewById(R.id.offerDesc);
		verifiedText = (TextView) v.findViewById(R.id.verifyTxt);
		likeCountText = (TextView) v.findViewById(R.id.txtLikeCount);
		expiryText = (TextView) v.findViewById(R.id.expiryTxt);
		termsText = (TextView) v.findViewById(R.id.t_c_txt);
		storeGoToText = (TextView) v.findViewById(R.id.storeGoToTxt);

		com.google.android.gcm.b.a(activity, titleText);
		com.google.android.gcm.b.a(activity, cashbackText);
		com.google.android.gcm.b.a(activity, couponCodeText);
		com.google.android.gcm.b.a(activity, descriptionText);
		com.google.android.gcm.b.a(activity, verifiedText);
		com.google.android.gcm.b.a(activity, likeCountText);
		com.google.android.gcm.b.a(activity, expiryText);
		com.google.android.gcm.b.a(activity, termsText);
		com.google.android.gcm.b.a(activity, storeGoToText);

		bindOffer();
	}

	/**
	 * Called from initViews with the offer from the intent, and again from onLoaded with the
	 * fetched one, so every view update here can run more than once.
	 */
	private void bindOffer() {

		if (offer != null) {

			// The loading view may be null, hence the check before hiding it.
			if (loadingView != null) {
				loadingView.setVisibility(View.INVISIBLE);
			}
			ViewHelper.loadImage(imageLoader, Utils.getImageOptions(),
					offer.getLargeImageUrl(), storeImage);
			// The description can hold HTML markup, which Html.fromHtml turns into styled text
			// rather than showing the tags.
			descriptionText.setText(Html.fromHtml(offer.getDesc()));
			titleText.setText(offer.getTitle());
			verifiedText.setText(offer.getVerified());
			likeCountText.setText(offer.getLikeCount() + "");
			storeGoToText.setText(String.format(getResources().getString(R.string.storeGoToTxt), offer.getStoreName()));
			titleText.setText(offer.getTitle());

			// setting whether liked
			if (offer.isLiked()) {
				// An offer that is already liked shows the "on" colour and disables the button, so
				// it cannot be liked again from this screen.
				likeButton.setTextColor(activity.getResources().getColor(R.color.likeIconOnColor));
				likeButton.setEnabled(false);
			} else {
				likeButton.setTextColor(activity.getResources().getColor(R.color.likeIconColor));
				likeButton.setEnabled(true);
			}

			// setting the cash back expression
			if ((offer.getCashbackDesc() != null) && !offer.getCashbackDesc().equals("")) {
				cashbackText.setText(offer.getCashbackDesc());
			} else {
				// A null or empty cashback text removes the view with GONE instead of leaving a
				// blank line.
				cashbackText.setVisibility(View.GONE);
			}

			// settings the coupon code
			if (offer.getType().equalsIgnoreCase("coupon")) {
				// A "coupon" offer shows its code and a "deal" hides the coupon area; any other
				// type leaves the layout's default visibility.
				couponLayout.setVisibility(View.VISIBLE);
				couponCodeText.setText((offer.getCouponCode()));
			} else if (offer.getType().equalsIgnoreCase("deal")) {
				couponLayout.setVisibility(View.GONE);
			}

			//setting remaining time for validation

			if ((offer != null) && (offer.getValidity() != null) && !offer.getValidity().equals("")) {

				String strValidity = offer.getValidity();
				try {

					Calendar cal = Calendar.getInstance();
					// The month pattern "M" accepts both one-digit and two-digit months, while
					// day, hour, minute and second need two digits.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
					Date endDate = simpleDateFormat.parse(strValidity);

					// The milliseconds between the validity end and now, converted to whole
					// seconds below.
					long remainingMillis = endDate.getTime() - cal.getTimeInMillis();

					long longSec = TimeUnit.MILLISECONDS.toSeconds(remainingMillis);

					// The seconds are split into days, hours, minutes and seconds. For example,
					// 90061 seconds gives timeSec 1 and timeMin 1501, then timeHour 25 and timeMin
					// 1, then timeDays 1 and timeHour 1.
					long timeSec = longSec % 60;
					long timeMin = longSec / 60;
					long timeHour = timeMin / 60;
					timeMin = timeMin % 60;
					long timeDays = timeHour / 24;
					timeHour = timeHour % 24;

					// Only the largest unit that is at least one is shown: days first, then hours,
					// then minutes, else seconds. The example of 90061 seconds shows "Expires in 1
					// days".
					if (timeDays < 1) {
						if (timeHour < 1) {
							if (timeMin < 1) {
								expiryText.setText("Expires in " + timeSec
										+ " seconds");

							} else {
								expiryText.setText("Expires in " + timeMin
										+ " minutes");

							}
						} else {
							expiryText.setText("Expires in " + timeHour
									+ " hours");
						}

					} else {
						expiryText.setText("Expires in " + timeDays + " days");
					}
				} catch (ParseException e) {
					// A validity string that does not match the pattern leaves the expiry text as
					// it was.
					e.printStackTrace();
				}

			}

			storeGoToText.setOnClickListener(this);
			likeButton.setTag(likeCountText);
			likeButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			termsText.setOnClickListener(this);

			logLoadTime(null);

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btnLike :
				// The button colour, count and liked flag change at once, before any network
				// reply.
				likeButton.setTextColor(activity.getResources().getColor(R.color.likeIconOnColor));
				likeButton.setEnabled(false);
				offer.setLikeCount(offer.getLikeCount() + 1);
				offer.setLiked(true);
				likeCountText.setText(offer.getLikeCount() + "");
				Utils.trackOfferEvent(activity, offer, "Like");

				if (offer != null) {
					long offerId;
					offerId = offer.getId();
					// A new SetLikeTask is made only when none exists or the last one finished. A
					// pending one is executed with this offer's URL, and a running one means this
					// tap changes only the local count.
					if (likeTask == null
							|| likeTask.getStatus() == AsyncTask.Status.FINISHED) {
						likeTask = new SetLikeTask(activity);
					}
					String storeLikeUrl = ViewHelper.getOfferLikeUrl(offerId);
					if (likeTask.getStatus() != AsyncTask.Status.RUNNING) {
						likeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								storeLikeUrl);
					}
				}

				break;

			case R.id.btnShare :
				Utils.trackOfferEvent(activity, offer, "Share");
				ViewHelper.shareText(activity, offer.getLandingUrl(),
						activity.getResources().getString(R.string.shareChkOffer));
				break;

			case R.id.t_c_txt :
				Utils.trackOfferEvent(activity, offer, "T&C");
				// The store's link-rewrite value is passed as a query parameter to the terms page,
				// opened in the in-app web page with the terms title.
				Utils.openWebPage(
						activity,
						"http://www.store.example/about-us/?store_link_rewrite="
								+ offer.getStoreLinkRewrite(),
						activity.getResources().getString(R.string.navTerms));

				break;

			case R.id.storeGoToTxt :
				// UTM parameters are appended to the landing URL only when both source and medium
				// are non-empty, and only once.
				if (utmSource != null && !utmSource.isEmpty()) {
					if (utmMedium != null && !utmMedium.isEmpty()) {
						String utmString = "&utm_source=" + utmSource
								+ "&utm_medium=" + utmMedium;
						// The endsWith check stops repeated taps from appending the same
						// parameters again. For example, source "app" and medium "push" add
						// "&utm_source=app&utm_medium=push" to the landing URL only once.
						if (offer != null && !String.valueOf(offer.getLandingUrl()).endsWith(utmString)) {
							offer.setLandingUrl(offer.getLandingUrl() + utmString);
						}
					}
				}
				// The UTM source is passed along even when the medium is missing and nothing was
				// appended.
				ViewHelper.openOffer(activity, offer, utmSource);
				break;

		}
		// Every click, handled above or not, also reaches the base fragment.
		super.onClick(v);
	}

	@Override
	protected void loadData() {
		// if Offer not set then load through network
		if (offer == null && offerId != null) {
			if (offerDetailTask == null
					|| offerDetailTask.getStatus() == AsyncTask.Status.FINISHED) {
				offerDetailTask = new FragmentLoadTask(OfferDetailFragment.this, activity);
			}
			if (offerDetailTask.getStatus() != AsyncTask.Status.RUNNING) {
				// The query string combines the page type, the event name "offerDetailClicked",
				// the app config and the id_offer pair.
				String strUrl = "https://api.shop.example/WebService/GetOfferDetail?"
						+ Utils.buildQueryString(activity.getPageType(), "offerDetailClicked",
								AppConfig.getInstance(), new String[]{"id_offer", offerId});
				offerDetailTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, strUrl);
			}
		}

	}

	@Override
	protected void onLoaded(String result) {
		// Parse or binding errors are caught and logged, so logLoadTime still runs below even when
		// the response cannot be used.
		try {
			if (result != null) {
				offer = Utils.fromJson(result, Offer.class);
				bindOffer();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		logLoadTime(null);
	}

}
