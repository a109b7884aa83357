/*
 * Full-screen viewer that builds an ordered URL list from either the "image" extra (an object
 * whose root array holds objects with a url) or the "imagjason" extra (a plain string array). It
 * starts at the "imgurl" extra and pages with the previous and next buttons. Each show downloads
 * the current URL on a new thread and posts the bitmap back through a main-looper handler. The
 * index captured at the start is compared with the current one, so a late download for a page
 * already left is dropped.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblarel.YdbDev.appbywta.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/** 网页图片大图浏览，可前后翻 */
public class ShowWebImageActivity extends Activity implements View.OnClickListener {
	private List<String> urls = new ArrayList<String>();
	private int index;
	private ImageView imageView;
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_web_image);
		imageView = (ImageView) findViewById(R.id.show_webimage);
		findViewById(R.id.btn_prev).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		String image = getIntent().getStringExtra("image");
		String imagjason = getIntent().getStringExtra("imagjason");
		String imgurl = getIntent().getStringExtra("imgurl");
		try {
			// "image" wins when both extras are present. Malformed JSON keeps the entries added
			// before the error.
			if (image != null) {
				// {root:[{title:'…',url:"…"},…]}
				JSONArray root = new JSONObject(image).getJSONArray("root");
				for (int i = 0; i < root.length(); i++) {
					urls.add(root.getJSONObject(i).getString("url"));
				}
			} else if (imagjason != null) {
				JSONArray array = new JSONArray(imagjason);
				for (int i = 0; i < array.length(); i++) {
					urls.add(array.getString(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A tapped URL that is not in the list, including the case of an empty list, is put first.
		// For example, [a, b] with imgurl c becomes [c, a, b] with index 0.
		index = urls.indexOf(imgurl);
		if (index < 0) {
			urls.add(0, imgurl);
			index = 0;
		}
		show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_prev) {
			// The ends show a toast instead of wrapping around.
			if (index == 0) {
				Toast.makeText(this, "已是第一张", Toast.LENGTH_SHORT).show();
				return;
			}
			index--;
		} else {
			if (index == urls.size() - 1) {
				Toast.makeText(this, "已是最后一张", Toast.LENGTH_SHORT).show();
				return;
			}
			index++;
		}
		show();
	}

	/** 后台下载当前图片，下完后显示 */
	private void show() {
		// The placeholder covers the previous image while the new one loads, and stays if the
		// download fails.
		imageView.setImageResource(R.drawable.webviewimg);
		final int i = index;
		final String url = urls.get(i);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bm = null;
				try {
					// URLConnection: 网页图片也可能是本地 file: 地址
					URLConnection conn = new URL(url).openConnection();
					// The timeouts are 10 seconds to connect and 20 seconds to read, after which
					// the exception leaves bm null.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					InputStream in = conn.getInputStream();
					bm = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap bitmap = bm;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips the result if the user paged away meanwhile. Otherwise a slow
						// earlier download could replace a newer image.
						if (bitmap != null && i == index) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
