package com.oblarel.YdbDev.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar that writes its percent at the end of the filled part. */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
		float w = mPaint.measureText(text);
		float x = Math.min(getWidth() * getProgress() / (float) Math.max(1, getMax()), getWidth() - w);
		canvas.drawText(text, x, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
	}
}
