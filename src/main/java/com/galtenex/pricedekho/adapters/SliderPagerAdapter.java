/*
 * Pager adapter for the home page slider, with one page per ProductsWithCatInfo entry.
 * instantiateItem inflates a card, fills in the category title and an "all" link, places the
 * product tiles, adds the card to the ViewPager and returns the card itself as the page key.
 * isViewFromObject and destroyItem rely on that key being the view. Because getItemPosition
 * answers POSITION_NONE, every page is dropped and rebuilt through instantiateItem after
 * notifyDataSetChanged.
 */
package com.galtenex.pricedekho.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class SliderPagerAdapter extends PagerAdapter {
    BaseActivity activity;
    private List<HomePageCatTabWrapper.ProductsWithCatInfo> infos;

    public SliderPagerAdapter(BaseActivity activity, List<HomePageCatTabWrapper.ProductsWithCatInfo> infos) {
        this.activity = activity;
        activity.getImageLoader();
        Utils.getImageOptions();
        this.infos = infos;
    }

    public final Parcelable saveState() {
        return super.saveState();
    }

    public final int getCount() {
        // A null list counts as zero pages.
        return this.infos != null ? this.infos.size() : 0;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.popular_products_slider_card, container, false);
        // The tag records the position the card was built for.
        itemView.setTag(Integer.valueOf(position));
        final HomePageCatTabWrapper.ProductsWithCatInfo info = infos.get(position);
        TextView sliderPageTitle = (TextView) itemView.findViewById(R.id.titleSliderPage);
        com.google.android.gcm.b.a(activity, sliderPageTitle);
        TextView allLinkView = (TextView) itemView.findViewById(R.id.txtAllLink);
        com.google.android.gcm.b.a(activity, allLinkView);
        sliderPageTitle.setText(info.getCategoryName());
        // The link text is the allCatTxt format with the category name placed in its argument
        // slot.
        allLinkView.setText(String.format(this.activity.getResources().getString(R.string.allCatTxt), new Object[]{info.getCategoryName()}));
        allLinkView.setOnClickListener(new AllCategoryClickListener(this, info, allLinkView));
        LinearLayout firstProduct = (LinearLayout) itemView.findViewById(R.id.firstProduct);
        LinearLayout secondProduct = (LinearLayout) itemView.findViewById(R.id.secondProduct);
        LinearLayout thirdProduct = (LinearLayout) itemView.findViewById(R.id.thirdProduct);
        LinearLayout fourthProduct = (LinearLayout) itemView.findViewById(R.id.fourthProduct);
        List<Product> products = info.getProducts();
        // Tiles are added only when exactly four products arrive. With three or five, all four
        // slots stay empty instead of showing a partial set. Each tile gets its own listener built
        // with the "Popular Products" label and the category name.
        if (products != null && products.size() == 4) {
            firstProduct.addView(ViewHelper.createPopularProductItem(this.activity, products.get(0), new SliderProductClickListener(activity, "Popular Products", info.getCategoryName())));
            secondProduct.addView(ViewHelper.createPopularProductItem(this.activity, products.get(1), new SliderProductClickListener(activity, "Popular Products", info.getCategoryName())));
            thirdProduct.addView(ViewHelper.createPopularProductItem(this.activity, products.get(2), new SliderProductClickListener(activity, "Popular Products", info.getCategoryName())));
            fourthProduct.addView(ViewHelper.createPopularProductItem(this.activity, products.get(3), new SliderProductClickListener(activity, "Popular Products", info.getCategoryName())));
        }
        ((ViewPager) container).addView(itemView);
        // The returned key is the card view, which is what lets isViewFromObject compare by
        // identity and destroyItem cast it back to a View.
        return itemView;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    // POSITION_NONE: pages are rebuilt whenever the data set changes
    public final int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
