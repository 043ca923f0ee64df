package com.galtenex.pricedekho.utils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.OfferInfoDetailActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.ShoppingWebViewActivity;
import com.galtenex.pricedekho.dialogs.CompareDialog;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.dialogs.HowItWorksDialog;
import com.galtenex.pricedekho.dialogs.PhotoGalleryDialog;
import com.galtenex.pricedekho.dialogs.LaunchAlertDialog;
import com.galtenex.pricedekho.dialogs.PromotionDialog;
import com.galtenex.pricedekho.dialogs.PromoCodeDialog;
import com.galtenex.pricedekho.dialogs.QuickViewDialog;
import com.galtenex.pricedekho.dialogs.RateAppDialog;
import com.galtenex.pricedekho.dialogs.ResendMailDialog;
import com.galtenex.pricedekho.dialogs.ForgotPasswordDialog;
import com.galtenex.pricedekho.dialogs.SortByDialog;
import com.galtenex.pricedekho.dialogs.UsageDialog;
import com.galtenex.pricedekho.dialogs.WriteReviewDialog;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup.Feature;
import com.galtenex.pricedekho.json.objects.MissingCashbackClaim;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.PaymentHistory;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Product.Photo;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.Transaction;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.objects.VisitStore;
import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper.ExclusiveProduct;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.TrendingProduct;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewHelper {

	private static ViewGroup container = null;
	
	/**
	 * Appends one row per variant to variantLayout in list order and does not clear rows already
	 * there. Each row carries its Product as the tag, so onClickListener finds out which variant
	 * was tapped by reading getTag(). A null or empty list hides the whole scroll view instead,
	 * and variantLayout is left as it was.
	 */
	public static void addVariantRows(BaseActivity mActivity, com.google.android.gcm.b uiHelper, HorizontalScrollView horizontalScrollView,
			LinearLayout variantLayout, List<Product> productVariants, int selectedProId,
			android.view.View.OnClickListener onClickListener) {
		
		LayoutInflater inflater = mActivity.getLayoutInflater();
		if (productVariants != null && productVariants.size() > 0) {
			for (Product variant : productVariants) {
				// With a null root the inflated row's own layout_* attributes are not applied;
				// addView later gives it the container's default layout params.
				View variantView = inflater.inflate(R.layout.variant_model_list_row, null);

				String imgUrl = variant.getImageUrl();
				String modelNo = variant.getName();
				String priceStr = String.valueOf(variant.getFormattedPrice());

				ImageView image = (ImageView) variantView
						.findViewById(R.id.variantImage);
				ViewHelper.loadImage(mActivity.getImageLoader(), Utils.getDisplayOptions(),
						imgUrl, image);

				TextView tv = (TextView) variantView.findViewById(R.id.variantName);
				com.google.android.gcm.b.a(mActivity, tv);
				tv.setText(modelNo);

				tv = (TextView) variantView.findViewById(R.id.variantPrice);
				com.google.android.gcm.b.a(mActivity, tv);
				// getCurrencySymbol already ends in a space, so the text reads as symbol, space,
				// then the formatted price.
				tv.setText(ViewHelper
						.getCurrencySymbol((PriceDekho) mActivity.getApplicationContext())
						+ priceStr);

				variantView.setTag(variant);
				variantView.setOnClickListener(onClickListener);

				variantLayout.addView(variantView);
			}
		} else {
			// With no variants the strip is hidden rather than left showing an empty scroll area.
			horizontalScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns a detached row that shows only the given name; the caller must add it to a parent.
	 */
	public static View createRecommendationView(BaseActivity activity,
			String modelNo) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.prod_recomm, null);
		TextView tv = (TextView) rowView.findViewById(R.id.recomName);
		com.google.android.gcm.b.a(activity, tv);
		tv.setText(modelNo);
		return rowView;
	}

	/**
	 * Draws five star glyphs (the starGrey string), coloured orange while the star index is at
	 * most the rating and grey after that. Example: rating 3.5 gives stars 1 to 3 orange, because
	 * 3 <= 3.5, and stars 4 and 5 grey, so a fraction never lights a partial star. A rating of
	 * zero or less leaves the layout empty.
	 */
	public static void addStarRating(LinearLayout starsLayout, double rating,
			BaseActivity activity) {
		if (starsLayout != null && starsLayout.getChildCount() > 0) {
			starsLayout.removeAllViews(); // remove the star layout if already starsLayout is set
		}
		if (rating > 0.0) {
			if (starsLayout.getChildCount() == 0) {
				CustomImageView star;
				for (int i = 1; i<= 5; i++) {
					star = new CustomImageView(activity);
					star.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					star.setTextSize(activity.getResources().getDimension(
							R.dimen.fontSize_6));
					star.setText(activity.getResources().getString(R.string.starGrey));
					// The comparison is int against double, so 4 <= 4.0 is true and a whole rating
					// of 4 lights exactly four stars.
					if (i <= rating) {
						star.setTextColor(activity.getResources().getColor(
								R.color.starOrangeColor));
					} else {
						star.setTextColor(activity.getResources().getColor(
								R.color.starGreyColor));
					}
					starsLayout.addView(star);
				}
			}
		} 
	}

	/**
	 * Stars are drawn only for a positive rating; otherwise the optional review text view is
	 * hidden. The count line is filled from R.string.ratings with the long count. A zero count
	 * leaves that view's layout text unchanged, and a null count view ends the method after the
	 * stars.
	 */
	public static void bindRatings(BaseActivity activity, LinearLayout starsLayout,
			final TextView reviewTxtTv,final TextView noOfRatingTv, double rating,
			long noOfRatings) {
		
		if (rating > 0.0) {
			addStarRating(starsLayout, rating, activity);
		}else if (reviewTxtTv != null) {
			reviewTxtTv.setVisibility(View.GONE);
		}
		
		if (noOfRatingTv == null) {
			return;
		}
		if (noOfRatings > 0) {
			com.google.android.gcm.b.a(activity, noOfRatingTv);
			// The ratings string must hold a format specifier that takes a long, because
			// String.format gets noOfRatings directly.
			noOfRatingTv.setText(String.format(activity.getResources().getString(
					R.string.ratings), noOfRatings));
		}
	}

	/**
	 * Shows at most two short features joined by ", ": values A, B and C give "A, B", and any
	 * further values are dropped. One feature shows just its value. An empty list or a null list
	 * hides the view.
	 */
	public static void bindFeatures(BaseActivity activity,
			TextView shortFeaturesTv, List<Feature> shortFeatures) {
		if (shortFeatures != null) {

			if (shortFeatures.size() > 1) {
				Feature feature1 = shortFeatures.get(0);
				Feature feature2 = shortFeatures.get(1);
				shortFeaturesTv.setText(feature1.getValue() + ", "
						+ feature2.getValue());
			} else if (shortFeatures.size() == 1) {
				shortFeaturesTv.setText(shortFeatures.get(0).getValue());
			} else {
				shortFeaturesTv.setVisibility(View.GONE);
			}
			com.google.android.gcm.b.a(activity, shortFeaturesTv);

		} else {
			shortFeaturesTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Both buttons share one listener, which must tell them apart by the which argument
	 * (BUTTON_POSITIVE or BUTTON_NEGATIVE). The dialog is cancelable, so Back dismisses it without
	 * calling the listener. The dialog is created but not shown; the caller must call show().
	 */
	public static AlertDialog buildConfirmDialog(BaseActivity activity,
			View view, int yesLabel, int noLabel, DialogInterface.OnClickListener clickListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(true).setInverseBackgroundForced(true)
				.setView(view).setNegativeButton(noLabel, clickListener).setPositiveButton(yesLabel, clickListener);

		return builder.create();
	}

	/**
	 * The initiator is disabled before the dialog is built, so further taps on it do nothing while
	 * it stays disabled; the same view is passed on to LaunchAlertDialog.
	 */
	public static void showLaunchAlertDialog(BaseActivity mActivity, Product product, View initiator) {
		initiator.setEnabled(false);
		new LaunchAlertDialog(mActivity, product, initiator);
	}

	public static void openOffer(BaseActivity activity, Offer offer, String source) {
		// A cashback user whose e-mail is not yet verified goes to the store only through
		// VerifyTask: verified, it continues with the offer; else it offers to resend the mail.
		if (Utils.isCashbackEnabled(activity) && !Utils.getUserToken(activity).isEmpty() && !Utils.isUserVerified(activity)) {
			// The offer id is narrowed to int for VerifyTask. The user token travels in the query
			// string built by Utils.buildQueryString. Returning right after this means no click
			// tracking, coupon copy or store visit happens in this call.
			new VerifyTask(activity, (int) offer.getId(), 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { "http://api.cashback.example/WebService/IsUserVerified?" + Utils.buildQueryString(activity.getPageType(),
							null, AppConfig.getInstance(), "user_token", Utils.getUserToken(activity)) });
			return;
		}
		// The click is tracked before the coupon copy and the navigation, so it is recorded even
		// if the web view cannot start.
		Utils.trackOfferClick(activity, offer);
		
		// The offer type is matched case-insensitively against the localized couponTxt resource,
		// so the match depends on that string in the current locale. A null type skips the coupon
		// step.
		if (offer.getType() != null && offer.getType().equalsIgnoreCase(activity.getResources().getString(R.string.couponTxt))) {
			String couponCode = offer.getCouponCode();
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// The coupon goes to the system clipboard as plain text, replacing whatever was there,
			// and a toast then confirms the copy.
			ClipData clip = ClipData.newPlainText("label", couponCode);
			clipboard.setPrimaryClip(clip);
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.copiedCouponText));
		}
		String place =  Utils.getPlace(activity);
		String idCart = Utils.getCartId();
		String newWebUrl = offer.getDirectURL();
		
		// Every "__PD_ID_CART__" in the direct URL becomes the cart id. A null URL or a null cart
		// id makes replace throw; the exception is printed and newWebUrl keeps its previous value,
		// so a null URL stays null and opens as null.
		try {
			newWebUrl = newWebUrl.replace("__PD_ID_CART__", idCart);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		ViewHelper.openWebView(activity, newWebUrl, offer.getStoreName(), offer.getTitle());
		// Offer visits are recorded with type "2" and price 0, while buyNow uses "1" and the
		// product price. A null or empty source falls back to "Android_App". startActivity only
		// queues the launch, so this runs before the web view appears.
		Utils.trackStoreVisit(activity, offer.getId(), offer.getStoreLinkRewrite(), offer.getTitle(), "2", place, 0L, (source != null && !source.isEmpty()) ? source : "Android_App", "", "", idCart, newWebUrl);
	}

	/**
	 * Does nothing when supplier is null. Otherwise it sends a "buyNow" analytics event describing
	 * the product and store, opens the supplier's direct URL in the shopping web view with the
	 * cart id in place of the placeholder, and records the store visit with the product price.
	 */
	public static void buyNow(BaseActivity activity, Product product,
			Supplier supplier) {
		if (supplier != null) {
			
			String place =  Utils.getPlace(activity);
			String idCart = Utils.getCartId();
			String newWebUrl = supplier.getDirectURL();
			
			try {
				newWebUrl = newWebUrl.replace("__PD_ID_CART__", idCart);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The array is laid out as key, value pairs; price is turned into text with
			// Long.toString so every value is a String.
			Map<String, String> eventProduct = Utils.buildEventParams(new String[] {
					"pageType", activity.getPageType(),
					"category", product.getCategoryName(),
					"brand", product.getBrand(),
					"product", product.getName(),
					"price", Long.toString(product.getPrice()),
					"storeName", supplier.getName() });

			TrackerUtil.trackEvent("buyNow", eventProduct);

			ViewHelper.openWebView(activity, newWebUrl, supplier.getName(), product.getName());
			Utils.trackStoreVisit(activity, product.getId(), supplier.getLinkRewrite(), product.getName(), "1", place, product.getPrice(), "Android_App", "", "", idCart, newWebUrl);
		}
	}

	/**
	 * ShoppingWebViewActivity reads the URL, store name and product name from these extra keys.
	 * Any exception from startActivity becomes a toast rather than a crash, so a failed launch is
	 * not reported to the caller.
	 */
	private static void openWebView(BaseActivity activity, String url, String storeName, String productName) {

		Intent intent = new Intent(activity, ShoppingWebViewActivity.class);
		intent.putExtra("pageLinkUrl", url);
		intent.putExtra("storeName", storeName);
		intent.putExtra("productName", productName);

		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			ViewHelper.showToast(activity, "No Browser Found");
		}
	}

	/**
	 * Sends plain text through ACTION_SEND wrapped in a chooser titled with R.string.share. The
	 * user picks the target app each time, and no default handler is remembered.
	 */
	public static void shareText(BaseActivity activity, String shareContent, String subject) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(sharingIntent, activity
				.getResources().getString(R.string.share)));
	}

	public static void showWriteReviewDialog(Context context, Product product,
			View view) {
		// Disables the view for the same reason as showLaunchAlertDialog.
		view.setEnabled(false);
		new WriteReviewDialog(context, product, view);
	}

	/**
	 * The view may be null, in which case nothing is disabled; otherwise it is disabled before the
	 * dialog is built and passed on to CompareDialog.
	 */
	public static void showCompareDialog(BaseActivity activity, DialogCallback callback, String category, View view) {
		if (view != null) {
			view.setEnabled(false);
		}
		new CompareDialog(activity, callback, category, view);
	}

	/**
	 * Unlike the other dialog helpers, this does not disable the view; it only passes it to
	 * SortByDialog with the current sort key and category.
	 */
	public static void showSortByDialog(Context context, DialogCallback callback, String sortBy, VCategory vCategory, View view, String pageType) {
		new SortByDialog(context, callback, sortBy, vCategory, view, pageType);
	}

	/**
	 * Builds one search-result card. A price of 0 shows "NA". When getSaveUpTo() is positive, the
	 * card shows the highest price struck through and an "N % off" label; otherwise it shows "Best
	 * Price" without a strike and hides the discount label. The Product is the card's tag for
	 * clickHandler.
	 */
	public static View createSearchProductGrid(BaseActivity activity,
			LayoutInflater inflater, Product product, OnClickListener clickHandler, boolean mIsIgnorePricesNumShown) {
		View searchProdView = inflater.inflate(R.layout.srch_product_grid, null);

		ImageView img = (ImageView) searchProdView.findViewById(R.id.prodImg);
		ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), product.getImageUrl(), img);
		
		TextView prodName = (TextView)searchProdView.findViewById(R.id.prodName);
		TextView price = (TextView)searchProdView.findViewById(R.id.prodPrice);
		View offLy = searchProdView.findViewById(R.id.offView);
		com.google.android.gcm.b.a(activity, price);
		
			if (product.getPrice() == 0)
				price.setText("NA");
			else
				price.setText(ViewHelper 
						.getCurrencySymbol((PriceDekho) activity.getApplicationContext())
						+ product.getFormattedPrice());
			
			TextView offPriceTv = (TextView)searchProdView.findViewById(R.id.prodOffPrice);
			TextView offTv = (TextView)searchProdView.findViewById(R.id.prodOff);
			com.google.android.gcm.b.a(activity, offPriceTv);
			com.google.android.gcm.b.a(activity, offTv);
			
			if(product.getSaveUpTo()>0){
				
				offTv.setVisibility(View.VISIBLE);
				offPriceTv.setText(ViewHelper.getCurrencySymbol((PriceDekho) activity.getApplicationContext())+ product.getHighestFormattedPrice());
				// OR-ing the flag adds strike-through and keeps any other paint flags the view
				// already has.
				offPriceTv.setPaintFlags(offPriceTv.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);

				// Example: saveUpTo 20 gives "20 % off".
				offTv.setText(product.getSaveUpTo()+" % off");
			}
			else{
				// AND-ing with the inverted flag removes only strike-through, so the "Best Price"
				// text never appears crossed out.
				offPriceTv.setPaintFlags(offPriceTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
				offPriceTv.setText("Best Price");
				offTv.setVisibility(View.GONE);
			}
			
		com.google.android.gcm.b.a(activity, prodName);
		prodName.setText(product.getName());
		searchProdView.setTag(product);
		searchProdView.setOnClickListener(clickHandler);
		return searchProdView;
	}
	
	/**
	 * Builds a recommended-product card with a compare button. The card and its compare button
	 * carry the same Product tag and the same clickHandler, so the handler must check the view's
	 * id to know whether compare or open was tapped. A price of 0 shows "NA".
	 */
	public static View createRecommendedGridItem(BaseActivity activity,
			LayoutInflater inflater, Product product, OnClickListener clickHandler) {
		View prodRecommend = inflater.inflate(R.layout.prod_recom_grid, null);
		
		ImageView img = (ImageView)prodRecommend.findViewById(R.id.prodImg);
		
		ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), product.getImageUrl(), img);
		
		final TextView prodName = (TextView)prodRecommend.findViewById(R.id.prodName);
		TextView price = (TextView)prodRecommend.findViewById(R.id.prodPrice);
		com.google.android.gcm.b.a(activity, prodName);
		prodName.setText(product.getName());
		com.google.android.gcm.b.a(activity, price);
		if (product.getPrice() == 0)
			price.setText("NA");
		else
			price.setText(ViewHelper
					.getCurrencySymbol((PriceDekho) activity.getApplicationContext())
					+ product.getFormattedPrice());
		TextView btnCompare = (TextView)prodRecommend.findViewById(R.id.btnCompare);
		com.google.android.gcm.b.a(activity, btnCompare);
		btnCompare.setTag(product);
		btnCompare.setOnClickListener(clickHandler);
		
		prodRecommend.setTag(product);
		prodRecommend.setOnClickListener(clickHandler);
		return prodRecommend;
	}

	/**
	 * Builds a store card whose line reads count, store name, then a label chosen by tabType:
	 * "coupon" gives coupons, "deal" gives deals, and anything else gives offersTxt. Example: 12
	 * offers at store S on the coupon tab gives "12 S coupons". tabType must be non-null, because
	 * equalsIgnoreCase is called on it.
	 */
	public static View createStoreGridItem(BaseActivity activity, LayoutInflater inflater, Store store, String tabType, OnClickListener onClickListener) {
		 View storeView = inflater.inflate(R.layout.store_grid, null);
		ImageView img = (ImageView)storeView.findViewById(R.id.storeImg);
		
		ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), store.getLogoUrl(), img);
		
		TextView offers = (TextView)storeView.findViewById(R.id.storeOffers);
		TextView cashback = (TextView)storeView.findViewById(R.id.storeCashBack);
		
		com.google.android.gcm.b.a(activity, offers);
		com.google.android.gcm.b.a(activity, cashback);
		
		String offersTxt = " "+activity.getResources().getString(R.string.offersTxt);
				
		if (tabType.equalsIgnoreCase("cashback")) {
			offersTxt = " "
					+ activity.getResources().getString(R.string.offersTxt);
		}
		if (tabType.equalsIgnoreCase("coupon")) {
			offersTxt = " " + activity.getResources().getString(R.string.coupons);
		}
		if (tabType.equalsIgnoreCase("deal")) {
			offersTxt = " " + activity.getResources().getString(R.string.deals); 
		}
		// Each label already starts with a space, so only one space is added between the count and
		// the name.
		offers.setText(store.getOfferCount() + " "+ store.getStoreName() + offersTxt);
		
		// A null cashback description hides that line instead of showing empty text.
		if (store.getCashbackDesc() != null) {
			cashback.setText(store.getCashbackDesc());
		} else {
			cashback.setVisibility(View.GONE);
		}

		storeView.setTag(store);
		storeView.setOnClickListener(onClickListener);

		return storeView;
	}
	
	public static View createCategoryGridItem(BaseActivity activity,
			LayoutInflater inflater, VCategory vCategory, OnClickListener onClickListener){
		View catView = inflater.inflate(R.layout.cat_cb_home_grid_row, null);
		
		ImageView prodImg = (ImageView)catView.findViewById(R.id.catImg);
		// The category image URL comes from the activity's UI helper, given "Cashback" and the
		// category's link rewrite with ".jpg" appended.
		final String imgUrl = activity.getUiHelper().a("Cashback", vCategory.getLinkRewrite()+".jpg");
		
		ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), imgUrl, prodImg);
		TextView catName = (TextView)catView.findViewById(R.id.catName);
		catName.setText(vCategory.getName());
		com.google.android.gcm.b.a(activity, catName);
		
		catView.setTag(vCategory);
		catView.setOnClickListener(onClickListener);
		
		return catView;
	}

	/**
	 * Returns null for a null wrapper, so callers must check before adding the view. The wrapped
	 * Product is used without a null check. The discount block follows the same rules as
	 * createSearchProductGrid, but a zero price is shown as a number rather than "NA".
	 */
	public static View createExclusiveProductItem(BaseActivity activity,
			LayoutInflater inflater, ExclusiveProduct exclusiveProd,
			OnClickListener onClickListener) {
		View productView = null;
		if (exclusiveProd != null) {
			Product product = exclusiveProd.getProduct();
			final String storeImageURL = exclusiveProd.getStoreImage();

			productView = inflater.inflate(
					R.layout.exclusive_prod_grid, null);

			ImageView prodImg = (ImageView) productView
					.findViewById(R.id.prodImg);

			ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), product.getImageUrl(), prodImg);

			TextView prodName = (TextView) productView
					.findViewById(R.id.prodName);
			prodName.setText(product.getName());
			com.google.android.gcm.b.a(activity, prodName);

			TextView prodPrice = (TextView) productView
					.findViewById(R.id.prodPrice);
			
			com.google.android.gcm.b.a(activity, prodPrice);
			
			prodPrice.setText(ViewHelper
					.getCurrencySymbol((PriceDekho) activity.getApplicationContext())
					+ product.getFormattedPrice());
			
			TextView offPriceTv = (TextView)productView.findViewById(R.id.prodOffPrice);
			TextView offTv = (TextView)productView.findViewById(R.id.prodOff);
			com.google.android.gcm.b.a(activity, offPriceTv);
			com.google.android.gcm.b.a(activity, offTv);
			
			if(product.getSaveUpTo()>0){
				offTv.setVisibility(View.VISIBLE);
				offPriceTv.setText(ViewHelper.getCurrencySymbol((PriceDekho) activity.getApplicationContext())
						+ product.getHighestFormattedPrice());
				offPriceTv.setPaintFlags(offPriceTv.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);

				offTv.setText(product.getSaveUpTo()+" % off");
			}
			else{
				offPriceTv.setPaintFlags(offPriceTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
				offPriceTv.setText("Best Price");
				offTv.setVisibility(View.GONE);
			}

			ImageView storeImg = (ImageView) productView
					.findViewById(R.id.storeImg);
			// The store logo is loaded only for a non-empty URL; otherwise the image keeps
			// whatever the layout gave it.
			if (storeImageURL != null && !(storeImageURL.equals(""))) {
				ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), storeImageURL, storeImg);
			}
			// The tag is the inner Product, not the ExclusiveProduct wrapper, so the listener
			// casts it to Product.
			productView.setTag(product);
			productView.setOnClickListener(onClickListener);

		}
		return productView;
		
	}

	/**
	 * Returns null for a null offer. Otherwise it returns a card with the offer image and title,
	 * tagged with the Offer for onClickListener.
	 */
	public static View createHotOfferItem(BaseActivity activity,
			LayoutInflater inflater, Offer offer, OnClickListener onClickListener) {
		View offerView = null;
		if (offer != null) {
			offerView = inflater.inflate(R.layout.hot_offers_grid, null);

			ImageView storeImg = (ImageView) offerView
					.findViewById(R.id.storeImg);
			
			ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), offer.getImageUrl(), storeImg);
			

			TextView offerDesc = (TextView) offerView
					.findViewById(R.id.offerDesc);
			offerDesc.setText(offer.getTitle());
			com.google.android.gcm.b.a(activity, offerDesc);
			offerView.setTag(offer);
			offerView.setOnClickListener(onClickListener);
		}
		return offerView;
	}

	/**
	 * Builds the header of a single store's offer page and wires five separate listeners: like,
	 * share, help, rate card, and terms text. The offer must be non-null. The like count view is
	 * both passed to StoreLikeClickListener and set as the like button's tag.
	 */
	public static View createStoreHeader(final BaseActivity activity, LayoutInflater inflater, final Offer offer) {
		View storeView = inflater.inflate(R.layout.single_store_header, null);

		ImageView storeImg = (ImageView) storeView.findViewById(R.id.storeImg);

		ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), offer.getImageUrl(), storeImg);

		TextView offerDesc = (TextView) storeView.findViewById(R.id.offerDesc);
		TextView termsTxt = (TextView) storeView.findViewById(R.id.t_c_txt);

		TextView likeCnt = (TextView) storeView.findViewById(R.id.txtLikeCount);

		offerDesc.setText(offer.getTitle());
		// Concatenating with "" turns the count into a String, so setText shows the number instead
		// of treating an int as a resource id.
		likeCnt.setText("" + offer.getLikeCount());
		com.google.android.gcm.b.a(activity, offerDesc);
		com.google.android.gcm.b.a(activity, termsTxt);
		com.google.android.gcm.b.a(activity, likeCnt);

		CustomImageView likeImg = (CustomImageView) storeView.findViewById(R.id.btnLike);
		CustomImageView shareImg = (CustomImageView) storeView.findViewById(R.id.btnShare);
		CustomImageView helpImg = (CustomImageView) storeView.findViewById(R.id.btnHelp);
		CustomImageView rateImg = (CustomImageView) storeView.findViewById(R.id.btnRateCard);
		
		likeImg.setOnClickListener(new StoreLikeClickListener(offer, likeImg, activity, likeCnt));
		likeImg.setTag(likeCnt);
		shareImg.setOnClickListener(new ShareClickListener(activity, offer));
		helpImg.setOnClickListener(new HelpClickListener(activity, offer));
		rateImg.setOnClickListener(new RateCardClickListener(activity, offer));
		termsTxt.setOnClickListener(new TermsClickListener(activity, offer));
		
		return storeView;
	}

	/**
	 * Builds the store-like request URL with the "AllStores" page type and the store's link
	 * rewrite. Each call makes a new SetLikeTask and runs it on the thread-pool executor, so
	 * separate calls do not wait for one another.
	 */
	public static void updateStoreLike(BaseActivity activity, String linkRewrite) {
		AsyncTask<String, Void, String> task = new SetLikeTask(activity);
		String url = "http://api.pricecompare.example/WebService/UpdateStoreLike?"
				+ Utils.buildQueryString("AllStores", null, AppConfig.getInstance(), new String[]
		        {"store_link_rewrite", linkRewrite }); 
		 if (task.getStatus() != AsyncTask.Status.RUNNING) {
			 task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {url});
		 }
	}

	/**
	 * Builds an FAQ row with the answer hidden and a plus icon. Tapping the question area hands
	 * the answer view and the icon to ToggleClickListener. If "question" or "answer" is missing,
	 * getString throws JSONException after the row is already inflated, so an unfilled row is
	 * returned rather than null.
	 */
	public static View createFaqRow(BaseActivity activity,
			LayoutInflater inflater, JSONObject faqJSON) {
		View faqRow = null;
		
		try {
			faqRow = inflater.inflate(R.layout.faq_layout_row, null);
			String qStr = faqJSON.getString("question");
			String aStr = faqJSON.getString("answer");

			ImageView img = (ImageView) faqRow.findViewById(R.id.imgExpand);
			img.setImageResource(R.drawable.plus);

			TextView qTv = (TextView) faqRow.findViewById(R.id.txtQuestion);
			com.google.android.gcm.b.a(activity, qTv);
			
			TextView aTv = (TextView) faqRow.findViewById(R.id.txtAnswer);
			com.google.android.gcm.b.a(activity, aTv);
			aTv.setVisibility(View.GONE);

			qTv.setText(qStr);
			aTv.setText(aStr);

			RelativeLayout layout = (RelativeLayout) faqRow
					.findViewById(R.id.layoutQuestion);
			layout.setOnClickListener(new ToggleClickListener(aTv, img));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return faqRow;
	}

	/**
	 * Returns null for a null transaction. Otherwise it fills one history row. Status code 2
	 * colours the status green and every other code colours it orange. Ids and amounts are shown
	 * through String.valueOf, with no currency formatting.
	 */
	public static View createTransactionRow(BaseActivity activity, LayoutInflater inflater, Transaction transaction) {
		View trRow = null;
		if (transaction == null) {
			return null;
		}
		trRow = inflater.inflate(R.layout.transaction_history_row, null);
		TextView status = (TextView) trRow.findViewById(R.id.status);

		TextView orderIdTxt = (TextView) trRow.findViewById(R.id.orderIdTxt);
		TextView orderId = (TextView) trRow.findViewById(R.id.orderId);

		TextView storeTxt = (TextView) trRow.findViewById(R.id.storeTxt);
		TextView storeName = (TextView) trRow.findViewById(R.id.storeName);

		TextView date = (TextView) trRow.findViewById(R.id.date);

		TextView productPriceTxt = (TextView) trRow.findViewById(R.id.productPriceTxt);
		TextView cashbackEarnedTxt = (TextView) trRow.findViewById(R.id.cashbackEarnedTxt);
		TextView rupeeSymbolPrice = (TextView) trRow.findViewById(R.id.rupeeSymbolProdPrice);
		TextView prodPrice = (TextView) trRow.findViewById(R.id.prodPrice);
		TextView rupeeSymbolEarned = (TextView) trRow.findViewById(R.id.rupeeSymbolCBEarned);
		TextView cbEarned = (TextView) trRow.findViewById(R.id.cbEarned);

		TextView productTxt = (TextView) trRow.findViewById(R.id.productTxt);
		TextView productTitle = (TextView) trRow.findViewById(R.id.productTitle);

		TextView platformTxt = (TextView) trRow.findViewById(R.id.platformTxt);
		TextView platformTitle = (TextView) trRow.findViewById(R.id.platformTitle);
		
		com.google.android.gcm.b.a(activity, status);
		com.google.android.gcm.b.a(activity, orderIdTxt);
		com.google.android.gcm.b.a(activity, orderId);
		com.google.android.gcm.b.a(activity, storeTxt);
		com.google.android.gcm.b.a(activity, storeName);
		com.google.android.gcm.b.a(activity, date);
		com.google.android.gcm.b.a(activity, productPriceTxt);
		com.google.android.gcm.b.a(activity, cashbackEarnedTxt);
		com.google.android.gcm.b.a(activity, rupeeSymbolPrice);
		com.google.android.gcm.b.a(activity, rupeeSymbolPrice);
		com.google.android.gcm.b.a(activity, prodPrice);
		com.google.android.gcm.b.a(activity, rupeeSymbolEarned);
		com.google.android.gcm.b.a(activity, cbEarned);
		com.google.android.gcm.b.a(activity, productTxt);
		com.google.android.gcm.b.a(activity, productTitle);
		com.google.android.gcm.b.a(activity, platformTxt);
		com.google.android.gcm.b.a(activity, platformTitle);
		
		// start Values
		status.setText(transaction.getStatus());
		orderId.setText(String.valueOf(transaction.getIdOrder()));
		storeName.setText(transaction.getStore());
		date.setText(transaction.getDate());
		prodPrice.setText(String.valueOf(transaction.getTotalAmount()));
		cbEarned.setText(String.valueOf(transaction.getCashbackAmount()));
		productTxt.setText(transaction.getType());
		productTitle.setText(transaction.getProduct());
		platformTitle.setText(transaction.getPlatform());
		
		if (transaction.getStatusCode() == 2) {
			status.setTextColor(activity.getResources().getColor(R.color.green));
		} else {
			status.setTextColor(activity.getResources().getColor(R.color.orange));
		}
		 
		return trRow;
	}

	/**
	 * Returns null for a null visit record. Otherwise it fills the click id, store, date, type,
	 * product and platform, without any status colouring.
	 */
	public static View createVisitStoreRow(
			BaseActivity activity,
			LayoutInflater inflater, VisitStore visitStore) {
		
		View vsRow = null;
		if (visitStore == null) {
			return null;
		}
		vsRow = inflater.inflate(R.layout.visit_to_stores_row, null);
		
		TextView clickIdTxt = (TextView) vsRow.findViewById(R.id.clickIdTxt);
		TextView clickId = (TextView) vsRow.findViewById(R.id.clickId);
		
		TextView storeTxt = (TextView) vsRow.findViewById(R.id.storeTxt);
		TextView storeName = (TextView) vsRow.findViewById(R.id.storeName);

		TextView date = (TextView) vsRow.findViewById(R.id.date);

		TextView productTxt = (TextView) vsRow.findViewById(R.id.productTxt);
		TextView productTitle = (TextView) vsRow.findViewById(R.id.productTitle);

		TextView platformTxt = (TextView) vsRow.findViewById(R.id.platformTxt);
		TextView platformTitle = (TextView) vsRow.findViewById(R.id.platformTitle);
		
		com.google.android.gcm.b.a(activity, clickIdTxt);
		com.google.android.gcm.b.a(activity, clickId);
		com.google.android.gcm.b.a(activity, storeTxt);
		com.google.android.gcm.b.a(activity, storeName);
		com.google.android.gcm.b.a(activity, date);
		com.google.android.gcm.b.a(activity, productTxt);
		com.google.android.gcm.b.a(activity, productTitle);
		com.google.android.gcm.b.a(activity, platformTxt);
		com.google.android.gcm.b.a(activity, platformTitle);
		
		// start Values
		clickId.setText(String.valueOf(visitStore.getClickId()));
		storeName.setText(visitStore.getStore());
		date.setText(visitStore.getDate());
		productTxt.setText(visitStore.getType());
		productTitle.setText(visitStore.getProduct());
		platformTitle.setText(visitStore.getPlatform());
		
		return vsRow;
	}

	/**
	 * Unlike the other history rows, this has no null guard, so paymentHistory must be non-null.
	 * Status code 2 shows green and any other code shows orange.
	 */
	public static View createPaymentHistoryRow(BaseActivity activity, LayoutInflater inflater, PaymentHistory paymentHistory) {
		View trRow = null;
		trRow = inflater.inflate(R.layout.payment_history_row_new, null);
		
		TextView status = (TextView) trRow.findViewById(R.id.status);
		
		TextView paymentIdTxt = (TextView) trRow.findViewById(R.id.paymentIdTxt);
		TextView paymentId = (TextView) trRow.findViewById(R.id.paymentId);
		
		TextView amountTxt = (TextView) trRow.findViewById(R.id.amountTxt);
		TextView rupeeSymbolPaymentHistory = (TextView) trRow.findViewById(R.id.rupeeSymbolPaymentHistory);
		TextView amountPaymentHistory = (TextView) trRow.findViewById(R.id.amountPaymentHistory);

		TextView date = (TextView) trRow.findViewById(R.id.date);
		
		TextView mobileNumber = (TextView) trRow.findViewById(R.id.mobileNumber);

		TextView emailId = (TextView) trRow.findViewById(R.id.emailId);
		
		com.google.android.gcm.b.a(activity, status);
		com.google.android.gcm.b.a(activity, paymentIdTxt);
		com.google.android.gcm.b.a(activity, paymentId);
		com.google.android.gcm.b.a(activity, amountTxt);
		com.google.android.gcm.b.a(activity, rupeeSymbolPaymentHistory);
		com.google.android.gcm.b.a(activity, amountPaymentHistory);
		com.google.android.gcm.b.a(activity, date);
		com.google.android.gcm.b.a(activity, mobileNumber);
		com.google.android.gcm.b.a(activity, emailId);
		
		// start values
		status.setText(paymentHistory.getStatus());
		paymentId.setText(String.valueOf(paymentHistory.getIdPayment()));
		amountPaymentHistory.setText(String.valueOf(paymentHistory.getAmount()));
		date.setText(paymentHistory.getDate());
		mobileNumber.setText(paymentHistory.getMobileNumber());
		emailId.setText(paymentHistory.getEmail());

		if (paymentHistory.getStatusCode() == 2) {
			status.setTextColor(activity.getResources().getColor(R.color.green));
		} else {
			status.setTextColor(activity.getResources().getColor(R.color.orange));
		}

		return trRow;
	}

	/**
	 * Returns null for a null claim. The transaction detail goes into the remark field, and the
	 * status colour follows the same rule as the other history rows: 2 is green, anything else is
	 * orange.
	 */
	public static View createCashbackClaimRow(BaseActivity activity, LayoutInflater inflater,
			MissingCashbackClaim missingCbClaim) {
		View clRow = null;
		if (missingCbClaim == null) {
			return null;
		}
		clRow = inflater.inflate(R.layout.your_cashback_claim_row, null);

		TextView ticketIdTxt = (TextView) clRow.findViewById(R.id.ticketIdTxt);
		TextView ticketId = (TextView) clRow.findViewById(R.id.ticketId);
		TextView storeTxt = (TextView) clRow.findViewById(R.id.storeTxt);
		TextView storeName = (TextView) clRow.findViewById(R.id.storeName);
		TextView date = (TextView) clRow.findViewById(R.id.date);
		TextView remarkTxt = (TextView) clRow.findViewById(R.id.txtRemark);
		TextView remarkTitle = (TextView) clRow.findViewById(R.id.remarkTitle);

		TextView status = (TextView) clRow.findViewById(R.id.status);
		com.google.android.gcm.b.a(activity, ticketIdTxt);
		com.google.android.gcm.b.a(activity, ticketId);
		com.google.android.gcm.b.a(activity, storeTxt);
		com.google.android.gcm.b.a(activity, storeName);
		com.google.android.gcm.b.a(activity, date);
		com.google.android.gcm.b.a(activity, remarkTxt);
		com.google.android.gcm.b.a(activity, remarkTitle);
		com.google.android.gcm.b.a(activity, status);

		// start values
		ticketId.setText(String.valueOf(missingCbClaim.getTicketId()));

		storeName.setText(missingCbClaim.getStore());
		date.setText(missingCbClaim.getTransactionDate());
		remarkTitle.setText(missingCbClaim.getTransactionDetail());
		status.setText(missingCbClaim.getStatus());

		if (missingCbClaim.getStatusCode() == 2) {
			status.setTextColor(activity.getResources().getColor(R.color.green));
		} else {
			status.setTextColor(activity.getResources().getColor(R.color.orange));
		}

		return clRow;
	}

	/**
	 * Appends a header view to the layout each time it is called, so repeated calls stack headers.
	 * A null layout makes it a no-op. The title keeps its text from the layout.
	 */
	public static void addDearUserHeader(BaseActivity activity, String dearUserDescStr, boolean isLoginSkipped, LinearLayout layout) {
		
		if (layout != null) {
			View view = activity.getLayoutInflater().inflate(R.layout.dear_user_tabs_above_txt_layout, null);
			TextView title = (TextView) view.findViewById(R.id.dearUserTxt);
			com.google.android.gcm.b.a(activity, title);
			TextView description = (TextView) view.findViewById(R.id.dearUserDescTxt);
			com.google.android.gcm.b.a(activity, description);
			description.setText(dearUserDescStr); // set desc text
			layout.addView(view);
		}
	}

	/**
	 * Each of these dialog helpers only constructs its dialog class; showing the dialog is left to
	 * that class.
	 */
	public static void showHowItWorksDialog(BaseActivity baseActivity, Offer offer) {
		new HowItWorksDialog(baseActivity, offer);
	}

	public static void showForgotPasswordDialog(BaseActivity baseActivity) {
		new ForgotPasswordDialog(baseActivity);
	}
	
	public static void showResendMailDialog(BaseActivity activity) {
		new ResendMailDialog(activity);
	}
	
	/**
	 * Any exception thrown while constructing the dialog is printed and swallowed, so the caller
	 * gets no dialog and no error.
	 */
	public static void showInfoDialog(BaseActivity context, DialogCallback callBack, String message) {
		try {
			new UsageDialog(context, callBack, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showPromoCodeDialog(BaseActivity context, DialogCallback callBack) {
		try {
			new PromoCodeDialog(context, callBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null message is ignored, so callers can pass optional text such as exception messages
	 * directly.
	 */
	public static void showToast(Context c, String msg) {
		if (msg != null) {
			Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isValidEmail(String target) {
	    if (TextUtils.isEmpty(target)) {
	        return false;
	    } 
	    String emailPattern = "^[_A-Za-z0-9-\\" + "+" + "]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	    // The pattern is compiled again on every call.
	    Pattern pattern = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE);
        Matcher emailMatcher = pattern.matcher(target);
        return emailMatcher.matches();
	}

	/**
	 * Returns a detached divider view; the caller adds it between feature rows.
	 */
	public static View createFeatureDivider(LayoutInflater inflater) {
		return inflater.inflate(R.layout.feature_table_divider, null);
	}

	/**
	 * Tries the market: scheme first, which only a store app can handle. When no activity accepts
	 * it, ActivityNotFoundException triggers the https store page instead. Any failure after that
	 * is shown as a toast with the exception message, and nothing at all is shown if that message
	 * is null.
	 */
	public static void openPlayStore(BaseActivity activity) {

		final Intent intent = new Intent(Intent.ACTION_VIEW);
		
		try {
			try {
				intent.setData(Uri
				      .parse("market://details?id=com.buyingiq.app"));
				activity.startActivity(intent);
				
		    } catch (android.content.ActivityNotFoundException anfe) {
		        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
					      		+"com.buyingiq.app"));
		        activity.startActivity(intent);
		    }
		} catch (Exception e) {
			ViewHelper.showToast(activity, e.getMessage());
		}
	}
	
	/**
	 * featView must contain a TextView with the featName id; otherwise findViewById returns null
	 * and setText fails.
	 */
	public static void bindFeatureName(View featView,
			BaseActivity activity, String name) {
		
		TextView tv = (TextView) featView.findViewById(R.id.featName);
		
		com.google.android.gcm.b.a(activity, tv);
		tv.setText(name);
	}

	/**
	 * Shows the "msg" field of a JSON reply as a toast. Invalid JSON or a missing "msg" key throws
	 * JSONException, which is printed, and no toast appears.
	 */
	public static void showServerMessage(BaseActivity activity, String jsonString) {
		try {
			String msgStr = new JSONObject(jsonString).getString("msg");
			if (msgStr != null) {
				ViewHelper.showToast(activity, msgStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loading is asynchronous and returns at once. The view is wrapped in ImageViewAware for the
	 * loader, load errors go to ImageLoadErrorListener, and no progress listener is given.
	 */
	public static void loadImage(final ImageLoader imageLoader, DisplayImageOptions options, String url, ImageView imgView) {
        imageLoader.displayImage(url, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imgView), options, new ImageLoadErrorListener(), null);
    }
	
	/**
	 * url must be non-null, because Uri.parse runs outside the try. Only a failure to start an
	 * activity for the URL becomes the "No Browser Found" toast.
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			ViewHelper.showToast(context, "No Browser Found");
		}
	}

	/**
	 * Builds the offer-like request URL with the "OffersHome" page type and the offer id as the
	 * id_offer parameter.
	 */
	public static String getOfferLikeUrl(long offerId) {

		return "http://api.pricecompare.example/WebService/UpdateOfferLike?"
				+ Utils.buildQueryString("OffersHome", null, AppConfig.getInstance(), new String[] 
		        {"id_offer", String.valueOf(offerId) });
	}
	
	/**
	 * Passes no page type and no extra pairs, so only what buildQueryString adds from AppConfig
	 * goes into the query.
	 */
	public static String getOfferFaqsUrl() {

		return "http://api.pricecompare.example/WebService/GetOfferFaqs?"
				+ Utils.buildQueryString(null, null, AppConfig.getInstance(), new String[0]);
	}

	/**
	 * Skipped when the http.agent system property contains "googlebot", in any case. Every other
	 * call increments the process-wide screen counter. The dialog appears only when that counter
	 * equals the configured screen count exactly and the stored session count is below the
	 * configured limit; the stored count is then incremented. Example: screen count 5 and limit 3
	 * show the dialog on the fifth call only, once per counter lifetime, and at most three times
	 * in total.
	 */
	public static void maybeShowRateApp(BaseActivity activity) {
		String userAgent = System.getProperty("http.agent");
		if (userAgent == null || !userAgent.toLowerCase().contains("googlebot")) {
			SharedPreferences prefs = activity.getAppPreferences();
			BaseActivity.rateAppScreenCounter++;
			long rateAppSessionCount = prefs.getLong("rateAppSessionCount", 0L);
			boolean ratingShown = false;
			
			if (BaseActivity.rateAppScreenCounter == TrackerUtil.getLong("rateAppScreenCount") 
					&& rateAppSessionCount < TrackerUtil.getLong("rateAppSessionCount")) {
				Utils.incrementCount(prefs, "rateAppSessionCount");
				ratingShown = true;
			} 
			if (ratingShown) {
				new RateAppDialog(activity);
			}
		}
	}

	/**
	 * Writes the configured limit itself into the stored count, so the check rateAppSessionCount <
	 * limit in maybeShowRateApp fails from then on. commit writes synchronously.
	 */
	public static void saveRateAppSessionCount(BaseActivity activity) {
		SharedPreferences prefs = activity.getAppPreferences();
		prefs.edit().putLong("rateAppSessionCount", TrackerUtil.getLong("rateAppSessionCount")).commit();
	}
	
	/**
	 * Uses the same user-agent skip and counter equality as maybeShowRateApp, but nothing is
	 * stored, and enablePromotion must be exactly 1. Example: promotionScreenCount 3 shows
	 * PromotionDialog on the third call and not on any later call while the static counter keeps
	 * growing.
	 */
	public static void maybeShowPromotion(BaseActivity activity) {
		String userAgent = System.getProperty("http.agent");
		if (userAgent == null || !userAgent.toLowerCase().contains("googlebot")) {
			BaseActivity.promotionScreenCounter++;
			long enablePromotion = TrackerUtil.getLong("enablePromotion");
			
			if (BaseActivity.promotionScreenCounter == TrackerUtil.getLong("promotionScreenCount") 
					&& enablePromotion == 1) {
				new com.galtenex.pricedekho.dialogs.PromotionDialog(activity);
			} 
		}
	}
	
	public static void applyPadding(BaseActivity activity, TextView first, TextView second) {
		// getDimension returns pixels as a float, and the cast truncates it: 12dp at density 1.5
		// gives 18.0, which becomes 18.
		int padding = (int) activity.getResources().getDimension(R.dimen.margin_12);
		// Apply padding
		first.setPadding(padding, padding, padding, padding);
		second.setPadding(padding, padding, padding, padding);
	}
	
	/**
	 * Returns the symbol followed by a space, so callers append the price directly. The default
	 * literal is used unless Utils.usesCountryCurrency is true, in which case CountryConfig's
	 * currency string is used.
	 */
	public static String getCurrencySymbol(PriceDekho application) {
		String cSymbol = "\u20B9" +" ";
		if (Utils.usesCountryCurrency(application)) {
			CountryConfig config = CountryConfig.getInstance();
			cSymbol = config.getCurrency() + " ";
		}
		return cSymbol;
	}
	
	/**
	 * Scales the colour's existing alpha and keeps its RGB bits. Example: 0xFF336699 with alpha
	 * 0.5 gives round(127.5) = 128 = 0x80, so the result is 0x80336699. alpha is expected in 0..1;
	 * at 2.0 the product 510 is shifted left 24 bits, its top bit is lost, and only 0xFE is kept.
	 */
	public static int withAlpha(int origColor, float alpha) {
		return (Math.round((alpha * Color.alpha(origColor))) << 24) | (origColor & 0xffffff);
	}

	/**
	 * Returns null for a null product. Unlike the search grid, the symbol and the price go into
	 * separate views, and a zero price is not replaced by "NA".
	 */
	public static View createPopularProductItem(BaseActivity activity,
			Product product, OnClickListener onClickListener) {
		View productView = null;
		if(product != null){
			LayoutInflater inflater = activity.getLayoutInflater();
			productView = inflater.inflate(R.layout.popular_products_grid, null);
			
			ImageView prodImg = (ImageView)productView.findViewById(R.id.prodImg);
			
			ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), product.getImageUrl(), prodImg);
			
			TextView prodName = (TextView)productView.findViewById(R.id.prodName);
			prodName.setText(product.getName());
			com.google.android.gcm.b.a(activity, prodName);
			
			TextView rupeeSymbol = (TextView)productView.findViewById(R.id.rupeeSymbol);
			rupeeSymbol.setText(ViewHelper
					.getCurrencySymbol((PriceDekho) activity.getApplication()));
			com.google.android.gcm.b.a(activity, rupeeSymbol);
			
			TextView prodPrice = (TextView)productView.findViewById(R.id.prodPrice);
			prodPrice.setText(product.getFormattedPrice());
			com.google.android.gcm.b.a(activity, prodPrice);
			
			productView.setTag(product);
			productView.setOnClickListener(onClickListener);
		}
		
		
		
		
		return productView;
	}

	/**
	 * Returns null for null input. The tag here is the TrendingProduct itself, not a Product, so
	 * onClickListener must cast it to that type.
	 */
	public static View createTrendingProductItem(BaseActivity activity,
			TrendingProduct trending, OnClickListener onClickListener) {
		View productView = null;
		if(trending != null){
			LayoutInflater inflater = activity.getLayoutInflater();
			productView = inflater.inflate(R.layout.trending_product_grid, null);
			
			ImageView prodImg = (ImageView)productView.findViewById(R.id.prodImg);
			
			ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), trending.getImageLink(), prodImg);
			
			TextView trendingTitle = (TextView)productView.findViewById(R.id.trendingTitle);
			trendingTitle.setText(trending.getDisplayName());

			com.google.android.gcm.b.a(activity, trendingTitle);
			productView.setTag(trending);
			productView.setOnClickListener(onClickListener);
		}
		return productView;
	}
	
	/**
	 * Returns null for a null product. The expected launch value is formatted into
	 * R.string.launchDate. The alert button gets its own LaunchAlertListener, separate from the
	 * card's onClickListener, which receives the Product tag.
	 */
	public static View createUpcomingProductItem(BaseActivity activity,
			Product product, OnClickListener onClickListener) {
		View productView = null;
		if(product != null){
			LayoutInflater inflater = activity.getLayoutInflater();
			productView = inflater.inflate(R.layout.upcoming_products_grid, null);
			
			ImageView prodImg = (ImageView)productView.findViewById(R.id.prodImg);
			
			ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), product.getImageUrl(), prodImg);
			
			TextView prodName = (TextView)productView.findViewById(R.id.prodName);
			prodName.setText(product.getName());
			com.google.android.gcm.b.a(activity, prodName);
			
			TextView launchDateTxt = (TextView)productView.findViewById(R.id.txtLaunchDate);
			launchDateTxt.setText(String.format(activity.getResources().getString(R.string.launchDate), product.getExpectedLaunch()));
			com.google.android.gcm.b.a(activity, launchDateTxt);
			
			TextView bestPriceTxt = (TextView)productView.findViewById(R.id.expectedBestPriceTxt);
			com.google.android.gcm.b.a(activity, bestPriceTxt);
			
			TextView prodPrice = (TextView)productView.findViewById(R.id.prodPrice);
			prodPrice.setText(ViewHelper.getCurrencySymbol((PriceDekho) activity.getApplication())+ product.getFormattedPrice());
			com.google.android.gcm.b.a(activity, prodPrice);
			
			CustomImageView alertImg = (CustomImageView)productView.findViewById(R.id.btnLaunchAlert);
			alertImg.setOnClickListener(new LaunchAlertListener(activity, product));
			
			productView.setTag(product);
			productView.setOnClickListener(onClickListener);
		}
		return productView;
	}

	/**
	 * Builds the same content as createPopularProductItem, only with the latest-mobiles card
	 * layout.
	 */
	public static View createLatestMobileItem(BaseActivity activity,
			Product product, OnClickListener onClickListener) {
		View productView = null;
		if(product != null){
			LayoutInflater inflater = activity.getLayoutInflater();
			productView = inflater.inflate(R.layout.latest_mobiles_card_grid, null);
			
			ImageView prodImg = (ImageView)productView.findViewById(R.id.prodImg);
			
			ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), product.getImageUrl(), prodImg);
			
			TextView prodName = (TextView)productView.findViewById(R.id.prodName);
			prodName.setText(product.getName());
			com.google.android.gcm.b.a(activity, prodName);
			
			TextView rupeeSymbol = (TextView)productView.findViewById(R.id.rupeeSymbol);
			rupeeSymbol.setText(ViewHelper
					.getCurrencySymbol((PriceDekho) activity.getApplication()));
			com.google.android.gcm.b.a(activity, rupeeSymbol);
			
			TextView prodPrice = (TextView)productView.findViewById(R.id.prodPrice);
			prodPrice.setText(product.getFormattedPrice());
			com.google.android.gcm.b.a(activity, prodPrice);
			
			productView.setTag(product);
			productView.setOnClickListener(onClickListener);
		}
		return productView;
	}

	/**
	 * Passes the photo list and product id unchanged to PhotoGalleryDialog.
	 */
	public static void showPhotoGallery(BaseActivity activity,
			List<Photo> photoLink, int productId) {
		new PhotoGalleryDialog(activity, photoLink, productId);
	}

	public static void showProductInfoDialog(BaseActivity activity, Product product) {
		new QuickViewDialog(activity, product);
	}
	
	/**
	 * Measures the view's natural height, then animates from that small height up to it. The
	 * duration is one millisecond per dp of height: 300 px at density 2.0 gives 150 ms.
	 */
	public static void expand(final View v) {
	        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        final int targetHeight = v.getMeasuredHeight();

	        // Start from a height of 1 and let the animation grow it to the measured height.
	        v.getLayoutParams().height = 1;
	        // The view becomes visible only after its height is set small, so it does not flash at
	        // full size before the animation starts.
	        v.setVisibility(View.VISIBLE);
	        Animation anim = new ExpandAnimation(v, targetHeight);
	        anim.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
	        v.startAnimation(anim);
	}

	/**
	 * Starts from the last measured height, so the view must already have been laid out; an
	 * unmeasured view gives a height and a duration of 0. The duration scales the same way as in
	 * expand.
	 */
	public static void collapse(final View v) {
	        final int initialHeight = v.getMeasuredHeight();

	        Animation anim = new CollapseAnimation(v, initialHeight);
	        anim.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
	        v.startAnimation(anim);
	}

	/**
	 * Returns null for a null offer. The logo URL is formed by putting the store link rewrite into
	 * a fixed address pattern; a null rewrite puts the text "null" into the URL. The Offer is the
	 * tag for clickHandler.
	 */
	public static View createPopularOfferItem(BaseActivity activity,
			LayoutInflater inflater, Offer offer, OnClickListener clickHandler) {
		
		View productView = null;
		if (offer != null) {
			productView = inflater.inflate(R.layout.popular_offers_grid,	null);
			
			ImageView storeImg = (ImageView) productView.findViewById(R.id.storeImg);
			
			final String imgUrl = String.format("http://image1.pricecompare.example/images/logo/offer/semi-large/%s-large.png", 
					offer.getStoreLinkRewrite());
			
			ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), imgUrl, storeImg);
			
			TextView offerDesc = (TextView) productView.findViewById(R.id.offerDesc);
			offerDesc.setText(offer.getTitle());
			com.google.android.gcm.b.a(activity, offerDesc);
			
			TextView cashbackDesc = (TextView) productView.findViewById(R.id.cashbackDesc);
			cashbackDesc.setText(offer.getCashbackDesc());
			com.google.android.gcm.b.a(activity, cashbackDesc);
			
			productView.setTag(offer);
			productView.setOnClickListener(clickHandler);
		}
		return productView;		
	}
	
	/**
	 * No ad is requested on ProductsActivity, ProductDetailsActivity or OfferInfoDetailActivity. A
	 * null activity still gets an ad.
	 */
	public static void showAdIfAllowed(Context context, LinearLayout adLayout, String adId, RelativeLayout adContainer, BaseActivity mBaseActivity) {
		if (mBaseActivity == null || (!(mBaseActivity instanceof ProductsActivity)
				&& !(mBaseActivity instanceof ProductDetailsActivity)
				&& !(mBaseActivity instanceof OfferInfoDetailActivity))) {
			createAdView(context, adLayout, adId, adContainer);
		}
	}
	
	/**
	 * A null adLayout returns null and sends no request. Otherwise it builds a banner-sized AdView
	 * with the given unit id and a default request with no targeting. The view is not added to any
	 * layout here; BannerAdListener receives the layout, the container and the view itself.
	 */
	public static com.google.android.gms.ads.AdView createAdView(Context context, LinearLayout adLayout,
			String adId, RelativeLayout adContainer) {
		// Create the response ad view.
		com.google.android.gms.ads.AdView responseAdView = null;
		   if (adLayout != null) {
			   responseAdView = new com.google.android.gms.ads.AdView(context);
		       responseAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
		       responseAdView.setAdUnitId(adId);
		       responseAdView.setAdListener(new BannerAdListener(adLayout, adContainer, responseAdView));

		       com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
		       com.google.android.gms.ads.AdRequest adRequest = builder.build();
		       // Start loading the ad in the background.
		       responseAdView.loadAd(adRequest);
		}
		return responseAdView;
	}
	
	
}
