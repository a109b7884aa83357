/*
 * Launcher activity that hosts pages as embedded activities. onCreate loads the configuration,
 * stores the push client's clientid, resolves the views, reads the menu from the unpacked package
 * file or the bundled XML, builds a bottom tab with a hidden badge for each item, restores saved
 * badges and shows the first page. Pages reach the title bar, bottom menu, badges, splash overlay
 * and keyboard mode through static methods that go through the static main and the static view
 * fields, so onCreate must have run before any of them is called. Back goes first to the current
 * page, then to the web history, then to exit.
 */
package com.oblarel.YdbDev.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.getui.push.PushClient;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.filedir.DeleteDirectory;
import com.oblarel.YdbDev.utility.CollectCach;
import com.oblarel.YdbDev.utility.InfoSort;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 启动页：标题栏、承载页面的内容区、底部菜单（带角标）和启动遮罩，页面通过静态方法控制它们。
 * 页面的桥接方法在引擎自己的线程上调用这些静态方法，改视图的部分都交给界面线程。
 */
public class ZitianNewsActivity extends BaseActivity {

	public static boolean flag;// 点击了菜单（首次显示除外）
	public static boolean isgoback;
	public static boolean isaboutresume;// 已检查过更新
	public static boolean iszipsdcard;// 已解压内置包
	public static boolean isgetcache;// 页面不用缓存
	public static boolean isviewpager;// 启动遮罩还在
	public static boolean istopic;
	public static boolean isonkeydown;// 页面已处理返回键
	public static boolean isfix;
	public static String name;// 当前页面的 id：菜单名 + 序号
	public static String IsRefreshMenu;
	public static String packageName;
	public static RelativeLayout releativeviewpager;

	static ZitianNewsActivity main;
	static RelativeLayout releativebar, titlebar;
	static LinearLayout bottommenu;
	static ImageView backimage, moreimage;
	static TextView closetextview, titletext;
	static String maintitle;
	static List<TextView> qipaos = new ArrayList<TextView>();

	FrameLayout content;
	List<InfoSort> infosorts;
	long exittime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zitian_news);
		// Must be assigned before anything calls the static setters; the most recently created
		// instance wins.
		main = this;
		SysApplication.getInstance().addActivity(this);
		initeViews();
		packageName = getPackageName();
		// 向推送服务登记，保存它分配的 clientid
		getSharedPreferences("filename", MODE_PRIVATE).edit().putString("clientid", PushClient.register(this)).commit();
		istopic = true;
		isviewpager = true;
		isfix = true;
		getview();
		// The unpacked file is preferred. A missing or unparsable file, or one with no named tags,
		// gives an empty list, and the bundled resource is used instead.
		infosorts = getXmlInfo(R.xml.myxml, true, "myxml.xml");
		if (infosorts.size() == 0) {
			infosorts = getXmlInfo(R.xml.myxml, false, "myxml.xml");
		}
		// The badge list is static, so it is cleared to keep qipaos index i matching tab i of this
		// instance.
		qipaos.clear();
		for (int i = 0; i < infosorts.size(); i++) {
			RelativeLayout item = new RelativeLayout(this);
			// The tag holds the menu position, which onClick casts back to Integer.
			item.setTag(i);
			item.setOnClickListener(this);
			TextView text = new TextView(this);
			text.setText(infosorts.get(i).getName());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			item.addView(text, lp);
			TextView qipao = new TextView(this);
			qipao.setBackgroundColor(Color.RED);
			qipao.setTextColor(Color.WHITE);
			qipao.setVisibility(View.GONE);
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			item.addView(qipao, lp);
			qipaos.add(qipao);
			// Zero width with weight 1 gives every tab an equal share of the bar.
			bottommenu.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// 恢复保存的角标："1,2," 与 "3,7,"
		SharedPreferences sp = getSharedPreferences("headbar", MODE_PRIVATE);
		// The two preferences are parallel lists. For example, "1,2," and "3,7," split into [1,2]
		// and [3,7], giving badge 3 on tab 1 and badge 7 on tab 2. An empty preference splits to
		// [""], which the length check skips.
		String[] index = sp.getString("index", "").split(",");
		String[] countes = sp.getString("countes", "").split(",");
		for (int i = 0; i < index.length && i < countes.length; i++) {
			// Indices beyond the built tabs are skipped; a non-numeric index throws
			// NumberFormatException.
			if (index[i].length() != 0 && Integer.parseInt(index[i]) < qipaos.size()) {
				getqipao(index[i], countes[i]);
				HashMap<String, String> badge = new HashMap<String, String>();
				badge.put("index", index[i]);
				badge.put("count", countes[i]);
				// Each restored badge is also recorded in CollectCach as an index/count map.
				CollectCach.setCache(badge);
			}
		}
		// Requires at least one menu item, since showmenu reads position 0.
		showmenu(0);
	}

	@Override
	public void getview() {
		releativebar = (RelativeLayout) findViewById(R.id.releativebar);
		titlebar = (RelativeLayout) findViewById(R.id.title_bar);
		backimage = (ImageView) findViewById(R.id.title_back);
		closetextview = (TextView) findViewById(R.id.title_close);
		titletext = (TextView) findViewById(R.id.title_text);
		moreimage = (ImageView) findViewById(R.id.title_more);
		content = (FrameLayout) findViewById(R.id.main_content);
		bottommenu = (LinearLayout) findViewById(R.id.bottom_menu);
		releativeviewpager = (RelativeLayout) findViewById(R.id.releativeviewpager);
		backimage.setOnClickListener(this);
		closetextview.setOnClickListener(this);
		moreimage.setOnClickListener(this);
		titletext.setText(R.string.appname);
		// receiveDate must hold at least one map. The title bar is hidden only when TitleBarIsShow
		// is exactly "0"; a missing key shows it.
		getTopvisible(!"0".equals(receiveDate.get(0).get("TitleBarIsShow")));
		getimageset(receiveDate.get(0).get("RightMenuIsShow"));
	}

	// 在内容区显示第 i 个菜单的页面
	void showmenu(int i) {
		InfoSort info = infosorts.get(i);
		// The id combines name and position, so "Home" at position 0 becomes "Home0", and two
		// items with the same name still get distinct ids.
		name = info.getName() + i;
		IsRefreshMenu = info.getRefreshMenu();
		Intent intent = new Intent(this, AboutActivity.class);
		// String.valueOf turns a null weburl into the text "null".
		intent.putExtra("weburl", String.valueOf(info.getWeburl()));
		View page = getLocalActivityManager().startActivity(name, intent).getDecorView();
		content.removeAllViews();
		// Only the current page's view stays in the content area.
		content.addView(page,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Child 0 of each tab is its label, because it was added before the badge. The selected
		// tab is blue and the rest dark gray.
		for (int k = 0; k < bottommenu.getChildCount(); k++) {
			((TextView) ((RelativeLayout) bottommenu.getChildAt(k)).getChildAt(0))
					.setTextColor(k == i ? Color.BLUE : Color.DKGRAY);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backimage) {
			// Both title buttons act on the static AboutActivity.webView, that is, on whichever
			// page set it last.
			if (AboutActivity.webView.canGoBack()) {
				AboutActivity.webView.goBack();
			}
		} else if (v == closetextview) {
			AboutActivity.getpath();
		} else if (v == moreimage) {
			gettopmenu();
		} else {
			// Raised only for tab clicks; the first showmenu(0) in onCreate leaves it unset.
			flag = true;
			showmenu((Integer) v.getTag());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only Back is intercepted. Both down and up events return true, so neither reaches the
		// superclass.
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// 页面先处理（全屏视频、选择面板）
			isonkeydown = false;
			getLocalActivityManager().getCurrentActivity().dispatchKeyEvent(event);
			if (!isonkeydown) {
				if (AboutActivity.webView.canGoBack()) {
					AboutActivity.webView.goBack();
				} else if (getSharedPreferences("headbar", MODE_PRIVATE).getString("BackKeyUseTypes", "")
						.equalsIgnoreCase("1") || System.currentTimeMillis() - exittime < 2000) {
					finish();
				} else {
					exittime = System.currentTimeMillis();
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}

	public static void getTopvisible(boolean visible) {
		// runOnUiThread runs at once on the UI thread and posts otherwise, so pages may call these
		// from their own threads.
		main.runOnUiThread(() -> titlebar.setVisibility(visible ? View.VISIBLE : View.GONE));
	}

	public static void getTop() {
		getTopvisible(true);
	}

	public static void getBottomvisible(String visible) {
		// Only exactly "0" hides the menu; null or any other value shows it.
		main.runOnUiThread(() -> bottommenu.setVisibility("0".equals(visible) ? View.GONE : View.VISIBLE));
	}

	public static void getBottom() {
		// getBottom hides the menu, while getTop shows the title bar.
		getBottomvisible("0");
	}

	public static void getimageset(String visible) {
		main.runOnUiThread(() -> moreimage.setVisibility("0".equals(visible) ? View.GONE : View.VISIBLE));
	}

	public static void getbackimage(boolean visible) {
		main.runOnUiThread(() -> backimage.setVisibility(visible ? View.VISIBLE : View.GONE));
	}

	public static void getclosetextview(boolean visible) {
		main.runOnUiThread(() -> closetextview.setVisibility(visible ? View.VISIBLE : View.GONE));
	}

	public static void closetext(String text) {
		main.runOnUiThread(() -> closetextview.setText(text));
	}

	public static void setmaintitle(String text) {
		// Kept so that getmaintitle(false) can restore it after the app name was shown.
		maintitle = text;
		main.runOnUiThread(() -> titletext.setText(text));
	}

	// true：显示应用名，false：显示最后设置的标题
	public static void getmaintitle(boolean appname) {
		main.runOnUiThread(() -> {
			if (appname) {
				titletext.setText(R.string.appname);
			} else {
				titletext.setText(maintitle);
			}
		});
	}

	// 菜单角标，数量为空或 0 时隐藏
	public static void getqipao(String index, String count) {
		// The index is parsed and looked up on the calling thread, so a bad index throws there,
		// not on the UI thread.
		TextView qipao = qipaos.get(Integer.parseInt(index));
		main.runOnUiThread(() -> {
			qipao.setText(count);
			// An empty count or "0" hides the badge, while the text is still set.
			qipao.setVisibility(count.length() == 0 || count.equals("0") ? View.GONE : View.VISIBLE);
		});
	}

	public static void getreleativeviewpager(boolean hide) {
		main.runOnUiThread(() -> releativeviewpager.setVisibility(hide ? View.GONE : View.VISIBLE));
	}

	// 全屏时隐藏标题栏区域
	public static void getreleativebar(boolean fullscreen) {
		main.runOnUiThread(() -> releativebar.setVisibility(fullscreen ? View.GONE : View.VISIBLE));
	}

	public static void getisFixKeyboard(String fix) {
		// "1" (in any case) pans the window over the keyboard; any other value resizes the layout.
		main.runOnUiThread(() -> main.getWindow().setSoftInputMode(fix.equalsIgnoreCase("1")
				? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE));
	}

	// 标题栏与底部菜单恢复为设置的样子
	public static void getviews(boolean show) {
		// false hides both bars. true restores the title bar as configured and always shows the
		// bottom menu.
		getTopvisible(show && !"0".equals(main.receiveDate.get(0).get("TitleBarIsShow")));
		getBottomvisible(show ? "1" : "0");
	}

	// 右上角菜单：刷新、在浏览器打开、清除缓存
	public static void gettopmenu() {
		// Unlike the setters above, this touches views directly, so it must run on the UI thread,
		// as it does from onClick.
		View layout = LayoutInflater.from(main).inflate(R.layout.activity_zitian_news_menu, null);
		final AlertDialog dialog = new AlertDialog.Builder(main).setView(layout).show();
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.menu_refresh) {
					AboutActivity.webView.reload();
				} else if (v.getId() == R.id.menu_browser) {
					try {
						// When no app can open the URL, the isBrowser toast is shown instead.
						main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AboutActivity.webView.getUrl())));
					} catch (Exception e) {
						Toast.makeText(main, R.string.isBrowser, Toast.LENGTH_SHORT).show();
					}
				} else {
					// Any other id, that is menu_clear, clears the cache.
					clearsize(main, packageName);
				}
			}
		};
		layout.findViewById(R.id.menu_refresh).setOnClickListener(listener);
		layout.findViewById(R.id.menu_browser).setOnClickListener(listener);
		layout.findViewById(R.id.menu_clear).setOnClickListener(listener);
	}

	// 删除应用的网页缓存与数据库
	public static void clearsize(Context context, String pkg) {
		try {
			String data = context.getPackageManager().getApplicationInfo(pkg, 0).dataDir;
			// These directories sit under the app's data directory. A failure in the lookup or in
			// any deletion shows only the failure toast.
			String[] dirs = { "cache", "app_webview", "app_database", "app_appcache" };
			for (int i = 0; i < dirs.length; i++) {
				DeleteDirectory.deleteDir(new File(data, dirs[i]));
			}
			Toast.makeText(context, "缓存已清除", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(context, "清除缓存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
