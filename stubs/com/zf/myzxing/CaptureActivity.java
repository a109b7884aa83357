// Stand-in for the QR code scanner's CaptureActivity (camera scanning is not rebuilt): it stays open until its camera
// reads a code (scanned) or back is pressed; a read sets results to the text and flag to true, and finishes.
package com.zf.myzxing;

import android.app.Activity;

public class CaptureActivity extends Activity {
	public static boolean flag;
	public static String results;

	// the camera read a code
	public void scanned(String text) {
		results = text;
		flag = true;
		finish();
	}
}
