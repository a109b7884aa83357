// Stand-in for Baidu's BDLocation: a position as Android's LocationManager knew it.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final Location location;

	BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
