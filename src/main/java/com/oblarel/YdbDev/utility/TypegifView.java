package com.oblarel.YdbDev.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TypegifView extends View {

	public TypegifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
