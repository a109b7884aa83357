package com.oblarel.YdbDev.utility;

/** A view that says whether it can be pulled (at its top / bottom). */
public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
