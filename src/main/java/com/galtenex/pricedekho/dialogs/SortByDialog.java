/*
 * Shows a sort-order picker whose options depend on the page type, checks the button for the
 * current sort key, and reports the chosen key back. The constructor builds and shows the dialog
 * at once, and makes this object the click listener of all nine radio buttons. A tap in onClick
 * maps the button's visible text to a fixed key such as "cheap". It then gives the callback a
 * two-item list of key and label, cancels the dialog and re-enables the anchor view.
 * SortByCloseListener uses the shared dialog and anchorView fields to close without a result.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.ArrayList;
import java.util.Arrays;

public final class SortByDialog implements View.OnClickListener {

    /**
     * The sort key sent back to the caller, such as "popular" or "a-z". It starts as the caller's
     * value and is rewritten when an option is tapped.
     */
    private String sortBy;
    /**
     * Set to the tapped button's own text in onClick, so the caller gets a label it can show to
     * the user.
     */
    private String sortByLabel;
    private String pageType;
    Dialog dialog;
    /**
     * The view that opened the picker; it may be null. When present, it is re-enabled after a
     * selection or a tap on the close image.
     */
    View anchorView;
    private VCategory category;
    private BaseActivity activity;
    private DialogCallback callback;
    private TextView titleView;
    private RadioButton popularityButton;
    private RadioButton highToLowButton;
    private RadioButton lowToHighButton;
    private RadioButton topTenButton;
    private RadioButton latestButton;
    private RadioButton upcomingButton;
    private RadioButton expiryButton;
    private RadioButton atoZButton;
    private RadioButton zToAButton;

    /**
     * context must be a BaseActivity, or the cast throws. pageType must be non-null because equals
     * is called on it below.
     */
    public SortByDialog(Context context, DialogCallback callback, String sortBy,
            VCategory category, View anchorView, String pageType) {
        this.activity = (BaseActivity) context;
        this.sortBy = sortBy;
        this.sortByLabel = sortBy;
        this.category = category;
        this.anchorView = anchorView;
        this.pageType = pageType;
        this.callback = callback;
        this.dialog = new Dialog(this.activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.dialog.setContentView(R.layout.dlg_sortby);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAminationFast;

        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.copyFrom(this.dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.7f;
        this.dialog.show();
        this.dialog.getWindow().setAttributes(params);

        titleView = (TextView) this.dialog.findViewById(R.id.dialogTitle);
        CustomImageView closeButton = (CustomImageView) this.dialog.findViewById(R.id.imgCloseDialog);
        closeButton.setOnClickListener(new SortByCloseListener(this));

        this.dialog.findViewById(R.id.radioGroupSortBy);
        popularityButton = (RadioButton) this.dialog.findViewById(R.id.rdPopularity);
        highToLowButton = (RadioButton) this.dialog.findViewById(R.id.rdHighToLow);
        lowToHighButton = (RadioButton) this.dialog.findViewById(R.id.rdLowToHigh);
        topTenButton = (RadioButton) this.dialog.findViewById(R.id.rdTopTen);
        latestButton = (RadioButton) this.dialog.findViewById(R.id.rdLatest);
        upcomingButton = (RadioButton) this.dialog.findViewById(R.id.rdUpcoming);
        expiryButton = (RadioButton) this.dialog.findViewById(R.id.rdExpiry);
        atoZButton = (RadioButton) this.dialog.findViewById(R.id.rdAtoZ);
        zToAButton = (RadioButton) this.dialog.findViewById(R.id.rdZtoA);
        com.google.android.gcm.b.a(this.activity,titleView);
        com.google.android.gcm.b.a(this.activity,popularityButton);
        com.google.android.gcm.b.a(this.activity,highToLowButton);
        com.google.android.gcm.b.a(this.activity,lowToHighButton);
        com.google.android.gcm.b.a(this.activity,topTenButton);
        com.google.android.gcm.b.a(this.activity,latestButton);
        com.google.android.gcm.b.a(this.activity,upcomingButton);
        com.google.android.gcm.b.a(this.activity,expiryButton);
        com.google.android.gcm.b.a(this.activity,atoZButton);
        com.google.android.gcm.b.a(this.activity,zToAButton);

        // A null or empty key falls back to "popular". For example, sortBy "" becomes "popular"
        // and the popularity button is checked.
        if((this.sortBy == null) || (this.sortBy.isEmpty())) {
            this.sortBy = "popular";
        }
        if(this.sortBy != null) {
            // Matching ignores case, so "Cheap" checks the low-to-high button; a key that matches
            // no branch leaves every button unchecked.
            if(this.sortBy.equalsIgnoreCase("popular")) {
                popularityButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("expensive")) {
                highToLowButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("cheap")) {
                lowToHighButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("top-10")) {
                topTenButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("latest")) {
                latestButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("upcoming")) {
                upcomingButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("expiry")) {
                expiryButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("a-z")) {
                atoZButton.setChecked(true);
            }
            else if(this.sortBy.equalsIgnoreCase("z-a")) {
                zToAButton.setChecked(true);
            }
        }

        // Each branch only makes its listed buttons VISIBLE; other buttons keep the visibility the
        // layout gave them. Any other page type changes none of them.
        if(this.pageType.equals("ProductListing")) {
            popularityButton.setVisibility(View.VISIBLE);
            highToLowButton.setVisibility(View.VISIBLE);
            lowToHighButton.setVisibility(View.VISIBLE);
            topTenButton.setVisibility(View.VISIBLE);
            latestButton.setVisibility(View.VISIBLE);
            
            // only these categories offer the "upcoming" sort
            if((this.category != null)
                    && ((this.category.getId() == 1) || (this.category.getId() == 2) || (this.category.getId() == 3) || (this.category.getId() == 6) || (this.category.getId() == 370) || (this.category.getId() == 2100) || (this.category.getId() == 2101) || (this.category.getId() == 2109))) {
                upcomingButton.setVisibility(View.VISIBLE);
            } else {
                // A null category, or any id not in the list, hides the upcoming button even if
                // the layout showed it.
                upcomingButton.setVisibility(View.GONE);
            }
        }
        else if(this.pageType.equals("SearchResults")) {
            popularityButton.setVisibility(View.VISIBLE);
            highToLowButton.setVisibility(View.VISIBLE);
            lowToHighButton.setVisibility(View.VISIBLE);
        }
        else if(this.pageType.equals("AllStores")) {
            popularityButton.setVisibility(View.VISIBLE);
            atoZButton.setVisibility(View.VISIBLE);
            zToAButton.setVisibility(View.VISIBLE);
        }
        else if(this.pageType.equals("AllOffers")) {
            popularityButton.setVisibility(View.VISIBLE);
            latestButton.setVisibility(View.VISIBLE);
            expiryButton.setVisibility(View.VISIBLE);
        }

        // All nine buttons share this onClick, hidden ones included; onClick tells them apart by
        // their text, not their ids.
        popularityButton.setOnClickListener(this);
        highToLowButton.setOnClickListener(this);
        lowToHighButton.setOnClickListener(this);
        topTenButton.setOnClickListener(this);
        latestButton.setOnClickListener(this);
        upcomingButton.setOnClickListener(this);
        expiryButton.setOnClickListener(this);
        atoZButton.setOnClickListener(this);
        zToAButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Only RadioButton taps do anything; any other view is ignored and the dialog stays open.
        if ((v != null) && (v instanceof RadioButton)) {

            RadioButton rdBtn = (RadioButton) v;
            if (rdBtn != null) {
                // Key and label both start as the button's text, but only sortBy is turned into a
                // key below. For example, a tap on the button whose text matches
                // R.string.sortByLowToHigh gives the key "cheap", and the label keeps that text.
                this.sortBy = rdBtn.getText().toString();
                this.sortByLabel = rdBtn.getText().toString();

                // Each button's text is compared, ignoring case, with the string resources. Text
                // that matches none of them is sent back unchanged as the key.
                if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByPopularity))) {
                    this.sortBy = "popular";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByHighToLow))) {
                    this.sortBy = "expensive";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByLowToHigh))) {
                    this.sortBy = "cheap";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByTopTen))) {
                    this.sortBy = "top-10";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByLatest))) {
                    this.sortBy = "latest";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByUpcoming))) {
                    this.sortBy = "upcoming";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByExpiry))) {
                    this.sortBy = "expiry";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByAtoZ))) {
                    this.sortBy = "a-z";
                }
                else if(this.sortBy.equalsIgnoreCase(this.activity.getResources().getString(R.string.sortByZtoA))) {
                    this.sortBy = "z-a";
                }
            }

            // The list is ordered [key, label]; callback must be non-null, since it is used
            // without a check.
            this.callback.onResult(
                       new ArrayList(Arrays.<Object>asList(this.sortBy,this.sortByLabel)));
            // The same cancel-then-re-enable steps that SortByCloseListener takes, so both ways
            // out leave the anchor usable.
            this.dialog.cancel();
            if (this.anchorView != null) {
                this.anchorView.setEnabled(true);
            }
        }
    }
}
