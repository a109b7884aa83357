/*
 * View that decodes a raw GIF resource into a Movie. It sizes itself from setShowDimension or,
 * failing that, from the movie's own size. It draws the frame for the time elapsed since the first
 * draw. After showAnimation it keeps invalidating every frame, so the GIF loops.
 */
package com.oblarel.YdbDev.ansyimageutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import java.io.InputStream;

/** Plays a GIF resource with Movie; draws nothing when it cannot be decoded. */
public class GifView extends View {

	private Movie mMovie;
	private int showWidth, showHeight;
	private long mStart;
	private boolean playing;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie.draw relies on software rendering, so hardware acceleration is turned off for this
		// view.
		setLayerType(LAYER_TYPE_SOFTWARE, null);// Movie 需要软件绘制
	}

	public void setGifImage(int res) {
		InputStream in = getResources().openRawResource(res);
		// A resource that cannot be decoded leaves mMovie null, and onDraw then draws nothing.
		// Errors on close are ignored.
		mMovie = Movie.decodeStream(in);
		try {
			in.close();
		} catch (Exception e) {
		}
		requestLayout();
	}

	// 显示的宽高（像素）
	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
	}

	public void showAnimation() {
		playing = true;
		// A zero start tells onDraw to restart the timeline at the next frame.
		mStart = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = showWidth, h = showHeight;
		// Only the width is checked: a non-positive width takes both sizes from the movie, even if
		// a height was set.
		if (w <= 0 && mMovie != null) {
			w = mMovie.width();
			h = mMovie.height();
		}
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mStart == 0) {
			mStart = now;
		}
		int duration = mMovie.duration();
		// For example, an 800 ms GIF with 2100 ms elapsed shows time 500. A zero duration, as for
		// a single frame, stays at 0.
		mMovie.setTime(duration > 0 ? (int) ((now - mStart) % duration) : 0);
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		if (showWidth > 0) {
			// Stretches to the requested size independently in each direction: a 200×100 movie
			// shown at 100×100 scales by 0.5 and 1.
			canvas.scale(showWidth / (float) mMovie.width(), showHeight / (float) mMovie.height());
		}
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		// Before showAnimation only the first frame is drawn; afterwards each draw schedules the
		// next one.
		if (playing) {
			postInvalidateOnAnimation();
		}
	}
}
