/*
 * Stand-in for the progressviews library's circular progress bar
 * (com.natasa.progressviews.CircleProgressBar): a small View that draws a grey ring, the progress
 * arc (0 to 100) over it and a text in the middle.
 */
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.natasa.progressviews.utils.ProgressStartPoint;

public class CircleProgressBar extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float progress;
	private int startDegrees = ProgressStartPoint.DEFAULT.getDegrees();
	private String text;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setColor(0xFF4CAF50);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Round or square ends of the progress arc. */
	public void setRoundEdgeProgress(boolean round) {
		progressPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
		invalidate();
	}

	/** Where the progress arc starts. */
	public void setStartPositionInDegrees(ProgressStartPoint startPoint) {
		startDegrees = startPoint.getDegrees();
		invalidate();
	}

	/** The text in the middle, its size (sp) and colour. */
	public void setText(String text, int textSize, int color) {
		this.text = text;
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
				getResources().getDisplayMetrics()));
		textPaint.setColor(color);
		invalidate();
	}

	/** The progress, 0 to 100. */
	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + inset;
		float top = (getHeight() - size) / 2 + inset;
		oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
		canvas.drawOval(oval, ringPaint);
		canvas.drawArc(oval, startDegrees, 360 * progress / 100, false, progressPaint);
		if (text != null) {
			float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(text, oval.centerX(), y, textPaint);
		}
	}
}
