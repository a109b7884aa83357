// Stand-in for the QR code scanner's CaptureActivity (camera scanning is not rebuilt): it finishes at once.
// A scan would set results to the text read and flag to true.
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	public static boolean flag;
	public static String results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
