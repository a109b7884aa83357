// Stand-in for Baidu's BDLocationListener: receives the positions a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
