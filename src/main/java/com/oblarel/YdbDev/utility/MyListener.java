package com.oblarel.YdbDev.utility;

import android.os.Handler;
import android.os.Looper;

public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	// 下拉刷新：5 秒后还没人收起就自己收起
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshLayout.refreshFinish(0);
			}
		}, 5000);
	}
}
