package com.oblarel.YdbDev;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LauncherTest extends AppHost {

	@Test
	public void startShowsTheBuiltInHomePageAndTheMenu() throws Exception {
		assertTrue(start().contains("load file:///android_asset/www/index.html"));
		String shown = run("show");
		assertTrue(shown, shown.contains("bottom menu shown: 首页 | 发现"));
	}

	@Test
	public void tappingAMenuItemShowsItsPage() throws Exception {
		start();
		run("menu 1");
		assertTrue(page().getClass().getName(), launcher.getLocalActivityManager().getCurrentId().equals("发现1"));
	}
}
