/*
 * Stand-in for the MaterialSearchView library's search bar
 * (com.miguelcatalan.materialsearchview.MaterialSearchView): a small working one. Hidden until
 * shown (by its menu item or showSearch()); a back arrow, a text field and a clear button, with the
 * matching suggestions listed below. Typed text, submits and suggestion taps go to the listeners.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialSearchView extends FrameLayout {

	/** Told of the typed text and of a submitted query. */
	public interface OnQueryTextListener {
		/** A query was submitted; return true when handled (false closes the search). */
		boolean onQueryTextSubmit(String query);

		/** The typed text changed; return true when handled. */
		boolean onQueryTextChange(String newText);
	}

	/** Told when the search bar is shown and closed. */
	public interface SearchViewListener {
		void onSearchViewShown();

		void onSearchViewClosed();
	}

	private final EditText searchText;
	private final ListView suggestionsList;
	private final List<String> shownSuggestions = new ArrayList<String>();
	private final ArrayAdapter<String> suggestionsAdapter;
	private String[] suggestions = new String[0];
	private OnQueryTextListener queryListener;
	private SearchViewListener searchViewListener;
	private boolean searchOpen;
	private boolean voiceSearch;
	private boolean ellipsize;

	public MaterialSearchView(Context context) {
		this(context, null);
	}

	public MaterialSearchView(Context context, AttributeSet attrs) {
		// The attrs go only to FrameLayout, so the library's own XML attributes, such as its hint
		// and backgrounds, have no effect here.
		super(context, attrs);
		int pad = dp(8);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = button(context, "\u2190");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSearch();
			}
		});
		searchText = new EditText(context);
		searchText.setSingleLine(true);
		searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchText.setBackgroundColor(Color.TRANSPARENT);
		searchText.setPadding(pad, pad, pad, pad);
		TextView clear = button(context, "\u2715");
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText(null);
			}
		});
		bar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));
		bar.addView(searchText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(clear, new LinearLayout.LayoutParams(dp(48), dp(48)));
		column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		suggestionsList = new ListView(context);
		suggestionsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				shownSuggestions) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setSingleLine(ellipsize);
				view.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
				return view;
			}
		};
		suggestionsList.setAdapter(suggestionsAdapter);
		suggestionsList.setVisibility(GONE);
		suggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				searchText.setText(shownSuggestions.get(position));
				submit();
			}
		});
		column.addView(suggestionsList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (queryListener != null) {
					queryListener.onQueryTextChange(s.toString());
				}
				filterSuggestions();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				submit();
				return true;
			}
		});
		setVisibility(GONE);
	}

	private TextView button(Context context, String glyph) {
		TextView view = new TextView(context);
		view.setText(glyph);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		view.setTextColor(Color.DKGRAY);
		return view;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** Hands the typed query to the listener; an empty or unhandled query closes the search. */
	private void submit() {
		String query = searchText.getText().toString().trim();
		// A blank query closes the search here, whereas the library ignores a blank submit.
		if (query.length() > 0 && queryListener != null && queryListener.onQueryTextSubmit(query)) {
			return;
		}
		closeSearch();
	}

	/** Lists the suggestions that contain the typed text (none while nothing is typed). */
	private void filterSuggestions() {
		shownSuggestions.clear();
		String typed = searchText.getText().toString().trim().toLowerCase(Locale.ROOT);
		if (typed.length() > 0) {
			for (String suggestion : suggestions) {
				if (suggestion != null && suggestion.toLowerCase(Locale.ROOT).contains(typed)) {
					shownSuggestions.add(suggestion);
				}
			}
		}
		suggestionsAdapter.notifyDataSetChanged();
		suggestionsList.setVisibility(shownSuggestions.isEmpty() ? GONE : VISIBLE);
	}

	/** Voice search on or off (the stand-in has no voice input). */
	public void setVoiceSearch(boolean voiceSearch) {
		this.voiceSearch = voiceSearch;
	}

	/** The text field's cursor drawable. */
	public void setCursorDrawable(int drawable) {
		// Below API 29 the drawable is ignored here, whereas the library applies it on older
		// versions too.
		if (Build.VERSION.SDK_INT >= 29) {
			searchText.setTextCursorDrawable(drawable);
		}
	}

	/** Whether long suggestions are cut to one line with an ellipsis. */
	public void setEllipsize(boolean ellipsize) {
		this.ellipsize = ellipsize;
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		this.queryListener = listener;
	}

	public void setOnSearchViewListener(SearchViewListener listener) {
		this.searchViewListener = listener;
	}

	/** The suggestions offered while typing. */
	public void setSuggestions(String[] suggestions) {
		this.suggestions = suggestions != null ? suggestions : new String[0];
		filterSuggestions();
	}

	/** The menu item that opens the search. */
	public void setMenuItem(MenuItem menuItem) {
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showSearch();
				return true;
			}
		});
	}

	public boolean isSearchOpen() {
		return searchOpen;
	}

	/** Shows the search bar with the keyboard. */
	public void showSearch() {
		if (searchOpen) {
			return;
		}
		searchText.setText(null);
		setVisibility(VISIBLE);
		searchText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(searchText, 0);
		}
		searchOpen = true;
		if (searchViewListener != null) {
			searchViewListener.onSearchViewShown();
		}
	}

	/** Hides the search bar and the keyboard. */
	public void closeSearch() {
		if (!searchOpen) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
		searchText.setText(null);
		searchText.clearFocus();
		setVisibility(GONE);
		searchOpen = false;
		if (searchViewListener != null) {
			searchViewListener.onSearchViewClosed();
		}
	}
}
