/*
 * Tests the bridge that a page calls through its weixinjs, YdbOpenJs and imagelistner JavaScript
 * objects. Each test calls start(), sets Android state through Robolectric shadows, sends commands
 * with run and checks the text run returns, which holds loaded javascript: URLs, toasts and
 * started activities. A callback is matched by the number given after the function name, which
 * comes back as the first argument of wx.resultForCallback.
 */
package com.oblarel.YdbDev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.oblarel.YdbDev.activity.AboutActivity;
import com.oblarel.YdbDev.audioplayers.NewSpeechActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetworkInfo;

public class WeixinTest extends AppHost {

	@Test
	public void getLocationAndGetGpsHandTheLastKnownPlaceToThePage() throws Exception {
		start();
		Location l = new Location("gps");
		l.setLatitude(31.25);
		l.setLongitude(121.5);
		l.setTime(System.currentTimeMillis());
		// The last known gps fix on the shadow manager is what both getLocation and GetGPS report,
		// so 31.25 and 121.5 appear in both answers. GetGPS is expected to put a space before the
		// closing quote of the longitude.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", l);
		assertTrue(run("js weixinjs fncall \"getLocation\" 5 \"{}\"").contains(
				"load javascript:wx.resultForCallback(5,[{\"latitude\":31.25,\"longitude\":121.5,\"errMsg\":\"getLocation:ok\"}]);"));
		assertTrue(run("js weixinjs GetGPS \"gotGps\"").contains("load javascript:gotGps( '31.25','121.5 ');"));
	}

	@Test
	public void getNetworkTypeSaysWifiOrNoNetwork() throws Exception {
		start();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(run("js weixinjs fncall \"getNetworkType\" 3 \"{}\"").contains("\"networkType\":\"wifi\"}]);"));
		// With no active network the answer still has errMsg getNetworkType:ok; only networkType
		// changes, to the fixed text below.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertTrue(run("js weixinjs fncall \"getNetworkType\" 4 \"{}\"").contains("(4,[{\"errMsg\":\"getNetworkType:ok\",\"networkType\":\"网络不可用\"}]);"));
	}

	@Test
	public void scanQRCodeHandsTheScannedTextToThePageOnReturn() throws Exception {
		start();
		// needResult 1 starts a CaptureActivity whose DoWithScan extra carries the callback id, 4
		// here.
		assertTrue(run("js weixinjs fncall \"scanQRCode\" 4 \"{\\\"needResult\\\":1}\"").contains("CaptureActivity DoWithScan=4"));
		String out = run("scan ab\"c");
		// "wx.resultForCallback(4," is 23 characters, so adding 23 starts the cut just after it,
		// and the cut ends at the first ");\n".
		String cb = out.substring(out.indexOf("wx.resultForCallback(4,") + 23, out.indexOf(");\n"));
		// resultStr is itself a JSON string, so it is parsed a second time; the quote in ab"c must
		// survive both levels of escaping.
		JSONObject result = new JSONObject(new JSONArray(cb).getJSONObject(0).getString("resultStr"));
		assertEquals("ab\"c", result.getJSONObject("scan_code").getString("scan_result"));
		// needResult 0: answered at once, the scanner handles the code itself
		out = run("js weixinjs fncall \"scanQRCode\" 6 \"{\\\"needResult\\\":0}\"");
		assertTrue(out, out.contains("load javascript:wx.resultForCallback(6,[{\"errMsg\":\"scanQRCode:ok\"}]);")
				&& out.contains("CaptureActivity\n"));
		assertFalse(run("back").contains("resultForCallback"));
		assertTrue(opened.isEmpty());
	}

	@Test
	public void recordTranslateAndPlayTheVoice() throws Exception {
		start();
		// Before any recording, stopRecord gives no output at all.
		assertTrue(run("js weixinjs fncall \"stopRecord\" 1 \"{}\"").isEmpty());
		// The shadow source fills each read with byte 7 and sleeps 20 ms, so the recording grows
		// at a steady pace instead of at once.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
				Arrays.fill(b, off, off + n, (byte) 7);
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
				return n;
			}
		});
		assertTrue(run("js weixinjs fncall \"startRecord\" 1 \"{}\"").contains("audioplayers.NewSpeechActivity"));
		run("say 你好");
		run("wait 200");
		run("click speech_stop");
		// Waits so the stopped recording is written before the file length is read.
		Thread.sleep(100);
		File f = new File(app.getSharedPreferences("filename", 0).getString("recorder", ""));
		assertTrue(f.length() > 0);
		assertTrue(run("js weixinjs fncall \"stopRecord\" 2 \"{}\"").contains("(2,[{\"errMsg\":\"stopRecord:ok\",\"localId\":\"5555\"}]);"));
		// translateVoice answers with the text given to the say command.
		assertTrue(run("js weixinjs fncall \"translateVoice\" 3 \"{}\"").contains("(3,[{\"errMsg\":\"translateVoice:ok\",\"translateResult\":\"你好\"}]);"));
		final ByteArrayOutputStream played = new ByteArrayOutputStream();
		// Every byte written to any AudioTrack is gathered, so playVoice must play exactly as many
		// bytes as the recorded file holds. Both the listener and the check lock played.
		ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
			public void onAudioDataWritten(android.media.AudioTrack t, byte[] b, android.media.AudioFormat fmt) {
				synchronized (played) {
					played.write(b, 0, b.length);
				}
			}
		});
		run("js weixinjs fncall \"playVoice\" 4 \"{}\"");
		Thread.sleep(300);
		synchronized (played) {
			assertEquals(f.length(), played.size());
		}
		// The shadow source and listener are static, so they are cleared here to keep them out of
		// later tests.
		ShadowAudioTrack.resetTest();
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void weixinPayAndLoginTellThatWeixinIsMissing() throws Exception {
		start();
		assertEquals("toast 未配置微信支付\n", run("js weixinjs fncall \"chooseWXPay\" 6 \"{\\\"product\\\":\\\"p\\\",\\\"describe\\\":\\\"d\\\",\\\"totalfee\\\":\\\"1\\\",\\\"outtradeno\\\":\\\"o\\\",\\\"notifyurl\\\":\\\"n\\\"}\""));
		// a server-made order goes to the stand-in, which sends nothing
		assertEquals("", run("js weixinjs CiticWxPay \"a\" \"b\" \"c\" \"d\" \"e\" \"f\" \"o1\" \"at\""));
		assertEquals("o1", AboutActivity.WX_Outtradeno);
		// the pay server gives no answer here: the order still goes on to the stand-in, which sends nothing
		assertEquals("", run("js YdbOpenJs SetWxpayInfo \"Tea\" \"green tea\" \"0.01\" \"order-3\" \"att\""));
		assertEquals("order-3", AboutActivity.WX_Outtradeno);
		// WXLogin gives two toasts, because the WeChat API reports the app as neither installed
		// nor supported, yet it still sets isWXLogin.
		assertEquals("toast 请先安装微信应用\ntoast 请先更新微信应用\n", run("js weixinjs WXLogin \"1\" \"http://127.0.0.1:1/login\""));
		assertTrue(AboutActivity.isWXLogin);
		resume();
		// After resume the report holds no openid= entry, since no sign-in ever completes.
		assertFalse(report().contains("openid="));
	}

	@Test
	public void pageGetsTheWeixinScriptAndItsWxReadyCode() throws Exception {
		start();
		// Loading a page injects a script tag for the SDK script with a t= query.
		assertTrue(run("page http://127.0.0.1:1/a.html").contains("myScript.src=\"https://www.sdkhost.example/scripts/yunJssdk.js?t="));
		// About 1200 ms later the app asks the page for its source through
		// imagelistner.showSource.
		assertTrue(run("wait 1200").contains("load javascript:window.imagelistner.showSource("));
		String out = run("js imagelistner showSource \"<html><head><script src=\\\"http://x/jweixin-1.0.0.js\\\"></script>"
				+ "<script>wx.ready(function(){\\n// note\\nalert(\\\"x\\\");});</script></head></html>\"");
		// The wx.ready block is cut out of the source, and the // line and newlines are dropped.
		// Double quotes become single, so wx.ready(function(){\n// note\nalert("x");}); turns into
		// wx.ready(function(){ alert('x');}); and is appended as a script.
		assertTrue(out, out.contains("myScriptS.text=\"wx.ready(function(){ alert('x');});\";document.body.appendChild(myScriptS);"));
	}

	@Test
	public void shareOpensTheChooserWithTitleTextAndUrl() throws Exception {
		start();
		// The title A%20b arrives decoded as "A b" in the text, while the chooser title is YdbDev.
		assertTrue(run("js weixinjs Share \"A%20b\" \"abs\" \"\" \"http://s/u\"")
				.contains("android.intent.extra.TEXT=A b\r\nhttp://s/u android.intent.extra.TITLE=YdbDev"));
	}
}
