/*
 * Draws one circle per adapter item of an attached ViewPager and fills the selected one darker.
 * setViewPager registers this view as a page-change listener, copies the current item, and
 * requests a new layout and draw; onPageSelected then updates currentPage and redraws. Measuring
 * and drawing both read the count live from the pager's adapter, so with no pager or adapter the
 * view is only as wide as its padding and draws nothing.
 */
package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Four density-independent pixels, so at density 2 the radius is 8 px.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		currentPaint.setColor(Color.DKGRAY);
		dotPaint.setColor(Color.LTGRAY);
	}

	/**
	 * Follows the pager from now on; its adapter gives the number of dots.
	 */
	public void setViewPager(ViewPager pager) {
		// Detaching from the previous pager stops it from updating this view after the switch.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		viewPager.addOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With radius 8 and 3 pages the width is 3*16 + 2*16 = 80 px plus horizontal padding; zero
		// pages give padding only.
		int count = getPageCount();
		// Dots are one diameter apart.
		int width = (int) (count * 2 * radius + Math.max(0, count - 1) * 2 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float rowWidth = count * 2 * radius + (count - 1) * 2 * radius;
		// Centers the row in the padded width; a view narrower than the row pushes left below the
		// left padding.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// Centers step by four radii: with radius 8 and left 0 they fall at 8, 40 and 72.
			float cx = left + radius + i * 4 * radius;
			canvas.drawCircle(cx, cy, radius, i == currentPage ? currentPaint : dotPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
