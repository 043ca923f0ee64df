/*
 * Supplies the list of share targets for a campaign and, as a ResponseListener, shares the app
 * once the share link arrives. The caller must set target before the response comes back.
 * onResponse reads the target's name for tracking and passes it to Utils.shareApp with the
 * returned url and the share message.
 */
package com.galtenex.pricedekho.dialogs;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Campaign;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.wrappers.BaseWrapper;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAppDialog implements BaseWrapper, ResponseListener{
	
	private List<Entity> entities;
	private BaseActivity activity;
	private Campaign campaign;
	/** The share target the user picked; set before the share link is requested. */
	public Entity target;

	public ShareAppDialog(BaseActivity activity, Campaign campaign) {
		this.activity = activity;
		this.campaign = campaign;
	}
	
	@Override
	public List<Entity> getEntities() {
		// The list is built lazily once and cached. WhatsApp is included, between Facebook and
		// Google, only if that app was installed on the first call.
		if (entities == null) {
			entities = new ArrayList<Entity>();
			entities.add(new FacebookShareEntity(this));
			if(Utils.isAppInstalled(activity, "com.whatsapp"))
				entities.add(new WhatsappShareEntity(this));
			
			entities.add(new GoogleShareEntity(this));
			entities.add(new TwitterShareEntity(this));
			entities.add(new EmailShareEntity(this));
			entities.add(new SmsShareEntity(this));
		}
		return entities;
	}

	@Override
	public final void onResponse(String result) {
		// A null result is ignored. A body without "url" throws JSONException, which is printed,
		// and nothing is shared.
		if (result != null) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String url = jsonObj.getString("url");
				TrackerUtil.trackEvent("appShare",Utils.buildEventParams(new String[]{"pageType", activity.getPageType(),"promoCode", campaign.getPromoCode(),"source",target.getName(),"recomUrl",url}));
				Utils.shareApp(activity, target, url, (activity.getString(R.string.shareMsg)));
			} catch (JSONException e) {e.printStackTrace();}
		}
	}

}
