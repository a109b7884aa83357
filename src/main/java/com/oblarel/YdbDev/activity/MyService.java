/*
 * While the "isOpenGps" preference equals "true" (in any case), this service runs a location
 * client that reports every 30 seconds. Each fix is posted, together with the stored userid, as a
 * form body on a new thread. The preference is checked on each start command and on each fix, so
 * turning it off stops the service at the next of either. onDestroy stops the client.
 */
package com.oblarel.YdbDev.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.HttpDataUtils;

import java.net.URLEncoder;

/** 开启定位时，定时把位置和用户id发给服务器 */
public class MyService extends Service {
	private LocationClient mLocationClient;

	@Override
	public IBinder onBind(Intent intent) {
		// The service can only be started, not bound.
		return null;
	}

	private boolean isOpen() {
		return getSharedPreferences("filename", MODE_PRIVATE).getString("isOpenGps", "")
				.equalsIgnoreCase("true");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isOpen()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// Repeated start commands reuse the existing client, so at most one listener is ever
		// registered.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			// Scan span is in milliseconds: 30000 means one fix about every 30 seconds.
			option.setScanSpan(30000);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (!isOpen()) {
						stopSelf();
						return;
					}
					post(location.getLatitude(), location.getLongitude(), getSharedPreferences("filename",
							MODE_PRIVATE).getString("userid", ""));
				}
			});
			mLocationClient.start();
		}
		// START_STICKY asks the system to recreate the service after it is killed, and the start
		// command then checks the preference again.
		return START_STICKY;
	}

	/** 后台表单提交 */
	private void post(final double latitude, final double longitude, final String userid) {
		final String url = getString(R.string.GpsPostUrl);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only userid is URL-encoded; the coordinates are written as Java doubles.
					// Example: latitude=31.2&longitude=121.4&userid=a+b.
					String body = "latitude=" + latitude + "&longitude=" + longitude
							+ "&userid=" + URLEncoder.encode(userid, "UTF-8");
					HttpDataUtils.post(url, HttpDataUtils.FORM, body);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
}
