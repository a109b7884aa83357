// Stand-in for Baidu's LocationClientOption. Only the scan span matters here: the position comes from
// Android's LocationManager as it is (no Baidu mode, coordinate conversion or address).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	// ms between reports; below 1000 the client reports once
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeed) {
	}
}
