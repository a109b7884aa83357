/*
 * Drives the launcher through startup, bundle installation, online update checks, bottom-menu
 * tabs, badges, title-bar actions, the back key and app exit. Each test checks the text returned
 * by the inherited start(), run() and resume() helpers. Bundle tests either write files under
 * zipDir() or serve them from a loopback HttpServer on a fixed port. They also seed the "filename"
 * and "headbar" preference files before calling start(). Because the port is fixed, every test
 * that opens the server stops it in a finally block, so the next test can bind the port again.
 */
package com.oblarel.YdbDev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LauncherTest extends AppHost {

	/**
	 * Output line expected when the page packaged in the app's assets is loaded; a test that sees
	 * it knows no installed bundle was used.
	 */
	static final String ASSET = "load file:///android_asset/www/index.html";

	/**
	 * Folder where bundles are downloaded and unpacked: external storage, then the package name,
	 * then zip. Installed pages sit under its ydbdev/www subfolder.
	 */
	static File zipDir() {
		return new File(Environment.getExternalStorageDirectory() + "/" + RuntimeEnvironment.getApplication().getPackageName() + "/zip");
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; tests use this to seed or read the app's own preference
	 * files by name.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * Builds an in-memory zip with one entry, ydbdev/www/index.html, holding html. A test can then
	 * tell which bundle got installed by reading that file back.
	 */
	static byte[] bundle(String html) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry("ydbdev/www/index.html"));
			z.write(html.getBytes());
		}
		// Read only after the try block has closed z, because closing finishes the archive; bytes
		// taken earlier would lack its central directory.
		return b.toByteArray();
	}

	/** What the update server was asked, by path. */
	static final List<String> asked = new CopyOnWriteArrayList<>();

	/** The update server as stubs/update_server.py answers. */
	static HttpServer server(String version, String svnversion, byte[] zip) throws Exception {
		// Cleared first because the list is static and shared by every test in the class. The
		// handler runs on the server's threads, which is why it is a copy-on-write list.
		asked.clear();
		// Fixed loopback port 8765, matching the URLs in info; a new server cannot bind it while
		// the previous one is still running.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		String base = "http://127.0.0.1:8765/";
		// JSON giving the app version with its apk URL and the bundle version with its zip URL,
		// both pointing back at this server. For example, server("2.0", "2", z) advertises app 2.0
		// and bundle 2.
		byte[] info = ("{\"version\":\"" + version + "\",\"apkurl\":\"" + base + "app.apk\",\"svnversion\":\"" + svnversion
				+ "\",\"zipurl\":\"" + base + "bundle.zip\"}").getBytes();
		s.createContext("/", x -> {
			asked.add(x.getRequestURI().getPath());
			// Only /version gets the JSON; every other path, app.apk and bundle.zip included, gets
			// the zip bytes.
			byte[] body = x.getRequestURI().getPath().equals("/version") ? info : zip;
			// Sends the exact body length, so the client reads a fixed-length response.
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		s.start();
		return s;
	}

	/**
	 * Output line expected when the index page of the unpacked bundle under zipDir() is loaded.
	 */
	String home() {
		return "load file:///" + zipDir() + "/ydbdev/www/index.html";
	}

	@Test
	public void startUnpacksTheBundleOnlyWhenFlagged() throws Exception {
		// A bundle waiting in zipDir() is ignored until the isunzip flag is set. The first start
		// loads the asset page and leaves the zip. The second start unpacks it, loads its index
		// and deletes the zip.
		File zip = new File(zipDir(), "ydbdev.zip");
		zipDir().mkdirs();
		Files.write(zip.toPath(), bundle("v2"));
		assertTrue(start().contains(ASSET));
		assertTrue(zip.exists());
		// commit() writes synchronously, so the flag is stored before the next start runs.
		prefs("filename").edit().putString("isunzip", "true").commit();
		String did = start();
		assertTrue(did, did.contains(home()));
		assertEquals("v2", new String(Files.readAllBytes(new File(zipDir(), "ydbdev/www/index.html").toPath())));
		assertFalse(zip.exists());
	}

	@Test
	public void aNewerBundleShowsOnResumeAndANewerAppIsOffered() throws Exception {
		// Advertises app 2.0 and bundle version 2 with a valid zip, so both an app update and a
		// bundle update are pending.
		HttpServer s = server("2.0", "2", bundle("new"));
		try {
			// The 1500 ms wait lets the background version request reach the server and the update
			// dialog appear.
			String did = start() + run("wait 1500");
			assertTrue(did, did.contains("dialog 发现新版本 2.0，是否更新？"));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Accepting the dialog hands the apk URL to the system as a VIEW intent.
			assertTrue(report().contains("start android.intent.action.VIEW http://127.0.0.1:8765/app.apk"));
			// The advertised bundle version is recorded in preferences once the check has run.
			assertEquals("2", prefs("filename").getString("SvnOnlineVersions", ""));
			did += resume();// leaves the app and comes back
			did += run("wait 500");// the download may have ended before the first resume
			assertTrue(did, did.contains(home()));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void aBrokenNewBundleLeavesThePageOnTheBuiltInHomePage() throws Exception {
		// A newer bundle version "2" is advertised, but the download is plain text, so unpacking
		// fails and the page must stay on the asset page after resume.
		HttpServer s = server("1.0", "2", "not a zip".getBytes());
		try {
			start();
			run("wait 1500");
			String did = resume() + run("wait 500");
			assertTrue(did, did.contains(ASSET));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void noUpdateWhenTheServerHasNothingNewer() throws Exception {
		// With version 1.0 and bundle 1 the server offers nothing newer. The check still requests
		// /version, but no dialog appears and no ydbdev.zip is downloaded.
		HttpServer s = server("1.0", "1", bundle("new"));
		try {
			assertFalse((start() + run("wait 1500")).contains("dialog"));
			assertTrue(asked.contains("/version"));
			assertFalse(new File(zipDir(), "ydbdev.zip").exists());
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void theBundleMenuFileGivesTheItemsAndTheirPages() throws Exception {
		File menu = new File(zipDir(), "ydbdev/myxml.xml");
		new File(zipDir(), "ydbdev/www").mkdirs();
		Files.write(menu.toPath(), "<menu><item name=\"首页\" RefreshMenu=\"0\" /><item name=\"消息\" RefreshMenu=\"1\" weburl=\"app://www/msg.html\" /></menu>".getBytes());
		for (String f : new String[] {"index", "msg"}) {
			Files.write(new File(zipDir(), "ydbdev/www/" + f + ".html").toPath(), f.getBytes());
		}
		// A bundle version is recorded before start, because the tabs are expected to come from
		// the bundle's menu file.
		prefs("filename").edit().putString("SvnOnlineVersions", "1").commit();
		start();
		assertTrue(run("show").contains("bottom menu shown: 首页 | 消息"));
		String did = run("menu 1");
		assertTrue(did, did.contains("load file://" + zipDir() + "/ydbdev/www/msg.html"));
		// A tab's embedded activity is keyed by its name plus its index, so the second tab is 消息1.
		assertEquals("消息1", launcher.getLocalActivityManager().getCurrentId());
	}

	@Test
	public void theErrorPagesRetryReloadsTheInstalledBundle() throws Exception {
		File index = new File(zipDir(), "ydbdev/www/index.html");
		index.getParentFile().mkdirs();
		Files.write(index.toPath(), "b".getBytes());
		prefs("filename").edit().putString("SvnOnlineVersions", "1").commit();
		assertTrue(start().contains(home()));
		// The retry on the error page outputs "re" + home(), a reload line for the bundle index
		// rather than a fallback to the asset page; the index file must survive the retry.
		run("error http://127.0.0.1:1/y");
		assertTrue(run("click imageView").contains("re" + home()));
		assertTrue(index.exists());
	}

	@Test
	public void tappingAnItemAgainGoesToItsStartPageOrReloads() throws Exception {
		start();
		run("page http://127.0.0.1:1/a");
		run("menu 1");
		// The baseline is taken after the first switch to tab 1, so only the later re-tap of that
		// tab is counted.
		int reloads = shadowOf(engine()).getReloadInvocations();
		assertTrue(run("menu 0").contains(ASSET));// RefreshMenu "0"
		run("menu 1");// RefreshMenu "1"
		assertEquals(reloads + 1, shadowOf(engine()).getReloadInvocations());
	}

	@Test
	public void badgesShowAndSurviveARestart() throws Exception {
		start();
		// PopUp takes item indexes and counts as comma lists. "1,5" with "5,2" gives item 1 (发现) a
		// badge of 5, which show prints after the item name.
		String did = run("js YdbOpenJs PopUp \"1,5\" \"5,2\"");
		assertTrue(did, did.contains("toast " + app.getString(com.oblarel.YdbDev.appbywta.R.string.Indexnum)));
		assertTrue(run("show").contains("首页 | 发现 | 5\n"));
		// The badges must come back after a restart, from the headbar preferences.
		run("restart");
		assertTrue(run("show").contains("首页 | 发现 | 5\n"));
		run("js YdbOpenJs PopUp \"0\" \"3\"");
		run("restart");
		assertTrue(run("show").contains("首页 | 3 | 发现 | 5\n"));
		run("reopen");// the badges come back once more into the living process
		run("js YdbOpenJs PopUp \"0\" \"4\"");
		// Badges are stored as comma-terminated lists. After item 1 got 5 and item 0 got 3 and
		// then 4, index reads "1,0," and countes reads "5,4,", so a repeated index overwrites its
		// count in place.
		assertEquals("1,0, 5,4,", prefs("headbar").getString("index", "") + " " + prefs("headbar").getString("countes", ""));
	}

	@Test
	public void theSplashHidesWhenThePageStarts() throws Exception {
		start();
		// The splash view covers the page from start until the first page-started event.
		assertTrue(find("releativeviewpager").isShown());
		run("page file:///android_asset/www/index.html");
		assertFalse(find("releativeviewpager").isShown());
	}

	@Test
	public void titleBarBackCloseAndMoreMenu() throws Exception {
		// Stored before start, so the title bar shows a close button beside back.
		prefs("headbar").edit().putString("ShowCloseButton", "1").commit();
		start();
		run("page http://127.0.0.1:1/a");
		assertTrue(find("title_back").isShown() && find("title_close").isShown());
		run("click title_back");
		// Back in the title bar returns to the previous page in history, here the asset index
		// page.
		assertTrue(run("show").contains("url file:///android_asset/www/index.html"));
		run("page http://127.0.0.1:1/b");
		// Close skips the history and loads the start page.
		assertTrue(run("click title_close").contains(ASSET));
		assertTrue(run("click title_more").contains("dialog 刷新 | 在浏览器打开 | 清除缓存"));
		int reloads = shadowOf(engine()).getReloadInvocations();
		run("click menu_refresh");
		assertEquals(reloads + 1, shadowOf(engine()).getReloadInvocations());
		run("click title_more");
		// Open in browser hands the current URL to the system; after close, that is the asset
		// page.
		assertTrue(run("click menu_browser").contains("start android.intent.action.VIEW file:///android_asset/www/index.html"));
		run("click title_more");
		assertTrue(run("click menu_clear").contains("toast 缓存已清除"));
	}

	@Test
	public void backKeyClosesAPanelThenGoesBackThenExits() throws Exception {
		start();
		run("page http://127.0.0.1:1/a");
		// UploadImage opens the photo chooser panel, which gives the first back press something to
		// close.
		run("js YdbOpenJs UploadImage \"u\" \"f\" \"a:b\" \"c:d\" \"0\" \"1\" \"1\"");
		assertTrue(find("releativeselect").isShown());
		run("back");
		assertFalse(find("releativeselect").isShown());
		assertTrue(run("show").contains("url http://127.0.0.1:1/a"));
		run("back");
		assertTrue(run("show").contains("url file:///android_asset/www/index.html"));
		// On the start page the first back press only shows a warning; the second finishes the
		// launcher.
		assertTrue(run("back").contains("toast 再按一次退出"));
		run("back");
		assertTrue(launcher.isFinishing());
		// With BackKeyUseTypes set to 1, a single back press finishes without the warning toast.
		prefs("headbar").edit().putString("BackKeyUseTypes", "1").commit();
		start();
		assertFalse(run("back").contains("toast"));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void exitAppFinishesEveryActivity() throws Exception {
		start();
		// Opening tab 1 creates a second embedded activity, so ExitApp has more than one to
		// finish.
		run("menu 1");
		run("js YdbOpenJs ExitApp");
		assertTrue(launcher.isFinishing() && page().isFinishing());
		// The first tab's activity, id 首页0, must be finishing too.
		assertTrue(launcher.getLocalActivityManager().getActivity("首页0").isFinishing());
	}
}
