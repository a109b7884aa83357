/*
 * A page opened in its own window instead of inside the launcher. Before AboutActivity.onCreate
 * runs, it copies from the intent the output path, the global title-bar and pull-refresh settings
 * (only when a "HeadBars" extra is present) and the transition pair, so the parent's setup already
 * sees them.
 */
package com.oblarel.YdbDev.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 以新窗口打开的页面：沿用打开它的页面的全局设置与退出动画。
 */
public class NewAboutActivity extends AboutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		outPathString = intent.getStringExtra("outPathString");
		if (intent.hasExtra("HeadBars")) {
			isSetGlobal = true;
			HeadBars = intent.getStringExtra("HeadBars");
			DrageRefreshs = intent.getStringExtra("DrageRefreshs");
			HeadBarExceptionLists = intent.getStringExtra("HeadBarExceptionLists");
			DragRefreshExceptionLists = intent.getStringExtra("DragRefreshExceptionLists");
		}
		// If an extra is missing, the BaseActivity default animation stays.
		R3 = intent.getIntExtra("R3", R3);
		R4 = intent.getIntExtra("R4", R4);
		super.onCreate(savedInstanceState);
	}

	// 不在启动页里，返回键自己处理：网页后退，否则关闭
	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		super.onKeyDown(i, keyEvent);
		// When the static flag is false, Back walks the web history and closes once there is none
		// left. When the flag is true, only the superclass call acts and false is returned.
		if (i == KeyEvent.KEYCODE_BACK && !ZitianNewsActivity.isonkeydown) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		// The transition must be applied right after finish for it to replace the default close
		// animation.
		overridePendingTransition(R3, R4);
	}
}
