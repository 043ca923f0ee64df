/*
 * Shows a modal dialog with two cascading spinners, brand then model, filled from the drop-down
 * web service, and records the chosen product for the caller. The constructor fires the first
 * request through loadDropDown, then builds the dialog and seeds each spinner with a placeholder
 * entry whose id is "0". onResponse decides from the brand list's size whether a reply holds
 * brands or products. Selecting a real brand stores brandId and requests its models, and selecting
 * a model stores its id, name and image, which getSelection returns. Apply, cancel and back
 * presses are handed to separate listener classes that receive this dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.EntitySpinnerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.BrandModel;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @category  Dialog for Compare Product functionalities
 */
public final class CompareDialog implements AdapterView.OnItemSelectedListener, ResponseListener {

	DialogCallback listener;
	View anchorView;
	// Dialog
	Dialog dialog;
	private BaseActivity activity;
	private TextView titleView;
	private Spinner modelSpinner;
	private Spinner brandSpinner;
	private List<Entity> models;
	private List<Entity> brands;
	private CallbackTask task;
	/**
	 * Empty until a real brand is picked, so the first request carries an empty id_brand.
	 */
	private String brandId = "";
	/**
	 * Starts as "0", the same id as the placeholder entries; productName and productImage stay
	 * null until a model is selected.
	 */
	private String productId = "0";
	private String productName;
	private String productImage;
	private String linkRewrite;

	public CompareDialog(Context ctx, DialogCallback listener, String linkRewrite, View anchor) {
		this.activity = (BaseActivity) ctx;
		this.listener = listener;
		this.linkRewrite = linkRewrite;
		this.anchorView = anchor;

		// Runs before the dialog and spinners are built; the reply is handled by onResponse, which
		// looks the spinners up itself if the fields are still unassigned.
		loadDropDown();

		// init dialog properties here.
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.dlg_compare);
		dialog.setCancelable(true);
		// A back press still cancels, but a touch outside the dialog does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAminationFast;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the current window attributes so that only width, height and dim amount differ
		// when they are applied after show().
		lp.copyFrom(dialog.getWindow().getAttributes());

		lp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.7f;

		dialog.show();
		dialog.getWindow().setAttributes(lp);

		titleView = (TextView) dialog.findViewById(R.id.dialogTitle);
		com.google.android.gcm.b.a(activity, titleView);

		brandSpinner = (Spinner) dialog.findViewById(R.id.sp_brand);
		modelSpinner = (Spinner) dialog.findViewById(R.id.sp_model);
		brands = new ArrayList<>();
		// Each list starts with a placeholder whose id "0" means nothing chosen; a brand list of
		// size 1 tells onResponse that brands have not loaded yet.
		brands.add(0, new BrandModel("0", activity.getResources().getString(R.string.selectBrandTxt)));
		models = new ArrayList<>();
		models.add(0, new BrandModel("0", activity.getResources().getString(R.string.selectModelTxt)));
		brandSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, brands, false));
		modelSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, models, false));
		TextView cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
		TextView applyButton = (TextView) dialog.findViewById(R.id.btnApply);
		com.google.android.gcm.b.a(activity, cancelButton);
		com.google.android.gcm.b.a(activity, applyButton);

		applyButton.setOnClickListener(new CompareApplyClickListener(this));
		cancelButton.setOnClickListener(new CompareDialogCancelListener(this));
		// The cancel button and a back-press cancel run the same cancel handling.
		dialog.setOnCancelListener(new CompareDialogCancelListener(this));
	}

	/**
	 * API call to get list of Brands and Product Model.
	 */
	private void loadDropDown() {
		// An AsyncTask can execute only once, so a finished task is replaced; an unfinished one is
		// kept.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			task = new CallbackTask(activity, this);
		}
		// While a request is still running this call sends nothing, so a brand picked during that
		// time does not start its own request.
		if (task.getStatus() != AsyncTask.Status.RUNNING) {
			task.executeRequest("https://api.catalog.example/WebService/GetDropDownList?" +
				Utils.buildQueryString(activity.getPageType(), "compare", AppConfig.getInstance(), new String[]{"link_rewrite", linkRewrite, "id_brand", brandId}));
		}
	}

	/**
	 * Returns the selected product's id, name and image.
	 *
	 * @return the id name image
	 */
	public List<Object> getSelection() {
		// Order is fixed: index 0 is the product id string, 1 the name, 2 the image URL; before
		// any model is chosen this gives ["0", null, null].
		List<Object> vals = new ArrayList<>();
		vals.add(productId);
		vals.add(productName);
		vals.add(productImage);
		return vals;
	}

	@Override
	public void onResponse(String result) {
		if (result != null) {
			// With only the placeholder present (size 1) the reply is read as brands; once, for
			// example, 8 brands load, the size becomes 9 and every later reply is read as the
			// product list. An empty brand reply keeps size 1, so the next reply is again treated
			// as brands.
			if (brands != null && brands.size() < 2) {
				brands = parseEntities(result, "brands");
				if (brandSpinner == null) {
					brandSpinner = (Spinner) dialog.findViewById(R.id.sp_brand);
				}
				// The parsed list replaces the earlier one, so the placeholder must be added again
				// at index 0.
				brands.add(0, new BrandModel("0", activity.getResources().getString(R.string.selectBrandTxt)));
				brandSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, brands, false));
				// The selection listener is attached only once real brands are in the spinner.
				brandSpinner.setOnItemSelectedListener(this);
			} else {
				models = parseEntities(result, "products");
				if (modelSpinner == null) {
					modelSpinner = (Spinner) dialog.findViewById(R.id.sp_model);
				}
				models.add(0, new BrandModel("0", activity.getResources().getString(R.string.selectModelTxt)));
				modelSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, models, false));
				modelSpinner.setOnItemSelectedListener(this);
			}
		}
	}

	/**
	 * Reads the array under the given key as BrandModel entries. Any parse error is logged and
	 * returns an empty list.
	 */
	private List<Entity> parseEntities(String jsonStr, String key) {
		// Any failure, such as malformed JSON or a missing key, yields an empty list, so callers
		// always get a non-null list to add the placeholder to.
		List<Entity> entities = null;
		try {
			entities = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObject.getJSONArray(key);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject entityObj = jsonArray.getJSONObject(i);
				// Each array element is turned back into a JSON string and mapped to BrandModel
				// through Utils.fromJson.
				BrandModel entity = Utils.fromJson(entityObj.toString(), BrandModel.class);
				entities.add(entity);
			}
		} catch (Exception e) {
			entities = new ArrayList<>();
			Log.e(activity.getPageType(), e.getMessage());
		}
		return entities;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.sp_brand:
				BrandModel brand = ((BrandModel) brandSpinner.getSelectedItem());

				// Id "0" is the placeholder: a real brand stores its id and requests that brand's
				// models, while the placeholder resets the model spinner.
				if (!brand.getStrId().equals("0")) {
					brandId = brand.getStrId();
					loadDropDown();
				} else if (models != null && modelSpinner != null) {
					// The list is cleared in place and given a new adapter, so the previous
					// brand's models disappear.
					models.clear();
					models.add(0, new BrandModel("0", activity.getResources().getString(R.string.selectModelTxt)));
					modelSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, models, false));
				}
				break;
			case R.id.sp_model:
				BrandModel model = (BrandModel) modelSpinner.getSelectedItem();
				// Selecting the model placeholder sets productId back to "0" and takes name and
				// image from the placeholder entry.
				productId = model.getStrId();
				productName = model.getName();
				productImage = model.getImageUrl();
				break;
			default:
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do Nothing
	}
}
