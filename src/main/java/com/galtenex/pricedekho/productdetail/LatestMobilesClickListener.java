/*
 * Click handler for the latest-mobiles View All button. It opens the Mobiles category sorted by
 * the latestSortByTxt string, then records a tracking event labelled with the button's current
 * text.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class LatestMobilesClickListener implements View.OnClickListener {
    private HomeFragment homeFragment;
    private TextView labelView;

    LatestMobilesClickListener(HomeFragment homeFragment, TextView labelView) {
        this.homeFragment = homeFragment;
        this.labelView = labelView;
    }

    @Override
    public final void onClick(View v) {
        // The category is built here with a fixed id, name and link rewrite rather than taken from
        // loaded data.
        VCategory category = new VCategory();
        category.setId(1L);
        category.setName("Mobiles");
        category.setLinkRewrite("mobiles");
        Utils.openCategory(homeFragment.activity, category,  null, false, null, homeFragment.activity.getResources().getString(R.string.latestSortByTxt));
        Utils.trackEvent(homeFragment.activity, "Latest Mobiles", "Latest Mobiles", labelView.getText().toString());
    }
}
