/*
 * Tests of the page's bridge object YdbOpenJs: each starts the app fresh, calls one bridge method
 * through the host's js command, and checks the report text, the views or the device state the
 * call changed. Methods that post to a server are met by a local HttpServer, and the test reads
 * the received bodies from a queue.
 */
package com.oblarel.YdbDev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import com.oblarel.YdbDev.activity.MyService;
import com.oblarel.YdbDev.activity.ZitianNewsActivity;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.audioplayers.NewSpeechActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class BridgeTest extends AppHost {

	private String js(String call) throws Exception {
		// Prefixing the object name leaves each test to pass only METHOD ARGS.
		return run("js YdbOpenJs " + call);
	}

	private boolean shown(String id) {
		return find(id).isShown();
	}

	/** A server on the fixed port of the URL strings; each POST body goes to the queue. */
	private HttpServer server(String path, BlockingQueue<String> bodies) throws Exception {
		// Binding a fixed port allows one server at a time, so every test stops it in finally to
		// let the next one bind; length -1 sends a 200 with no body.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		s.createContext(path, ex -> {
			bodies.add(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		s.start();
		return s;
	}

	@Test
	public void setHeadBarHidesTheTitleBarAtOnceOrHalfASecondAfterSetGlobal() throws Exception {
		start();
		js("SetHeadBar \"0\"");
		assertTrue(run("show").contains("title bar hidden"));
		// SetGlobal takes nine string arguments; after it, SetHeadBar "0" takes effect only later,
		// so the bar is still shown at once and hidden after waiting 600 ms.
		js("SetGlobal \"1\" \"1\" \"\" \"\" \"0\" \"0\" \"0\" \"0\" \"0\"");
		js("SetHeadBar \"0\"");
		assertTrue(run("show").contains("title bar shown"));
		run("wait 600");
		assertTrue(run("show").contains("title bar hidden"));
	}

	@Test
	public void thePageReachesOnlyTheMarkedBridgeMethods() throws Exception {
		start();
		// getClass exists on every object but carries no JavascriptInterface mark, so the host
		// finds no callable method.
		assertThrows(NoSuchMethodException.class, () -> js("getClass"));
	}

	@Test
	public void setMenuBarHidesAndShowsTheBottomMenu() throws Exception {
		start();
		js("SetMenuBar \"0\"");
		assertTrue(run("show").contains("bottom menu hidden"));
		js("SetMenuBar \"1\"");
		assertTrue(run("show").contains("bottom menu shown"));
	}

	@Test
	public void setMoreButtonHidesTheMoreButtonAlsoAfterTheNextResume() throws Exception {
		start();
		js("SetMoreButton \"0\"");
		assertFalse(shown("title_more"));
		// The resume checks that the hidden state is kept across onResume.
		resume();
		assertFalse(shown("title_more"));
	}

	@Test
	public void menuBarAutoHideBringsTheBarsBackNowOrOnTheNextTouch() throws Exception {
		start();
		run("video");// the page's full-screen video hides the bars
		js("MenuBarAutoHide \"0\"");
		assertTrue(run("show").contains("bottom menu shown"));
		run("video");
		// With auto-hide off a tap leaves the bars hidden; with it on, a tap brings them back.
		run("tap");
		assertTrue(run("show").contains("bottom menu hidden"));
		js("MenuBarAutoHide \"1\"");
		run("tap");
		assertTrue(run("show").contains("bottom menu shown"));
	}

	@Test
	public void setReturnButtonModeHidesAndShowsTheBackImage() throws Exception {
		start();
		// Port 1 is never contacted: the page command only feeds the URL to the app's clients and
		// the recording engine.
		run("page http://127.0.0.1:1/a.html");
		assertTrue(shown("title_back"));
		js("SetReturnButtonMode \"0\"");
		assertFalse(shown("title_back"));
		run("page http://127.0.0.1:1/b.html");
		assertFalse(shown("title_back"));
		js("SetReturnButtonMode \"1\"");
		assertTrue(shown("title_back"));
	}

	@Test
	public void setBgColorColoursThePage() throws Exception {
		start();
		js("SetBgColor \"#ff0000\"");
		// #ff0000 is read back as the opaque ARGB value 0xffff0000.
		assertEquals(0xffff0000, ((ColorDrawable) find("layout_middle").getBackground()).getColor());
	}

	@Test
	public void showTopRightMenuOpensTheMenuWhoseBrowserItemOpensThePage() throws Exception {
		start();
		assertTrue(js("ShowTopRightMenu").contains("dialog 刷新 | 在浏览器打开 | 清除缓存"));
		// The browser item hands the current page, here the home page in the assets, to an outside
		// VIEW intent.
		assertTrue(run("click menu_browser").contains("android.intent.action.VIEW file:///android_asset/www/index.html"));
	}

	@Test
	public void isFixedBottomMenuChoosesPanOrResize() throws Exception {
		start();
		js("IsFixedBottomMenu \"1\"");
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, launcher.getWindow().getAttributes().softInputMode);
		js("IsFixedBottomMenu \"0\"");
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, launcher.getWindow().getAttributes().softInputMode);
	}

	@Test
	public void clearCacheAsksThenDeletesTheCache() throws Exception {
		start();
		// The file is created under dataDir/cache before the call and must be gone once the dialog
		// is confirmed.
		File cached = new File(app.getApplicationInfo().dataDir, "cache/x");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		assertTrue(js("ClearCache").contains("dialog 确定清除缓存吗？ | 取消 | 确定"));
		assertTrue(run("click dialogconfirms").contains("toast 缓存已清除"));
		assertFalse(cached.exists());
	}

	@Test
	public void setFontSizeSetsTheChosenTextSize() throws Exception {
		start();
		assertTrue(js("SetFontSize").contains("dialog 小号 | 中号 | 标准 | 大号 | 特大号 | 取消"));
		run("click xiaohao");
		// The xiaohao item sets the engine's text zoom to 50.
		assertEquals(50, engine().getSettings().getTextZoom());
	}

	@Test
	public void setBrightnessDimsTheScreenAndLeavesAutoMode() throws Exception {
		start();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		// 0.5 of the 255 scale is 127.5, stored as 127 in the setting and as 127/255 on the
		// window, and automatic mode is switched to manual.
		js("SetBrightness \"0.5\"");
		assertEquals(127 / 255f, page().getWindow().getAttributes().screenBrightness, 0.001);
		assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
	}

	@Test
	public void ringPlaysTheNotificationSound() throws Exception {
		start();
		// The notification sound's URI is registered with the media shadow so that preparing it
		// succeeds; the create listener keeps the player so its state can be checked.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
		js("Ring");
		assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
	}

	@Test
	public void getDeviceInformationCallsBackWithTheDeviceId() throws Exception {
		start();
		shadowOf((TelephonyManager) page().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
		// The callback wraps the value in quotes with a space before the closing quote, e.g. dev(
		// '860001 ').
		assertTrue(js("GetDeviceInformation \"dev\"").contains("load javascript:dev( '860001 ');"));
	}

	@Test
	public void getClientIDOfGetuiCallsBackWithTheIdThePushServiceAssignedAtStart() throws Exception {
		start();
		// The push service stored its client id in the filename preferences at start; restart
		// resets statics but not preferences, so the same id comes back.
		String id = app.getSharedPreferences("filename", 0).getString("clientid", "");
		assertTrue(id.trim().length() > 0);
		assertTrue(js("GetClientIDOfGetui \"cid\"").contains("load javascript:cid( '" + id + " ');"));
		run("restart");
		assertTrue(js("GetClientIDOfGetui \"cid\"").contains("load javascript:cid( '" + id + " ');"));
	}

	@Test
	public void pushMsgConfigRegistersUserAndClientId() throws Exception {
		start();
		String id = app.getSharedPreferences("filename", 0).getString("clientid", "");
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		HttpServer s = server("/push", got);
		try {
			js("PushMsgConfig \"u1\"");
			// The body arrives from another thread, so the test waits up to 10 seconds for it.
			assertEquals("userid=u1&clientid=" + id, got.poll(10, TimeUnit.SECONDS));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void openGpsStartsTheServicePostingTheLocationAndCloseGpsStopsIt() throws Exception {
		start();
		// This location replaces the one start set, so the posted body shows 31.5 and 121.25.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.5);
		l.setLongitude(121.25);
		l.setTime(1);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", l);
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		HttpServer s = server("/gps", got);
		try {
			assertTrue(js("OpenGPS \"u2\"").contains("service null com.oblarel.YdbDev.activity.MyService"));
			assertEquals("latitude=31.5&longitude=121.25&userid=u2", got.poll(10, TimeUnit.SECONDS));
			// CloseGPS reaches MyService through another start; the service then stops itself and
			// the host destroys it, leaving no services.
			assertTrue(js("CloseGPS").contains("service null com.oblarel.YdbDev.activity.MyService"));
			assertTrue(services.isEmpty());
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void isReloadPreviousPageLoadsTheUrlOrReloadsOnTheNextResume() throws Exception {
		start();
		js("IsReloadPreviousPage \"http://127.0.0.1:1/list.html\"");
		// A URL is loaded on the next resume; the value 1 reloads once, and a second resume does
		// not reload again.
		assertTrue(resume().contains("load http://127.0.0.1:1/list.html"));
		js("IsReloadPreviousPage \"1\"");
		resume();
		assertEquals(1, shadowOf(engine()).getReloadInvocations());
		resume();
		assertEquals(1, shadowOf(engine()).getReloadInvocations());
	}

	@Test
	public void goTopLoadsTheHomePageUnlessItIsShown() throws Exception {
		start();
		// On the home page nothing is loaded; from another page the home page loads and isgoback
		// is set.
		assertFalse(js("GoTop").contains("load"));
		run("page http://127.0.0.1:1/a.html");
		assertTrue(js("GoTop").contains("load file:///android_asset/www/index.html"));
		assertTrue(ZitianNewsActivity.isgoback);
	}

	@Test
	public void goBackGoesToThePreviousPage() throws Exception {
		start();
		run("page http://127.0.0.1:1/a.html");
		run("page http://127.0.0.1:1/b.html");
		js("GoBack");
		// Two page loads leave a.html one step back in the recorded history.
		assertTrue(run("show").contains("url http://127.0.0.1:1/a.html"));
	}

	@Test
	public void animationWayChoosesTheNewWindowsAnimations() throws Exception {
		start();
		js("AnimationWay \"1\" \"2\"");
		run("tap");
		String r = run("page newtab:http://127.0.0.1:1/n.html");
		// AnimationWay 1 2 shows up as the R3 and R4 anim extras of the new-window start for a
		// newtab: URL.
		assertTrue(r, r.contains("R3=" + R.anim.from_left_right_in + " R4=" + R.anim.from_left_right_out));
	}

	@Test
	public void openWithSafariOpensTheBrowser() throws Exception {
		start();
		assertTrue(js("OpenWithSafari \"http://127.0.0.1:1/x\"").contains("start android.intent.action.VIEW http://127.0.0.1:1/x"));
	}

	@Test
	public void getWifiSsidCallsBackWithTheSsid() throws Exception {
		start();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(new WifiInfo.Builder().setSsid("HomeNet".getBytes()).build());
		// The SSID reaches the page wrapped in double quotes, as WifiInfo reports it.
		assertTrue(js("GetWifiSsid \"wifi\"").contains("load javascript:wifi( '\"HomeNet\" ');"));
	}

	@Test
	public void openBluetoothAsksToTurnBluetoothOn() throws Exception {
		start();
		assertTrue(js("OpenBluetooth").contains("start android.bluetooth.adapter.action.REQUEST_ENABLE"));
	}

	@Test
	public void speechRecognitionHandsTheTextToThePageOnceOnResume() throws Exception {
		start();
		assertTrue(js("SpeechRecognition \"said\"").contains("start null " + NewSpeechActivity.class.getName()));
		run("say 你好");
		// Stopping the speech screen hands the recognised text to the said callback; the resume
		// after it must not repeat it.
		assertTrue(run("click speech_stop").contains("load javascript:said( '你好 ');"));
		assertFalse(resume().contains("said"));
	}
}
