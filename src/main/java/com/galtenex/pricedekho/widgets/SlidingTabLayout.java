/*
 * Builds one TextView per pager page inside an inner LinearLayout and keeps the strip in step with
 * the pager. setViewPager fills the strip and registers a PageListener. The pager's scroll and
 * select events move the bar in TabStrip, scroll this view to the tab and are then passed to any
 * outside listener. Tab taps work the other way, through setCurrentItem. setDistributeEvenly must
 * be called before setViewPager, because the layout params are chosen only while the tabs are
 * built.
 */
package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs for a ViewPager, one per page titled with the adapter's page title. Tapping a
 * tab shows its page; a bar under the tabs follows the pager as it scrolls, in the color the
 * ColorProvider gives for the tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private final TabStrip tabStrip;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private ColorProvider colorProvider;
	private boolean distributeEvenly;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the strip to full width when the tabs need less room than the
		// view has, which the weighted tabs rely on.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * When true, the tabs share the width equally.
	 */
	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(ColorProvider provider) {
		this.colorProvider = provider;
		// Redraws the strip so the bar takes the new color at once.
		tabStrip.invalidate();
	}

	/**
	 * Receives the pager's page events after the tabs have followed them.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		// Old tabs are cleared first, so a repeated call does not add duplicate tabs.
		tabStrip.removeAllViews();
		viewPager = pager;
		if (pager != null) {
			pager.addOnPageChangeListener(new PageListener());
			addTabs();
		}
	}

	private void addTabs() {
		// The pager needs its adapter before setViewPager is called; a null adapter throws at
		// getCount.
		final PagerAdapter adapter = viewPager.getAdapter();
		final float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setTypeface(Typeface.DEFAULT_BOLD);
			// 14 dp of padding, converted to pixels with the screen density.
			int padding = (int) (14 * density);
			tab.setPadding(padding, padding, padding, padding);
			tab.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(new TabClickListener(i));
			// Even mode gives each tab zero width and weight 1, so the strip splits its width
			// equally; otherwise each tab takes the width of its text.
			LinearLayout.LayoutParams params = distributeEvenly
					? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
					: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tabStrip.addView(tab, params);
		}
		// Places the bar under the pager's current tab before any page event arrives.
		tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
	}

	private void scrollToTab(int position, float offset) {
		View tab = tabStrip.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab's left edge sits at the view's left, moved on by the swipe
			// fraction: a tab at 240 px that is 160 px wide, at offset 0.5, gives scroll x 320.
			scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
		}
	}

	private final class TabClickListener implements OnClickListener {

		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only asks the pager to change page; the strip follows through PageListener.
			viewPager.setCurrentItem(position);
		}
	}

	private final class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The strip is updated before the outside listener hears the same event.
			tabStrip.onPageScrolled(position, positionOffset);
			scrollToTab(position, positionOffset);
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// A selection resets the offset to 0, so the bar rests fully under the chosen tab.
			tabStrip.onPageScrolled(position, 0f);
			scrollToTab(position, 0f);
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	/**
	 * Holds the tab views and draws the bar under the current tab.
	 */
	private final class TabStrip extends LinearLayout {

		private final Paint barPaint = new Paint();
		private final int barHeight;
		private int position;
		private float offset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default; turning drawing on is what lets the bar
			// appear.
			setWillNotDraw(false);
			// The bar is 3 dp tall, converted to pixels.
			barHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
		}

		void onPageScrolled(int position, float offset) {
			this.position = position;
			this.offset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View tab = getChildAt(position);
			if (tab == null) {
				return;
			}
			int left = tab.getLeft();
			int right = tab.getRight();
			View next = getChildAt(position + 1);
			// Between two pages the bar slides from one tab to the next.
			if (next != null && offset > 0f) {
				// With the current tab spanning 0 to 200, the next one spanning 200 to 320 and
				// offset 0.5, the bar spans 100 to 260.
				left += (int) (offset * (next.getLeft() - left));
				right += (int) (offset * (next.getRight() - right));
			}
			// The color is chosen by position alone, so it changes only when position changes, not
			// partway through a swipe.
			barPaint.setColor(colorProvider != null ? colorProvider.getColorFor(position) : 0xFF2196F3);
			// Drawn along the strip's bottom edge, under the tab text.
			canvas.drawRect(left, getHeight() - barHeight, right, getHeight(), barPaint);
		}
	}
}
