/*
 * A WebView that allows pull-down only at scroll offset 0, and pull-up only once it can no longer
 * scroll downward.
 */
package com.oblarel.YdbDev.activity;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebView;
import com.oblarel.YdbDev.utility.Pullable;

public class PullableWebView extends WebView implements Pullable {

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 在页面顶部
	@Override
	public boolean canPullDown() {
		return getView().getScrollY() == 0;
	}

	// 在页面底部
	@Override
	public boolean canPullUp() {
		return !getView().canScrollVertically(1);
	}
}
