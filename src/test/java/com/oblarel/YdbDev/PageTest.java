/*
 * Exercises the page activity's web view handling. This covers URL routing by scheme, payment
 * return URLs, the loading, slow-page and error layers, and certificate and alert dialogs. It also
 * covers titles, bar and pull-to-refresh settings, loader styles and full-screen video. Tests send
 * commands through the inherited run() or call the engine's WebViewClient directly, then check
 * view visibility or the engine shadow's reload count. Settings are changed through URL query
 * parameters, YdbOpenJs calls, or by editing page().receiveDate.get(0) before the next page load
 * or getview() call.
 */
package com.oblarel.YdbDev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.oblarel.YdbDev.activity.AboutActivity;
import java.time.Duration;
import org.junit.Test;

public class PageTest extends AppHost {
	/**
	 * Base URL on loopback port 1. No server is started for it here; the tests only feed its URLs
	 * to the page.
	 */
	static final String U = "http://127.0.0.1:1/";

	/**
	 * Checks the view's own visibility flag, unlike isShown(), which also needs every ancestor to
	 * be visible.
	 */
	boolean shown(String id) {
		return find(id).getVisibility() == View.VISIBLE;
	}

	String title() {
		return ((TextView) find("title_text")).getText().toString();
	}

	WebViewClient client() {
		return shadowOf(engine()).getWebViewClient();
	}

	/** A finger from y0 to y1 on the view; returns how many reloads that caused. */
	int drag(View v, float y0, float y1) {
		int before = shadowOf(engine()).getReloadInvocations();
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp, so the gesture has no duration and only the
		// distance from y0 to y1 matters.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y1, 0));
		// Six seconds of main-looper time let any delayed refresh and reload run before the
		// reloads are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		return shadowOf(engine()).getReloadInvocations() - before;
	}

	int pull() {
		// A 300 px pull, long enough to refresh; a 20 px drag stays below the threshold.
		return drag(find("refresh_view"), 100, 400);
	}

	@Test
	public void appLinksLoadTheBundlesFile() throws Exception {
		start();
		assertTrue(run("page app://www/a.html").matches("(?s)load file:///\\S+/zip/ydbdev/www/a\\.html\n.*"));
	}

	@Test
	public void newtabLinksOpenANewPageOnlyAfterATap() throws Exception {
		start();
		// Before any touch, a newtab: link is ignored and produces no output.
		assertEquals("", run("page newtab:" + U + "n"));
		run("tap");
		// After a tap, the link starts NewAboutActivity with the URL, minus newtab:, as its weburl
		// extra.
		assertTrue(run("page newtab:" + U + "n").contains("start null com.oblarel.YdbDev.activity.NewAboutActivity weburl=" + U + "n"));
		run("back");
		assertTrue(opened.isEmpty());
	}

	@Test
	public void otherSchemesGoToTheSystem() throws Exception {
		start();
		for (String u : new String[] {"tel:10086", "mailto:a@b.c", "weixin://wap/pay?x=1", "alipays://platformapi/startapp?a=1"}) {
			// Each of these URLs must reach a VIEW intent exactly as written.
			assertTrue(u, run("page " + u).contains("start android.intent.action.VIEW " + u + "\n"));
		}
	}

	@Test
	public void wechatPayPagesAskForPaymentWithTheirReturnUrl() throws Exception {
		start();
		String q = "price=1&single_orderid=9&from=Shop&token=t&wecha_id=w";
		// Query form: from names the return module and single_orderid becomes orderid. So
		// from=Shop and single_orderid=9 give
		// m=Shop&a=payReturn&nohandle=1&token=t&wecha_id=w&orderid=9, and a toast is expected
		// instead of a payment screen.
		assertTrue(run("page " + U + "index.php?g=Wap&m=Weixin&a=pay&" + q).contains("toast 未配置微信支付"));
		assertEquals(U + "index.php?g=Wap&m=Shop&a=payReturn&nohandle=1&token=t&wecha_id=w&orderid=9", AboutActivity.returnurl);
		// Cleared so the second request is handled from the same state as the first.
		AboutActivity.iswxpay = false;
		run("page " + U + "index.php/Wap/Weixin/pay/?" + q);
		// In the path form, the return URL keeps the slash-separated style, as key/value segments.
		assertEquals(U + "index.php/Wap/m/Shop/a/payReturn/nohandle/1/token/t/wecha_id/w/orderid/9", AboutActivity.returnurl);
	}

	@Test
	public void theLoadingLayerShowsWhileAPageLoads() throws Exception {
		start();
		run("page " + U + "a");
		// Waiting 1100 ms gives the loading layer time to hide after the page command.
		run("wait 1100");
		assertFalse(shown("back_layout"));
		client().onPageStarted(engine(), U + "b", null);
		assertTrue(shown("back_layout"));
		client().onPageFinished(engine(), U + "b");
		run("wait 1100");
		assertFalse(shown("back_layout"));
	}

	@Test
	public void aSlowPageOffersAReloadWhenRemindStateIsOn() throws Exception {
		start();
		AboutActivity.webView.loadUrl(U + "slow");
		client().onPageStarted(engine(), U + "slow", null);
		// Without RemindState the slow-page prompt does not appear.
		assertFalse(run("wait 200").contains("dialog"));
		page().receiveDate.get(0).put("RemindState", "1");
		// With RemindState 1 and RemindTime 0, the prompt appears within a 200 ms wait.
		page().receiveDate.get(0).put("RemindTime", "0");
		client().onPageStarted(engine(), U + "slow", null);
		assertTrue(run("wait 200").contains("dialog 网页加载缓慢，是否重新加载？ | 继续等待 | 重新加载"));
		int before = shadowOf(engine()).getReloadInvocations();
		// The reload button in the prompt reloads the engine exactly once.
		run("click releativereload");
		assertEquals(before + 1, shadowOf(engine()).getReloadInvocations());
	}

	@Test
	public void aFailedPageShowsTheErrorPageAndATapReloads() throws Exception {
		start();
		// An unknown-scheme error, code -10, does not count as a page failure and leaves the error
		// view hidden.
		client().onReceivedError(engine(), -10, "net::ERR_UNKNOWN_URL_SCHEME", "x:y");
		assertFalse(shown("releativeview"));
		run("error " + U + "y");
		assertTrue(shown("releativeview") && shown("imageView") && !shown("back_layout"));
		// Tapping the error image loads the start page again and brings the loading layer back.
		assertTrue(run("click imageView").contains("load file:///android_asset/www/index.html"));
		assertTrue(!shown("releativeview") && shown("back_layout"));
	}

	@Test
	public void aBadCertificateAsksBeforeGoingOn() throws Exception {
		start();
		assertTrue(run("ssl https://x/").contains("dialog 该网站的安全证书有问题，是否继续访问？ | 取消 | 确定"));
		// Confirm lets the SSL error handler proceed; cancel, below, cancels it.
		assertTrue(run("click dialogconfirms").contains("ssl proceed"));
		run("ssl https://x/");
		assertTrue(run("click dialogcancels").contains("ssl cancel"));
	}

	@Test
	public void aJsAlertShowsItsMessage() throws Exception {
		start();
		String out = run("alert Hi there");
		// The output must show both the dialog with its single button and that the page's JsResult
		// was confirmed.
		assertTrue(out, out.contains("dialog Hi there | 确定") && out.contains("alert confirmed"));
	}

	@Test
	public void aDownloadOpensItsUrlInTheSystem() throws Exception {
		start();
		// The download is handed to the system as a VIEW intent for its URL.
		assertTrue(run("download " + U + "f.apk application/vnd.android.package-archive").contains("start android.intent.action.VIEW " + U + "f.apk"));
	}

	@Test
	public void thePageTitleBecomesTheLaunchersTitle() throws Exception {
		start();
		run("title Hello");
		assertEquals("Hello", title());
		run("js imagelistner getTitleContent \"A\"");// the page's own call, on the engine's bridge thread
		assertEquals("A", title());
	}

	@Test
	public void ydbSetInAUrlSetsTheBarsAndAFixedTitle() throws Exception {
		start();
		// %E6%A0%87 is the URL-encoded form of 标, and YDBSetTitle pins it, so later title events
		// leave it unchanged. YDBSetHeadBar=0 and YDBSetMoreButton=0 hide the title bar and its
		// more button.
		run("page " + U + "a?YDBSetHeadBar=0&YDBSetMoreButton=0&YDBSetTitle=%E6%A0%87");
		assertFalse(shown("title_bar") || shown("title_more"));
		run("title Other");
		assertEquals("标", title());
	}

	@Test
	public void setGlobalSetsBarAndRefreshWithExceptionLists() throws Exception {
		start();
		// After this call the title bar is hidden. Page c keeps it hidden and a pull does not
		// reload, while page b shows the bar and a pull reloads.
		run("js YdbOpenJs SetGlobal \"0\" \"1\" \"" + U + "b\" \"" + U + "c\" \"15\" \"m\" \"0\" \"0\" \"关闭,0,#ffffff\"");
		assertFalse(shown("title_bar"));
		run("page " + U + "c");
		assertFalse(shown("title_bar"));
		assertEquals(0, pull());
		run("page " + U + "b");
		assertTrue(shown("title_bar"));
		assertEquals(1, pull());
	}

	@Test
	public void pullingThePageDownReloadsItUnlessTurnedOff() throws Exception {
		start();
		run("page " + U + "a");
		// A 20 px drag is too short to refresh.
		assertEquals(0, drag(find("refresh_view"), 100, 120));
		assertEquals(1, pull());
		// YDBSetDragRefresh=0 in the URL turns pulling off for this page, until SetDragRefresh "1"
		// turns it back on.
		run("page " + U + "a?YDBSetDragRefresh=0");
		assertEquals(0, pull());
		run("js YdbOpenJs SetDragRefresh \"1\"");
		assertEquals(1, pull());
		// IsCloseRefresh "0" in the settings turns pulling off for the next page loaded.
		page().receiveDate.get(0).put("IsCloseRefresh", "0");
		run("page " + U + "b");
		assertEquals(0, pull());
	}

	@Test
	public void theLoaderImageTypeShowsItsLoader() throws Exception {
		start();
		String[] views = {"releativecloud", "releativeprogress", "releativelayoutprogress", "releativegif"};
		for (int i = 0; i < 4; i++) {
			// LoaderImageType 0 to 3 selects the loader at the same index of views, and getview()
			// reapplies it, so exactly one loader is visible each time.
			page().receiveDate.get(0).put("LoaderImageType", "" + i);
			page().getview();
			for (int k = 0; k < 4; k++) {
				assertEquals(views[k], k == i, shown(views[k]));
			}
		}
	}

	@Test
	public void fullScreenVideoHidesTheBarsUntilBack() throws Exception {
		start();
		run("video");
		assertTrue(shown("framelayout"));
		// Full-screen video shows the video frame and hides the title bar, the bottom menu and
		// releativebar.
		assertFalse(shown("title_bar") || shown("bottom_menu") || shown("releativebar"));
		// Back leaves full screen first and restores all three bars.
		assertTrue(run("back").contains("video hidden"));
		assertTrue(!shown("framelayout") && shown("title_bar") && shown("bottom_menu") && shown("releativebar"));
		run("video");
		assertTrue(run("video end").contains("video hidden"));// the player leaves full screen
		assertTrue(run("show").contains("bottom menu shown"));
	}
}
