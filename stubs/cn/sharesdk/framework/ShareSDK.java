// Stand-in for ShareSDK's entry point: sharing goes through Android's share sheet, nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
