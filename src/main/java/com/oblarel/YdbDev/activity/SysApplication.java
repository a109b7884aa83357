/*
 * Process-wide singleton list of activities. addActivity appends; exit finishes each registered
 * activity in insertion order and empties the list. There is no per-activity removal, so entries
 * stay until exit.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/** 记录打开的页面，退出时一起关闭 */
public class SysApplication {
	private static SysApplication instance;
	private List<Activity> mList = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public void exit() {
		for (Activity activity : mList) {
			activity.finish();
		}
		mList.clear();
	}
}
