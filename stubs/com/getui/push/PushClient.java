// Stand-in for the push SDK (the push service is not rebuilt): registering the app gets the client ID that the
// service assigns to this install; it is made once and kept in the stand-in's own settings.
package com.getui.push;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class PushClient {

	public static String register(Context context) {
		SharedPreferences sp = context.getSharedPreferences("pushclient", Context.MODE_PRIVATE);
		String id = sp.getString("id", "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("id", id).commit();
		}
		return id;
	}
}
