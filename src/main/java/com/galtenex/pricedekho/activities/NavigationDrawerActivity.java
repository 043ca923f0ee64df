/*
 * Base activity for screens with a side navigation drawer. onCreate inflates the shared nav_drawer
 * layout through initView and wires a closable sticky footer ad. It then runs initDrawer, which
 * finds the drawer views, sizes the panel and builds the main menu, before the subclass's
 * setupContent and the optional constructor fragment. The drawer stacks two containers: a main
 * menu (Home, the top-level categories, Browse offers, More) and a sub menu. The sub menu is
 * rebuilt from scratch whenever a category, Browse offers or More is opened, and slideSubMenu
 * animates between the two. Row clicks go to separate listener classes that receive this activity
 * and reach its private methods through the static helpers.
 */
package com.galtenex.pricedekho.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.navigation.CountryCategoryQuery;
import com.galtenex.pricedekho.navigation.DriveDataItem;
import com.galtenex.pricedekho.navigation.LanguageCategoryQuery;
import com.galtenex.pricedekho.dialogs.LanguageDialog;
import com.galtenex.pricedekho.dialogs.UpdateAppDialog;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.google.android.gcm.b;

import java.util.List;

public abstract class NavigationDrawerActivity extends BaseActivity implements View.OnClickListener,  ExpandableListView.OnChildClickListener
{
	/**
	 * Created in initDrawer and null before it, which is why onPostCreate and
	 * onOptionsItemSelected check it before use.
	 */
	protected ActionBarDrawerToggle drawerToggle;
	/**
	 * Sibling panels inside the drawer. After any slideSubMenu call exactly one of them is
	 * visible. Each rebuild of the sub menu swaps out its single child view.
	 */
	LinearLayout mainMenuContainer, subMenuContainer;
	protected ViewGroup rootContainer = null;

	/**
	 * The drawer panel itself. It is the argument for opening, closing and querying the drawer,
	 * and initDrawer sets its width.
	 */
	private LinearLayout drawerContainer;

	/**
	 * Reassigned on every buildMainMenu call to the views of the newest inflation. Older inflated
	 * views are dropped from the container at the same time.
	 */
	private RelativeLayout homeLayout, browseOffersLayout, moreLayout;
	/**
	 * The label texts are reused as view tags for the sub menu headers and as tracking labels in
	 * onClick.
	 */
	private TextView homeLabel, browseOffersLabel, moreLabel;


	/**
	 * Starts as the constructor's fragment, then holds whatever showFragment last committed
	 * successfully. onCreate shows it when it is non-null.
	 */
	private Fragment currentFragment;
	private DrawerLayout drawerLayout;

	/**
	 * Set by the constructor when an initial fragment is given. backPressedOnce, tracked and isActive
	 * are reset by the subclasses on resume and stop. No screen sets drawerSensitiveItem, so
	 * onPrepareOptionsMenu leaves the menu alone.
	 */
	protected boolean hasInitialFragment, backPressedOnce, tracked, isActive;
	/**
	 * Hidden while the drawer is open. onPrepareOptionsMenu only touches it when
	 * hasDrawerSensitiveItem is also true.
	 */
	protected MenuItem drawerSensitiveItem;
	protected boolean hasDrawerSensitiveItem;
	// Size of the drawer's category images.
	protected String imageSize = "small";

	// Entry points for the drawer listeners, which cannot reach the private methods.
	static void closeDrawer(NavigationDrawerActivity activity)
	{
		activity.closeDrawer();
	}

	static void slideSubMenu(NavigationDrawerActivity activity, boolean show)
	{
		activity.slideSubMenu(show);
	}

	// The drawer's top-level category rows open their sub menu through this.
	static void showCategorySubMenu(NavigationDrawerActivity activity, VCategory category)
	{
		activity.showCategorySubMenu(category);
	}


	/**
	 * screenName, titleImage and showSearch go to BaseActivity unchanged. A null fragment leaves
	 * hasInitialFragment false, and onCreate then skips showFragment.
	 */
	protected NavigationDrawerActivity(final Fragment fragment, final String screenName, final DriveDataItem titleImage, final boolean showSearch)
	{
		super(screenName, titleImage, showSearch);
		currentFragment = fragment;
		if (currentFragment != null)
			hasInitialFragment = true;
	}




	/**
	 * show=true slides the main menu out to the left and the sub menu in from the right; false
	 * does the reverse. The containers must already exist, so this needs initDrawer to have run.
	 * Calling it twice with the same value replays both animations.
	 */
	private void slideSubMenu(final boolean show)
	{
		if (show)
		{
			final Animation mainMenuOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			// A zero start offset makes both panels move together, whatever offset the animation
			// resource sets.
			mainMenuOut.setStartOffset(0L);
			mainMenuContainer.startAnimation(mainMenuOut);
			final Animation subMenuIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			subMenuIn.setStartOffset(0L);
			subMenuContainer.startAnimation(subMenuIn);
			// Visibility is switched right after the animations start, so the final state does not
			// wait for them to end.
			mainMenuContainer.setVisibility(View.GONE);
			subMenuContainer.setVisibility(View.VISIBLE);

		}
		else
		{
			final Animation mainMenuIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			mainMenuIn.setStartOffset(0L);
			mainMenuContainer.startAnimation(mainMenuIn);
			final Animation subMenuOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			subMenuOut.setStartOffset(0L);
			subMenuContainer.startAnimation(subMenuOut);
			mainMenuContainer.setVisibility(View.VISIBLE);
			subMenuContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Both null checks let listeners call this before initDrawer has run without failing.
	 */
	private void closeDrawer()
	{
		if ((drawerLayout != null) && (drawerContainer != null))
			drawerLayout.closeDrawer(drawerContainer);
	}

	// Fills the sub menu with the children of the given category; a child without
	// children of its own lists its prime filter tags instead.
	private void showCategorySubMenu(final VCategory category)
	{
		// This method only fills the sub menu. It does not slide it into view, and it does nothing
		// without a built drawer or a category.
		if ((mainMenuContainer != null) && (category != null))
		{
			// A fresh sub menu layout is inflated on every call rather than reused, so no rows
			// from a previous category remain.
			final View inflatedDrawerSubLayout = getLayoutInflater().inflate(R.layout.nav_drawer_submenu, null, false);

			TextView txtHeader = (TextView) inflatedDrawerSubLayout.findViewById(R.id.txtHeader);
			if (category != null) {
				txtHeader.setText(category.getName());
			}
			b.a(this, txtHeader);
			RelativeLayout viewHeader = (RelativeLayout) inflatedDrawerSubLayout.findViewById(R.id.viewHeader);
			// Tapping the header goes back through BackNavigationListener, which receives the
			// header text view.
			viewHeader.setOnClickListener(new BackNavigationListener(this, txtHeader));

			LinearLayout containerMenuTabs = (LinearLayout) inflatedDrawerSubLayout.findViewById(R.id.containerBrowseSubMenuTabs);
			containerMenuTabs.setVisibility(View.VISIBLE);
			containerMenuTabs.removeAllViews();

			// Child categories are fetched localised through CATEGORY_LANG for the current
			// language id. Each child then costs one or two more queries. For example, 10 children
			// that are all leaves cost 1 + 10 + 10 = 21 queries.
			for (VCategory childCategory : database.getCategories(Utils.format("SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = %d AND PARENT_ID = ' %d '",
					Integer.valueOf(Utils.getLanguageId(this)), Long.valueOf(category.getId()))))
			{
				View subGroupView = getLayoutInflater().inflate(R.layout.nav_drawer_subgroup, null, false);
				RelativeLayout containerExpandTab = (RelativeLayout) subGroupView.findViewById(R.id.containerExpandTab);
				LinearLayout containerTabContent = (LinearLayout) subGroupView.findViewById(R.id.containerTabContent);
				// Each child group starts collapsed. CategoryToggleListener gets the arrow and
				// this content container to expand or collapse them later.
				containerTabContent.setVisibility(View.GONE);
				ImageView imgExpand = (ImageView) subGroupView.findViewById(R.id.imgExpand);
				imgExpand.setVisibility(View.VISIBLE);
				TextView childCatName = (TextView) subGroupView.findViewById(R.id.navBarCatName);
				b.a(this, childCatName);
				childCatName.setText(childCategory.getName());

				List<VCategory> grandChildren = database.getCategories(Utils.format("SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = %d AND PARENT_ID = ' %d '",
						Integer.valueOf(Utils.getLanguageId(this)), Long.valueOf(childCategory.getId())));
				// A child that has its own children lists them as rows. Each row opens its
				// grandchild through SubCategoryClickListener.
				if (grandChildren.size() > 0)
				{
					for (VCategory grandChild : grandChildren)
					{
						View rowView = getLayoutInflater().inflate(R.layout.nav_drawer_row, null, false);
						TextView rowText = (TextView) rowView.findViewById(R.id.txtSubMenuItem);
						rowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						rowText.setText(grandChild.getName());
						b.a(app, rowText);
						rowView.setOnClickListener(new SubCategoryClickListener(this, grandChild, txtHeader, rowText));
						containerTabContent.addView(rowView);
					}
				}
				else
				{
					// For a leaf child, the rows are its prime filter tags in the current
					// language.
					List<FilterTag> filterTags = database.getFilterTags(Utils.format("SELECT * FROM FILTER_TAG FT, FILTER_TAG_LANG FTL WHERE FT.ID_FILTER_TAG = FTL.ID_FILTER_TAG AND ID_LANG = %d AND IS_PRIME_FILTER = 1 AND ID_CATEGORY = ' %d '",
							Integer.valueOf(Utils.getLanguageId(this)), Long.valueOf(childCategory.getId())));
					if (filterTags.size() > 0)
					{
						// The extra "all" tag is appended last and carries only a name. It is
						// added only when at least one prime tag exists.
						FilterTag allTag = new FilterTag();
						allTag.setName(getResources().getString(R.string.allText));
						filterTags.add(allTag);
						for (FilterTag filterTag : filterTags)
						{
							View rowView = getLayoutInflater().inflate(R.layout.nav_drawer_row, null, false);
							TextView rowText = (TextView) rowView.findViewById(R.id.txtSubMenuItem);
							rowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							// A row reads tag name plus category name. For example, tag "Android"
							// under "Mobiles" shows "Android Mobiles".
							rowText.setText(filterTag.getName() + " " + childCategory.getName());
							b.a(app, rowText);
							rowView.setOnClickListener(new NavigationTagClickListener(this, childCategory, filterTag, txtHeader, rowText));
							containerTabContent.addView(rowView);
						}
					}
					else
					{
						// With no grandchildren and no tags, the arrow is hidden. The toggle
						// listener below is still attached, to an empty container.
						imgExpand.setVisibility(View.GONE);
					}
				}
				containerExpandTab.setOnClickListener(new CategoryToggleListener(this, imgExpand, childCategory, txtHeader, childCatName, containerTabContent));
				containerMenuTabs.addView(subGroupView);
			}

			// The previous sub menu content is discarded and replaced by this one.
			subMenuContainer.removeAllViews();
			subMenuContainer.addView(inflatedDrawerSubLayout);
		}
	}

	/**
	 * Must run after the content view is set, since every lookup here reads the nav_drawer layout.
	 * mainMenuContainer has to be found before buildMainMenu, or the main menu is skipped.
	 */
	protected void initDrawer()
	{
		findViewById(R.id.content_frame);

		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

		findViewById(R.id.scroll_left_drawer);

		mainMenuContainer = (LinearLayout)findViewById(R.id.layoutContainer);
		drawerContainer = (LinearLayout)findViewById(R.id.containerDrawerLayout);
		// The drawer panel takes 85% of the screen width, truncated to int. A width of 720 gives
		// 612.
		drawerContainer.getLayoutParams().width = (int)(app.getScreenWidth() * 0.85);
		// Changing the layout params object in place does not trigger a new layout, hence the
		// explicit request.
		drawerContainer.requestLayout();
		subMenuContainer = (LinearLayout)findViewById(R.id.layoutContainerSubMenu);


		buildMainMenu();

		// Home-as-up has to be enabled for the toolbar's home button to reach the toggle.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout, toolbar, R.string.app_name, R.string.imgDesc);

		// Registering the toggle as the drawer listener keeps its indicator in step with drawer
		// slides.
		drawerLayout.setDrawerListener(drawerToggle);
		// The runnable is posted to the drawer layout's queue, so it runs after the current setup
		// finishes rather than immediately.
		drawerLayout.post(new DrawerSyncRunnable(this));

	}

	/**
	 * Does nothing until initDrawer has run. It looks the user views up in the activity on each
	 * call. Any exception, such as a missing view, is printed and leaves the section only partly
	 * updated.
	 */
	public final void refreshUserSection()
	{
		if ((drawerLayout != null) && (drawerContainer != null))
		{
			try {


				TextView welcomeTxt = (TextView) findViewById(R.id.welcomeTxt);
				TextView userNameText = (TextView) findViewById(R.id.userNameTxt);
				LinearLayout containerEditButton = (LinearLayout) findViewById(R.id.containerEditButton);
				TextView editTextButton = (TextView) findViewById(R.id.editTxt);
				LinearLayout layoutContainerBtnLoginSignUp = (LinearLayout) findViewById(R.id.containerBtnLoginSignUp);
				TextView loginButton = (TextView) findViewById(R.id.btnLogin);
				TextView signUpButton = (TextView) findViewById(R.id.btnSignUp);
				RelativeLayout layoutContainerAvailBal = (RelativeLayout) findViewById(R.id.containerAvailBal);
				TextView availableBalanceTxt = (TextView) findViewById(R.id.availableBalanceTxt);
				TextView redeemNowButton = (TextView) findViewById(R.id.btnRedeemNow);

				b.a(this, welcomeTxt);
				b.a(this, userNameText);
				b.a(this, loginButton);
				b.a(this, signUpButton);
				b.a(this, availableBalanceTxt);
				b.a(this, redeemNowButton);
				b.a(this, editTextButton);

				String userName = Utils.getUserToken(this);
				// A non-null, non-empty user token counts as logged in. Null or empty shows the
				// login and sign-up buttons instead.
				if ((userName != null) && (!userName.isEmpty())) {
					containerEditButton.setVisibility(View.VISIBLE);
					layoutContainerAvailBal.setVisibility(View.VISIBLE);
					layoutContainerBtnLoginSignUp.setVisibility(View.GONE);
					userNameText.setVisibility(View.VISIBLE);

					// The available balance row is kept only in the primary variant, after being
					// made visible just above.
					if (!Utils.isPrimaryVariant(this.app)) {
						layoutContainerAvailBal.setVisibility(View.GONE);
					}

					userNameText.setText(AppConfig.getInstance().getUsername());
					// The text is built as the label, " : ", the currency symbol, then the amount,
					// for example "Available balance : ₹250".
					availableBalanceTxt.setText(getResources().getString(R.string.availableBalanceTxt) + " : " + ViewHelper.getCurrencySymbol(this.app) + Utils.getBalanceAmount(this));
					containerEditButton.setOnClickListener(new EditAccountClickListener(this));

					redeemNowButton.setOnClickListener(new RedeemNowClickListener(this));

				} else {

					containerEditButton.setVisibility(View.GONE);
					layoutContainerAvailBal.setVisibility(View.GONE);
					layoutContainerBtnLoginSignUp.setVisibility(View.VISIBLE);
					userNameText.setVisibility(View.GONE);
					loginButton.setOnClickListener(new LoginClickListener(this));
					signUpButton.setOnClickListener(new SignUpClickListener(this));

				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears and re-inflates the whole main menu, so repeated calls do not duplicate rows.
	 * Top-level categories come from a language-only query, or from a language-and-country query
	 * in the country variant.
	 */
	protected final void buildMainMenu()
	{
		if (mainMenuContainer != null)
		{
			mainMenuContainer.removeAllViews();
			final View inflatedDrawerLayout = getLayoutInflater().inflate(R.layout.nav_drawer_content, null, false);

			homeLabel  = (TextView) inflatedDrawerLayout.findViewById(R.id.txtHome);
			browseOffersLabel  = (TextView) inflatedDrawerLayout.findViewById(R.id.txtBrowseOffers);
			moreLabel  = (TextView) inflatedDrawerLayout.findViewById(R.id.txtMore);

			b.a(app, homeLabel);
			b.a(app, browseOffersLabel);
			b.a(app, moreLabel);


			homeLayout = (RelativeLayout)inflatedDrawerLayout.findViewById(R.id.viewHome);
			browseOffersLayout = (RelativeLayout)inflatedDrawerLayout.findViewById(R.id.viewBrowseOffers);
			moreLayout = (RelativeLayout)inflatedDrawerLayout.findViewById(R.id.viewMore);

			// One row per top-level category, with its image where the variant shows images.
				final LinearLayout categories = (LinearLayout)inflatedDrawerLayout.findViewById(R.id.categoryVCGLayout);
				// If the layout has no category container, no category rows are added, but Home,
				// Browse offers and More are still wired below.
				if (categories != null)
				{
					List<VCategory> vcgList;
					if(!Utils.isCountryVariant(this.app))
					{
						vcgList = database.getCategories(Utils.format(LanguageCategoryQuery.QUERY, Integer.valueOf(Utils.getLanguageId(this))));
					}else
					{
						vcgList = database.getCategories(Utils.format(CountryCategoryQuery.QUERY, Integer.valueOf(Utils.getLanguageId(this)), AppConfig.getInstance().getCountryCode()));
					}
					categories.removeAllViews();

					for (VCategory vcg: vcgList)
			                {

				                    	   View groupView = getLayoutInflater().inflate(R.layout.nav_drawer_group, null, false);

				                    	   TextView groupVCatName = (TextView) groupView.findViewById(R.id.navBarCatName);
				    						b.a(this, groupVCatName);
				                    	   groupVCatName.setText(vcg.getName());
				                    	   ImageView groupVCatImageView = (ImageView)groupView.findViewById(R.id.navBarCatImg);
				                    	   // Category images load only outside the country
				                    	   // variant. Country rows keep whatever the layout's
				                    	   // image view shows.
				                    	   if(!Utils.isCountryVariant(this.app)) {
												ViewHelper.loadImage(getImageLoader(), Utils.getImageOptions(), vcg.getImageUrl(imageSize, true), groupVCatImageView);
				                    	   }
				                    	   
				                    	   
				                    	   // A tap on a category row goes to
				                    	   // VCategoryClickListener with that category.
				                    	   groupView.setOnClickListener(new VCategoryClickListener(this, vcg));
				                    		
				                    		categories.addView(groupView);

			                    
			                }

					
				}

			
			// onClick reads these tags back as the header text of the Browse offers and More sub
			// menus.
			browseOffersLayout.setTag(browseOffersLabel.getText().toString());
			moreLayout.setTag(moreLabel.getText().toString());

			homeLayout.setOnClickListener(this);
			browseOffersLayout.setOnClickListener(this);
			moreLayout.setOnClickListener(this);

			// Browse offers is hidden for both the country and the secondary variants.
			if (Utils.isCountryVariant(this.app) || Utils.isSecondaryVariant(this.app)) {
				browseOffersLayout.setVisibility(View.GONE);
			}


			mainMenuContainer.addView(inflatedDrawerLayout);
		}

	}


	/**
	 * Only the three main-menu ids are handled here; any other view using this listener does
	 * nothing. Home closes the drawer and navigates. The other two slide the sub menu in first,
	 * then build its content, and the drawer stays open.
	 */
	@Override
    public void onClick(final View view)
    {
		 switch (view.getId()) {
	        case R.id.viewHome:
	        	closeDrawer();
				Utils.trackEvent(this, homeLabel.getText().toString(), "Home");

				Utils.openHome(this);

	            break;
	          
	        case R.id.viewBrowseOffers:
	        	slideSubMenu(true);
				Utils.trackEvent(this, browseOffersLabel.getText().toString(), "Offers");

				// This tag was set in buildMainMenu. If it is null, the header keeps the text from
				// the layout.
				String submenuTitle = (String)view.getTag();
	        	if (mainMenuContainer != null)
				{

					final View inflatedDrawerSubLayout = getLayoutInflater().inflate(R.layout.nav_drawer_submenu, null, false);

					TextView txtHeader = (TextView) inflatedDrawerSubLayout.findViewById(R.id.txtHeader);
					if (submenuTitle != null) {
						txtHeader.setText(submenuTitle);
					}

					b.a(this, txtHeader);
					RelativeLayout viewHeader = (RelativeLayout) inflatedDrawerSubLayout.findViewById(R.id.viewHeader);
					viewHeader.setOnClickListener(new BackNavigationListener(this, txtHeader));

					LinearLayout containerMenuTabs = (LinearLayout) inflatedDrawerSubLayout.findViewById(R.id.containerBrowseSubMenuTabs);
					containerMenuTabs.setVisibility(View.VISIBLE);
					containerMenuTabs.removeAllViews();


					// Eight fixed rows are added in display order. Their click listeners are
					// attached together once all rows exist.
					View offersHomeRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView offersHomeText = (TextView) offersHomeRow.findViewById(R.id.txtSubMenuItem);
					offersHomeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					offersHomeText.setText(getResources().getString(R.string.offerHomeTxt));

					b.a(app, offersHomeText);
					containerMenuTabs.addView(offersHomeRow);


					View allStoresRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);


					final TextView allStoresText = (TextView) allStoresRow.findViewById(R.id.txtSubMenuItem);
					allStoresText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					allStoresText.setText(getResources().getString(R.string.navAllStores));

					b.a(app, allStoresText);
					containerMenuTabs.addView(allStoresRow);


					View allOffersRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView allOffersText = (TextView) allOffersRow.findViewById(R.id.txtSubMenuItem);
					allOffersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					allOffersText.setText(getResources().getString(R.string.navAllOffers));

					b.a(app, allOffersText);
					containerMenuTabs.addView(allOffersRow);

					View hotOffersRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView hotOffersText = (TextView) hotOffersRow.findViewById(R.id.txtSubMenuItem);
					hotOffersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					hotOffersText.setText(getResources().getString(R.string.navHotOffers));

					b.a(app, hotOffersText);
					containerMenuTabs.addView(hotOffersRow);



					View onlineSaleRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView onlineSaleText = (TextView) onlineSaleRow.findViewById(R.id.txtSubMenuItem);
					onlineSaleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					onlineSaleText.setText(getResources().getString(R.string.onlineSaleTxt));

					b.a(app, onlineSaleText);
					containerMenuTabs.addView(onlineSaleRow);



					View couponsRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView couponsText = (TextView) couponsRow.findViewById(R.id.txtSubMenuItem);
					couponsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					couponsText.setText(getResources().getString(R.string.navBrowseCoupons));

					b.a(app, couponsText);
					containerMenuTabs.addView(couponsRow);

					View dealsRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView dealsText = (TextView) dealsRow.findViewById(R.id.txtSubMenuItem);
					dealsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					dealsText.setText(getResources().getString(R.string.navBrowseDeals));

					b.a(app, dealsText);
					containerMenuTabs.addView(dealsRow);



					View categoriesRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView categoriesText = (TextView) categoriesRow.findViewById(R.id.txtSubMenuItem);
					categoriesText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					categoriesText.setText(getResources().getString(R.string.navBrowseCategories));

					b.a(app, categoriesText);
					containerMenuTabs.addView(categoriesRow);


					// Each listener receives the sub menu header and its own row text.
					offersHomeRow.setOnClickListener(new OffersHomeClickListener(this, txtHeader, offersHomeText));
					allStoresRow.setOnClickListener(new StoreListClickListener(this, txtHeader, allStoresText));
					allOffersRow.setOnClickListener(new AllOffersClickListener(this, txtHeader, allOffersText));
					hotOffersRow.setOnClickListener(new HotOffersListener(this, txtHeader, hotOffersText));
					onlineSaleRow.setOnClickListener(new ExclusiveProductsClickListener(this, txtHeader, onlineSaleText));
					couponsRow.setOnClickListener(new CouponsClickListener(this, txtHeader, couponsText));
					dealsRow.setOnClickListener(new DealsClickListener(this, txtHeader, dealsText));
					categoriesRow.setOnClickListener(new CategoryListClickListener(this, txtHeader, categoriesText));


					subMenuContainer.removeAllViews();
					subMenuContainer.addView(inflatedDrawerSubLayout);

				}
				
	        break;
	        
	        case R.id.viewMore:
	        	slideSubMenu(true);
				Utils.trackEvent(this, moreLabel.getText().toString(), "More");

				// This tag was also set in buildMainMenu, to the More label's text.
				String moreTitle = (String)view.getTag();
	        	if (mainMenuContainer != null)
				{

					final View inflatedDrawerSubLayout = getLayoutInflater().inflate(R.layout.nav_drawer_submenu, null, false);

					LinearLayout containerMenuTabs = (LinearLayout) inflatedDrawerSubLayout.findViewById(R.id.containerBrowseSubMenuTabs);
					containerMenuTabs.setVisibility(View.VISIBLE);
					containerMenuTabs.removeAllViews();

					TextView txtHeader = (TextView) inflatedDrawerSubLayout.findViewById(R.id.txtHeader);
					if (moreTitle != null) {
						txtHeader.setText(moreTitle);
					}
					b.a(this, txtHeader);
					RelativeLayout viewHeader = (RelativeLayout) inflatedDrawerSubLayout.findViewById(R.id.viewHeader);
					viewHeader.setOnClickListener(new BackNavigationListener(this, txtHeader));


					View aboutUsRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView aboutUsText = (TextView) aboutUsRow.findViewById(R.id.txtSubMenuItem);
					aboutUsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					aboutUsText.setText(getResources().getString(R.string.navAboutUs));

					b.a(app, aboutUsText);
					containerMenuTabs.addView(aboutUsRow);


					View contactUsRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);


					final TextView contactUsText = (TextView) contactUsRow.findViewById(R.id.txtSubMenuItem);
					contactUsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					contactUsText.setText(getResources().getString(R.string.navContactUs));

					b.a(app, contactUsText);
					containerMenuTabs.addView(contactUsRow);


					View termsRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView termsText = (TextView) termsRow.findViewById(R.id.txtSubMenuItem);
					termsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					termsText.setText(getResources().getString(R.string.navTerms));

					b.a(app, termsText);
					containerMenuTabs.addView(termsRow);

					View privacyPolicyRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView privacyPolicyText = (TextView) privacyPolicyRow.findViewById(R.id.txtSubMenuItem);
					privacyPolicyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					privacyPolicyText.setText(getResources().getString(R.string.navPrivPolicy));

					b.a(app, privacyPolicyText);
					containerMenuTabs.addView(privacyPolicyRow);

					View faqsRow = getLayoutInflater().inflate(R.layout.nav_drawer_sub_item, null, false);

					final TextView faqsText = (TextView) faqsRow.findViewById(R.id.txtSubMenuItem);
					faqsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					faqsText.setText(getResources().getString(R.string.navFAQs));

					b.a(app, faqsText);
					containerMenuTabs.addView(faqsRow);

					// Each row's tag holds its own label text.
					aboutUsRow.setTag(aboutUsText.getText().toString());
					contactUsRow.setTag(contactUsText.getText().toString());
					termsRow.setTag(termsText.getText().toString());
					privacyPolicyRow.setTag(privacyPolicyText.getText().toString());
					faqsRow.setTag(faqsText.getText().toString());

					// The secondary variant keeps only About us and Contact us.
					if (Utils.isSecondaryVariant(this.app)) {
						termsRow.setVisibility(View.GONE);
						privacyPolicyRow.setVisibility(View.GONE);
						faqsRow.setVisibility(View.GONE);
					}

					// All five rows share one listener class; each instance gets its own row's
					// text view.
					aboutUsRow.setOnClickListener(new InfoPageClickListener(this, txtHeader, aboutUsText));
					contactUsRow.setOnClickListener(new InfoPageClickListener(this, txtHeader, contactUsText));
					termsRow.setOnClickListener(new InfoPageClickListener(this, txtHeader, termsText));
					privacyPolicyRow.setOnClickListener(new InfoPageClickListener(this, txtHeader, privacyPolicyText));
					faqsRow.setOnClickListener(new InfoPageClickListener(this, txtHeader, faqsText));

					subMenuContainer.removeAllViews();
					subMenuContainer.addView(inflatedDrawerSubLayout);

				}
				
	        break;
	        
	        
		 }
	    
		 
    }


	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		// Syncing after the restored state is applied makes the toggle icon match whether the
		// drawer came back open or closed.
		super.onPostCreate(savedInstanceState);
		if (drawerToggle != null)
			drawerToggle.syncState();
	}



	@Override
	protected void onResume() 
	{
		// The user section is refreshed before the base resume on every return to the screen. A
		// login or logout made elsewhere shows up here.
		refreshUserSection();
		super.onResume();
	}
	
	@Override
	protected void onCreate(final Bundle bundle)
	{
		// The layout goes through initView instead of a plain setContentView. Every id
		// looked up below must exist in nav_drawer.
		super.initView(bundle, R.layout.nav_drawer);
		
		findViewById(R.id.viewStickyFooter);
		final RelativeLayout containerStickyFooter = (RelativeLayout)findViewById(R.id.containerStickyFooter);
		final LinearLayout layoutAdBTF = (LinearLayout)findViewById(R.id.layoutAdContainerStickyBTF);
		ViewHelper.showAdIfAllowed(this, layoutAdBTF, "/00000000/Example_320x50_Sticky_Footer", containerStickyFooter, this);
		
		((ImageView)findViewById(R.id.btnCloseStickyFooter)).setOnClickListener(new CloseStickyFooterListener(this, containerStickyFooter));

		// The drawer is built before setupContent, so subclasses can use drawer views there. The
		// initial fragment is shown after setupContent.
		initDrawer();
		setupContent();
		if (currentFragment != null)
			showFragment(currentFragment);
		
		ViewHelper.maybeShowRateApp(this);
		ViewHelper.maybeShowPromotion(this);
		// The update prompt comes on the first screen of a session while the session counter runs
		// (Update now stops it).
		if (!sSessionStarted) {
			// The flag is set before the count check. Once set, later onCreate calls skip this
			// block whether or not a dialog was shown.
			sSessionStarted = true;
			if (getAppPreferences().getLong("updateAppSessionCount", 0) > 0)
				new UpdateAppDialog(this, getAppPreferences());
		}

	}
	
	/**
	 * Called once from onCreate, after the drawer is ready and before any initial fragment is
	 * shown.
	 */
	protected abstract void setupContent();

	/**
	 * Replaces whatever is in content_frame. currentFragment changes only if the commit call
	 * returns. A thrown exception, such as committing after state was saved, is printed and the
	 * previous fragment is kept.
	 */
	protected final void showFragment(final Fragment fragment)
	{
		if (fragment != null)
			try
			{
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
				currentFragment = fragment;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
	
		return super.setupMenu(menu, 0);

    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu)
    {
    	// Before initDrawer there is no drawer state to apply, so the base behaviour is used.
    	if (drawerLayout == null)
    		return super.onPrepareOptionsMenu(menu);
    	

         // Drawer state is read fresh on each menu preparation.
         final boolean isDrawerOpen = drawerLayout.isDrawerOpen(drawerContainer);

         
         if (this.hasDrawerSensitiveItem && this.drawerSensitiveItem != null)
         {

        	 this.drawerSensitiveItem.setVisible(!isDrawerOpen);
        	
         }
         return super.onPrepareOptionsMenu(menu);
    }
    

    /*  The click listener for the expandable list in the navigation drawer */
    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
    	// Closes the drawer; any failure is only printed. Returning false leaves the click
    	// unconsumed.
    	try
		{
			closeDrawer();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        return false;
    }
    
	@Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem)
    {
		// The toggle takes the home button first while it shows the drawer indicator. The home
		// case below runs only when the toggle does not handle it.
		if ((drawerToggle != null) && (drawerToggle.onOptionsItemSelected(menuItem)))
			return true;
		
		switch (menuItem.getItemId())
		{
			case android.R.id.home:
				try {
					// The web view screen finishes with a slide-down exit animation; every other
					// screen goes back normally.
					if (this instanceof ShoppingWebViewActivity) {
						ShoppingWebViewActivity shoppingWebViewActivity = (ShoppingWebViewActivity) this;
						shoppingWebViewActivity.finish();
						shoppingWebViewActivity.overridePendingTransition(R.anim.zero_to_zero_anim, R.anim.slide_out_up);
					} else {
						onBackPressed();
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			// Home and openInBrowser return true directly and never reach the base handler.
			return true;
			case R.id.openInBrowser:
				try
				{
					// Opening in a browser applies only to the web view screen; other screens show
					// a toast.
					if(this instanceof ShoppingWebViewActivity)
					{
						((ShoppingWebViewActivity)this).openInBrowser();
					}else {
						ViewHelper.showToast(this, "Not applicable for this screen");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return true;
		
			// This case and the ones after it break out to the base handler at the end instead of
			// returning.
			case R.id.changeCountry:
				Utils.openCountrySelection(this, false);
				break;
			

			case R.id.changeLanguage:
				new LanguageDialog(this);
				break;
			

			case R.id.rateApp:
	           	ViewHelper.openPlayStore(this);
				break;

			
			case R.id.share:
	
				// The share text and subject depend on the variant: primary, secondary, or any
				// other. Each message has the same store page link appended.
				if(Utils.isPrimaryVariant(app))
	            	ViewHelper.shareText(this, getResources().getString(R.string.shareMsg) + "https://play.google.com/store/apps/details?id=com.buyingiq.app", getResources().getString(R.string.buyOnline));
				else if (Utils.isSecondaryVariant(app))
					ViewHelper.shareText(this, getResources().getString(R.string.shareMsgBuyingIQApp) + "https://play.google.com/store/apps/details?id=com.buyingiq.app", getResources().getString(R.string.subjectBIQShareTxt));
				else
					ViewHelper.shareText(this, getResources().getString(R.string.shareMsgPriceCartApp) + "https://play.google.com/store/apps/details?id=com.buyingiq.app", getResources().getString(R.string.subjectPCShareTxt));
				break;
			
			case R.id.login:
				// The login screen opens with null arguments and an empty string.
				Utils.openPreLoginScreen(this, null, null, "");
				
				break;
			

		}
		// Items that broke out of the switch and unmatched ids all reach the base implementation.
		return super.onOptionsItemSelected(menuItem);
    }
}
