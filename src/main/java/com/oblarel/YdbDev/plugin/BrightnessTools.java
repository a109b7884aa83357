package com.oblarel.YdbDev.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

// 屏幕亮度（0~255）
public class BrightnessTools {

	public static boolean isAutoBrightness(ContentResolver resolver) {
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	public static void stopAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	// 只改当前窗口的亮度；嵌在启动页里的页面用启动页的窗口
	public static void setBrightness(Activity activity, int brightness) {
		Window window = (activity.getParent() != null ? activity.getParent() : activity).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.screenBrightness = brightness / 255f;
		window.setAttributes(lp);
	}

	// 存为系统亮度
	public static void saveBrightness(ContentResolver resolver, int brightness) {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
	}
}
