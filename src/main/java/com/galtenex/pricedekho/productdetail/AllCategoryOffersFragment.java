/*
 * Fetches the list of offer categories and builds one panel per top-level category, each holding a
 * heading, a view-all button and a grid of that category's child categories. loadData starts a
 * FragmentLoadTask with the listing query. onLoaded receives the response text as a JSON array and
 * parses it into VCategory objects. addCategoryPanels then inflates the panels and appends them to
 * the scrolling layout that initViews looked up.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.adapters.CategoryOffersAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.ExpandableGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class AllCategoryOffersFragment extends BaseStoreFragment {
	private FragmentLoadTask categoriesTask;
	private LinearLayout categoriesLayout;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.inflateView(inflater, container, R.layout.all_cat_offers);
	}

	@Override
	protected final void initViews(View rootView) {
		categoriesLayout = (LinearLayout) rootView.findViewById(R.id.layoutScroll);
	}
	
	@Override
	protected final void loadData() {
		// An AsyncTask can execute only once, so a finished task is replaced with a new one, while
		// a pending or running one is kept.
		if (categoriesTask == null || categoriesTask.getStatus() == Status.FINISHED) {
			categoriesTask = new FragmentLoadTask(this, this.activity);
		}
		// A running task is left alone, so repeated calls never start a second fetch; a pending
		// one is started here.
		if (categoriesTask.getStatus() != Status.RUNNING) {
			// The query is built from the activity's page type and the shared AppConfig, with an
			// empty filters parameter.
			categoriesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.dealfinder.example/WebService/GetOfferAllCategoryList?" + Utils.buildQueryString(this.activity.getPageType(), null, AppConfig.getInstance(), new String[]{"filters", ""})});
		}
	}
	
	@Override
	protected final void onLoaded(String result) {
		// On a null result nothing is built, and the loading view stays as it was.
		List<VCategory> parents = new ArrayList<VCategory>();
		if (result != null) {
            try {
                // Each array element is turned back into a string and parsed on its own into a
                // VCategory.
                JSONArray arr = new JSONArray(result);
                for (int i = 0; i < arr.length(); i++) {
                    parents.add(Utils.fromJson(arr.getJSONObject(i).toString(), VCategory.class));
                }
                // The loading view is hidden only after every element has parsed. A parse failure
                // jumps to the catch, which leaves the loading view up and adds no panels.
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                addCategoryPanels(parents);
                // The load time is logged only after the panels are in place.
                logLoadTime("All");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Builds panels only once initViews has found the layout; before that the call does nothing.
	 */
	private void addCategoryPanels(List<VCategory> categories) {
		if (categoriesLayout != null) {
			for (VCategory category : categories) {
				// A null entry ends the loop, so no category after it gets a panel.
				if (category == null) {
					return;
				} else {
					View panelView = this.activity.getLayoutInflater().inflate(R.layout.all_cat_ofr_panel, null);
					TextView lblHeading = (TextView) panelView.findViewById(R.id.txtHeading);
					TextView btnViewAll = (TextView) panelView.findViewById(R.id.btnViewAll);
					btnViewAll.setTextColor(this.getResources().getColor(R.color.buyNowBG));
					com.google.android.gcm.b.a(this.activity, lblHeading);
					com.google.android.gcm.b.a(this.activity, btnViewAll);
					lblHeading.setText(category.getName());
					btnViewAll.setOnClickListener(new CategoryViewAllClickListener(this, category));
					// The margin is read in pixels and truncated to an int, then applied to all
					// four sides of the grid below.
					int px_6 = (int) this.getResources().getDimension(R.dimen.margin_6);
					ExpandableGridView categoryGrid = (ExpandableGridView) panelView.findViewById(R.id.categoryGrid);
					categoryGrid.setBackgroundResource(R.color.White);
					// The grid gets an adapter only when child categories exist; otherwise it is
					// left empty.
					if (category.getChildCategories() != null && category.getChildCategories().size() > 0) {
						// The adapter also serves as the grid's item-click listener.
						CategoryOffersAdapter categoryAdapter = new CategoryOffersAdapter(this.activity, toEntities(category.getChildCategories()), category.getName());
						categoryGrid.setAdapter(categoryAdapter);
						categoryGrid.setOnItemClickListener(categoryAdapter);
					}
					// The cast requires the grid's layout params to be margin params, which
					// depends on its parent in the panel layout.
					ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) categoryGrid.getLayoutParams();
					param.setMargins(px_6, px_6, px_6, px_6);
					categoryGrid.setLayoutParams(param);
					categoriesLayout.addView(panelView);
				}
			}
		}
	}
	
	/**
	 * Copies the list into a new list of Entity, casting each element. A null list gives an empty
	 * list.
	 */
	private static List<Entity> toEntities(List<VCategory> list) {
		List<Entity> entities = new ArrayList<Entity>();
		if (list != null) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				entities.add((Entity) it.next());
			}
		}
		return entities;
	}
}
