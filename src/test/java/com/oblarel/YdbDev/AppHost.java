/*
 * Runs the app under Robolectric and turns a test's commands into text: start builds the launcher,
 * run plays one user or page event, and report returns what happened since the last report. The
 * shadows append each engine load to the shared LOADS list, which report drains together with new
 * toasts, dialogs, started activities and services. Report then acts as the system, setting up the
 * app's own activities and services it saw started, and reports again while new activities keep
 * starting. Static fields of the app are reset on every start, so start must come before any other
 * call.
 */
package com.oblarel.YdbDev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import com.zf.myzxing.CaptureActivity;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import java.util.Collections;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;
import com.oblarel.YdbDev.activity.AboutActivity;
import com.oblarel.YdbDev.activity.ZitianNewsActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.json.JSONTokener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric, the host of the start command and of the tests: it builds the launcher with the two
 * host fixes, plays the web engine and the user one command at a time, and reports what the app did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.SandboxPackageManager.class, AppHost.RecordingWebView.class, AppHost.Gallery.class})
@SuppressWarnings("unchecked")
public class AppHost {

	/** Embedded activities ask the package manager for the SDK sandbox's name. */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class SandboxPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected String getSdkSandboxPackageName() {
			return "com.android.sdksandbox";
		}
	}

	/** The phone's media store, which the host lacks: the camera's file Uri is scanned. */
	public static class Media extends ContentProvider {
		/**
		 * The argument is taken as a file path and handed back as a file Uri under EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Saving a picture to the gallery indexes nothing here; the saved file stays on disk. */
	@Implements(MediaStore.Images.Media.class)
	public static class Gallery {
		@Implementation
		protected static String insertImage(ContentResolver cr, String path, String name, String description) {
			return null;
		}
	}

	/** What the engine saw, in order: every URL it is asked to load, and the app's answers to the page's events. */
	static final List<String> LOADS = new ArrayList<>();

	/** The engine: records each load; a javascript: URL runs in the page and leaves its URL, history and progress alone. */
	@Implements(android.webkit.WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Set to 10 by a real load and to 100 only by the page command, so code that checks
		 * progress in between sees a page still loading.
		 */
		int progress;

		@Implementation
		protected void loadUrl(String url) {
			LOADS.add("load " + url);
			// Only real loads change the shadow's URL and history; pushing the entry lets back
			// navigation follow the page, e.g. loading a.html then b.html leaves a.html one step
			// back.
			if (!url.startsWith("javascript:")) {
				progress = 10;
				super.loadUrl(url);
				pushEntryToHistory(url);
			}
		}

		/** As the engine does, clearing the history keeps the current page. */
		@Implementation
		protected void clearHistory() {
			// Read before clearing so the current page can be pushed back as the only history
			// entry.
			String url = getUrl();
			super.clearHistory();
			if (url != null) {
				pushEntryToHistory(url);
			}
		}

		@Implementation
		protected void reload() {
			LOADS.add("reload " + getUrl());
			super.reload();
		}

		@Implementation
		protected int getProgress() {
			return progress;
		}
	}

	protected Application app;
	protected ZitianNewsActivity launcher;
	// Counts of the toasts and dialogs already reported; they index the shadows' cumulative lists,
	// so each report lists only the new ones.
	private int toasts;
	private int dialogs;
	/** Every intent the app started, in order. */
	protected final List<Intent> started = new ArrayList<>();
	// The activity that last started something with a request code of 0 or more; the result
	// command delivers to it.
	private Activity lastForResultFrom;
	/** The engine's own thread (JavaBridge), on which the page's calls reach the bridge. */
	private Handler bridgeThread;

	/** The app's static fields as a fresh process has them; tests share one class loader. */
	private static Map<Field, Object> fresh;

	// The first call snapshots every static, non-synthetic field of each compiled app class,
	// loading and initialising the class to read it; list values are copied, so later changes to
	// the live list do not reach the snapshot. Every later call puts the snapshot back.
	private static void freshProcess() throws Exception {
		if (fresh == null) {
			fresh = new HashMap<>();
			Path root = Paths.get("target/classes");
			try (Stream<Path> files = Files.walk(root)) {
				for (Path f : (Iterable<Path>) files::iterator) {
					String n = root.relativize(f).toString();
					// Classes whose path contains appbywta, the package that holds R, are left
					// out.
					if (n.endsWith(".class") && !n.contains("appbywta")) {
						Class<?> c = Class.forName(n.replace('/', '.').replace(".class", ""), true, AppHost.class.getClassLoader());
						for (Field fd : c.getDeclaredFields()) {
							if (Modifier.isStatic(fd.getModifiers()) && !fd.isSynthetic()) {
								fd.setAccessible(true);
								Object v = fd.get(null);
								fresh.put(fd, v instanceof List ? new ArrayList<>((List<?>) v) : v);
							}
						}
					}
				}
			}
			return;
		}
		for (Map.Entry<Field, Object> e : fresh.entrySet()) {
			Field fd = e.getKey();
			Object now = fd.get(null);
			// Lists are refilled in place, so final list fields are reset too and every holder of
			// the same list sees the reset; other final fields keep their current value.
			if (now instanceof List) {
				((List<Object>) now).clear();
				((List<Object>) now).addAll((List<?>) e.getValue());
			} else if (!Modifier.isFinal(fd.getModifiers())) {
				fd.set(null, e.getValue());
			}
		}
	}

	/** Starts the launcher as the system would, and returns what it did. */
	protected String start() throws Exception {
		// Resetting statics first gives a restart inside one test the same starting state as a new
		// test.
		freshProcess();
		LOADS.clear();
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app.getBaseContext());
		// Registered under the media authority so that the app's calls to the media store reach
		// Media.
		Robolectric.setupContentProvider(Media.class, "media");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the device: where it is, and a speech recognition service
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ResolveInfo speech = new ResolveInfo();
		speech.serviceInfo = new ServiceInfo();
		speech.serviceInfo.packageName = "com.android.speech";
		speech.serviceInfo.name = "com.android.speech.Recognizer";
		// With this entry, a lookup of the recognition service interface finds a service.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), speech);
		opened.clear();
		controllers.clear();
		services.clear();
		// Created once per host object, so a restart within one test keeps the same JavaBridge
		// thread.
		if (bridgeThread == null) {
			HandlerThread t = new HandlerThread("JavaBridge");
			t.start();
			bridgeThread = new Handler(t.getLooper());
		}
		// setup takes the launcher through create, start, postCreate, resume and visible, as a
		// launch would.
		controller = Robolectric.buildActivity(ZitianNewsActivity.class).setup();
		launcher = controller.get();
		return report();
	}

	/** The page on top: a new-window page the app opened, else the launcher's current page. */
	protected AboutActivity page() {
		// The scan starts at the top, so the newest AboutActivity among opened wins; the fallback
		// cast assumes the launcher's embedded current page is an AboutActivity.
		for (int i = opened.size() - 1; i >= 0; i--) {
			if (opened.get(i) instanceof AboutActivity) {
				return (AboutActivity) opened.get(i);
			}
		}
		return (AboutActivity) launcher.getLocalActivityManager().getCurrentActivity();
	}

	/** The user leaves the app and comes back (as after an activity the page started): the page resumes. */
	protected String resume() throws Exception {
		// Only the launcher is paused and resumed; the activities in opened are not touched.
		Instrumentation i = ActivityThread.currentActivityThread().getInstrumentation();
		i.callActivityOnPause(launcher);
		i.callActivityOnResume(launcher);
		return report();
	}

	/** The app's own activities the system started over the launcher, top last. */
	protected final List<Activity> opened = new ArrayList<>();
	/** Their controllers, through which the system hands them a new configuration. */
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
	/** The app's own services the system runs, by class name. */
	protected final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private ActivityController<ZitianNewsActivity> controller;

	/** As the system does: starts the app's own activities and services; a finished activity uncovers the one below. */
	@SuppressWarnings("rawtypes")
	private void system(Intent i, boolean service) throws Exception {
		// Intents for other packages, such as a browser VIEW or the Bluetooth request, are only
		// reported and never run.
		if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app.getPackageName())) {
			return;
		}
		Class c = Class.forName(i.getComponent().getClassName());
		if (service) {
			// There is one controller per service class, so a second start delivers onStartCommand
			// to the same instance; the start id is always 1.
			ServiceController<? extends Service> sc = services.get(c.getName());
			if (sc == null) {
				sc = Robolectric.buildService(c, i).create();
				services.put(c.getName(), sc);
			}
			// A service that called stopSelf is destroyed and forgotten, which is how CloseGPS
			// leaves services empty.
			if (shadowOf(sc.withIntent(i).startCommand(0, 1).get()).isStoppedBySelf()) {
				services.remove(c.getName()).destroy();
			}
			return;
		}
		// The launcher is paused only when the first activity covers it, which matches the resume
		// in uncover when the last one goes.
		if (opened.isEmpty()) {
			controller.pause();
		}
		ActivityController<?> ac = Robolectric.buildActivity(c, i).setup();
		controllers.put(ac.get(), ac);
		opened.add(ac.get());
	}

	private void uncover() {
		// Only finished activities at the top are removed; a finished one below a live one stays
		// until the one above it finishes.
		while (!opened.isEmpty() && opened.get(opened.size() - 1).isFinishing()) {
			opened.remove(opened.size() - 1);
			if (opened.isEmpty()) {
				controller.resume();
			}
		}
	}

	/** As the system does when the app asks for another orientation: activities that declare the change hear of it, the others are made anew. */
	private void rotate() throws Exception {
		// The top activity's requested orientation decides: a LANDSCAPE request while the
		// configuration is portrait gives q = land and adds the land qualifier, while an
		// unspecified request or one already met changes nothing.
		Activity top = opened.isEmpty() ? launcher.getLocalActivityManager().getCurrentActivity() : opened.get(opened.size() - 1);
		int asked = top.getRequestedOrientation();
		String q = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "land" : asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "port" : null;
		if (q == null || q.equals(app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "port")) {
			return;
		}
		RuntimeEnvironment.setQualifiers("+" + q);
		Configuration c = app.getResources().getConfiguration();
		// Embedded pages live in the launcher's LocalActivityManager, so the ones that list
		// orientation in configChanges are told here directly.
		Map<String, ?> pages = ReflectionHelpers.getField(launcher.getLocalActivityManager(), "mActivities");
		for (Object r : pages.values()) {
			Activity a = ReflectionHelpers.getField(r, "activity");
			if ((app.getPackageManager().getActivityInfo(a.getComponentName(), 0).configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0) {
				a.getResources().getConfiguration().setTo(c);
				a.onConfigurationChanged(c);
			}
		}
		// configurationChange may recreate the launcher and each opened activity, so launcher, the
		// opened list and the controllers map are rebound to the instances it returns.
		controller.configurationChange(c);
		launcher = controller.get();
		for (int k = 0; k < opened.size(); k++) {
			ActivityController<?> ac = controllers.get(opened.get(k));
			opened.set(k, ac.configurationChange(c).get());
			controllers.put(ac.get(), ac);
		}
	}

	protected android.webkit.WebView engine() {
		return (android.webkit.WebView) AboutActivity.webView.getView();
	}

	/** Runs one command line and returns what the app did. */
	protected String run(String line) throws Exception {
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		android.webkit.WebView wv = engine();
		WebViewClient client = shadowOf(wv).getWebViewClient();
		WebChromeClient chrome = shadowOf(wv).getWebChromeClient();
		switch (w[0]) {
		case "menu":
			((ViewGroup) launcher.findViewById(id("bottom_menu"))).getChildAt(Integer.parseInt(arg)).performClick();
			break;
		case "page":
			// When the app does not take the URL over, the command plays a whole load in the
			// engine's order: loadUrl, onPageStarted, progress 100 and onPageFinished.
			if (!client.shouldOverrideUrlLoading(wv, arg)) {
				AboutActivity.webView.loadUrl(arg);
				client.onPageStarted(wv, arg, null);
				((RecordingWebView) Shadow.extract(wv)).progress = 100;
				chrome.onProgressChanged(wv, 100);
				client.onPageFinished(wv, arg);
			}
			break;
		case "error":
			client.onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", arg);
			break;
		case "title":
			chrome.onReceivedTitle(wv, arg);
			break;
		case "js":
			js(arg);
			break;
		case "click":
			View v = find(arg);
			if (v == null) {
				return "no view " + arg + "\n";
			}
			v.performClick();
			break;
		case "back":
			// Back goes to the top opened activity, or to the launcher when none is open, as a key
			// down followed by a key up.
			Activity top = opened.isEmpty() ? launcher : opened.get(opened.size() - 1);
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "tap":
			// A touch at (100, 100) on the top page, sent as a down then an up.
			page().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
			page().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
			break;
		case "alert":
			chrome.onJsAlert(wv, wv.getUrl(), arg, new JsResult(r -> LOADS.add("alert confirmed")));
			break;
		case "ssl":
			client.onReceivedSslError(wv, new SslErrorHandler() {
				public void proceed() {
					LOADS.add("ssl proceed");
				}

				public void cancel() {
					LOADS.add("ssl cancel");
				}
			}, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, arg));
			break;
		case "download":
			String[] d = (arg + " ").split(" ", 2);
			shadowOf(wv).getDownloadListener().onDownloadStart(d[0], "", "", d[1].trim(), 0);
			break;
		case "video":
			// video end hides the custom view; any other argument shows one, and its hide callback
			// is recorded.
			if (arg.equals("end")) {
				chrome.onHideCustomView();
			} else {
				chrome.onShowCustomView(new View(page()), () -> LOADS.add("video hidden"));
			}
			break;
		case "press":
			// A long press on an image: the hit test result is set to the argument's URL before
			// the long-click listener runs.
			shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, arg));
			shadowOf(wv).getOnLongClickListener().onLongClick(wv);
			break;
		case "file":
			chrome.onShowFileChooser(wv, uris -> LOADS.add("file " + Arrays.toString(uris)), new FileInput());
			break;
		case "scan":
			((CaptureActivity) opened.get(opened.size() - 1)).scanned(arg);
			break;
		case "restart":
		case "reopen":
			// The launcher is paused first only while it is still resumed, that is, while nothing
			// covers it.
			if (opened.isEmpty()) {
				controller.pause();
			}
			controller.stop().destroy();
			// restart also resets statics and the shared lists through start; reopen keeps static
			// state and clears only opened, playing a launcher recreated in the same process.
			if (w[0].equals("restart")) {
				return start();
			}
			opened.clear();
			controller = Robolectric.buildActivity(ZitianNewsActivity.class).setup();
			launcher = controller.get();
			break;
		case "pull":
			View r = page().findViewById(id("refresh_view"));
			long t = SystemClock.uptimeMillis();
			// A pull from y = 100 down to 900: one down, 16 moves in 50 px steps from 150 to 900,
			// then an up, with each step's event time 50 ms later.
			r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			for (int y = 150; y <= 900; y += 50) {
				r.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			}
			r.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
			break;
		case "say":
			Bundle said = new Bundle();
			// The result goes to the latest SpeechRecognizer the app created, with the argument as
			// its single recognition.
			said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(arg)));
			ShadowSpeechRecognizer sr = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
			sr.triggerOnResults(said);
			break;
		case "result":
			result(arg);
			break;
		case "wait":
			// Each 50 ms step advances the main looper's clock and sleeps as long in real time, so
			// background threads move too; wait 600 is 12 steps.
			for (long ms = 0; ms < Long.parseLong(arg); ms += 50) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			break;
		case "show":
			return report() + show();
		default:
			return "unknown command " + w[0] + "\n";
		}
		return report();
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** A page's {@code <input type=file>}: any file, no camera. */
	static class FileInput extends WebChromeClient.FileChooserParams {
		public int getMode() {
			return MODE_OPEN;
		}

		public String[] getAcceptTypes() {
			return new String[] {""};
		}

		public boolean isCaptureEnabled() {
			return false;
		}

		public CharSequence getTitle() {
			return null;
		}

		public String getFilenameHint() {
			return null;
		}

		public Intent createIntent() {
			return null;
		}
	}

	/**
	 * The page calls window.OBJECT.METHOD(ARGS), as the engine does: on its JavaBridge thread, waiting until it returns;
	 * for an app that targets 17 or later, only methods marked @JavascriptInterface are there.
	 */
	private void js(String arg) throws Exception {
		// ARGS is a run of JSON values: SetGlobal "1" "0" gives two strings, and an empty rest
		// gives no arguments.
		String[] w = arg.split("\\s+", 3);
		Object bridge = shadowOf(engine()).getJavascriptInterface(w[0]);
		// With target 17 or later an unmarked method such as getClass is not found, which ends in
		// NoSuchMethodException.
		boolean marked = app.getApplicationInfo().targetSdkVersion >= 17;
		List<Object> args = new ArrayList<>();
		JSONTokener t = new JSONTokener(w.length > 2 ? w[2] : "");
		while (t.more()) {
			args.add(t.nextValue());
		}
		for (Method m : bridge.getClass().getMethods()) {
			// The first public method with that name and argument count is called; an int
			// parameter takes the number's int value, and every other parameter takes the value as
			// text.
			if (m.getName().equals(w[1]) && m.getParameterTypes().length == args.size()
					&& (!marked || m.isAnnotationPresent(JavascriptInterface.class))) {
				Object[] a = new Object[args.size()];
				for (int i = 0; i < a.length; i++) {
					Object v = args.get(i);
					a[i] = m.getParameterTypes()[i] == int.class ? ((Number) v).intValue() : String.valueOf(v);
				}
				Throwable[] failed = new Throwable[1];
				CountDownLatch done = new CountDownLatch(1);
				bridgeThread.post(() -> {
					try {
						m.invoke(bridge, a);
					} catch (Throwable e) {
						// invoke wraps the bridge's own exception, so its cause is what gets
						// rethrown to the test.
						failed[0] = e.getCause() != null ? e.getCause() : e;
					}
					done.countDown();
				});
				// Waiting keeps calls in order and lets the following report see their effects; 30
				// seconds bounds a call that never returns.
				if (!done.await(30, TimeUnit.SECONDS)) {
					throw new Exception("the bridge call did not return");
				}
				if (failed[0] != null) {
					throw new Exception(failed[0]);
				}
				return;
			}
		}
		throw new NoSuchMethodException(w[0] + "." + w[1]);
	}

	private void result(String arg) {
		String[] w = arg.split("\\s+");
		Intent data = null;
		if (w.length > 2) {
			data = new Intent();
			data.setData(Uri.parse(w[2]));
		}
		shadowOf(lastForResultFrom).callOnActivityResult(Integer.parseInt(w[0]),
				w[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
	}

	/** The view with that id name in the open dialog, the activity on top, the page or the launcher. */
	protected View find(String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && d.findViewById(id(name)) != null) {
			return d.findViewById(id(name));
		}
		View v = opened.isEmpty() ? null : opened.get(opened.size() - 1).findViewById(id(name));
		v = v != null ? v : page().findViewById(id(name));
		return v != null ? v : launcher.findViewById(id(name));
	}

	/** Lets the main looper and background work settle, then lists what happened since the last report. */
	protected String report() throws Exception {
		StringBuilder sb = new StringBuilder();
		// Finished activities are dropped first, so the resumed launcher's work is part of this
		// settling.
		uncover();
		// Six idles of the main looper with 25 ms sleeps between them give background threads time
		// to post their results back.
		for (int i = 0; i < 6; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Rotation runs after settling, once the app's orientation request has been made, and the
		// looper is idled again for what the change posts.
		rotate();
		shadowOf(Looper.getMainLooper()).idle();
		for (String u : LOADS) {
			sb.append(u).append('\n');
		}
		LOADS.clear();
		List<Toast> shown = shadowOf(app).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			sb.append("toast ").append((Object) ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text")).append('\n');
		}
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		for (; dialogs < ds.size(); dialogs++) {
			sb.append("dialog ").append(texts(ds.get(dialogs).getWindow().getDecorView())).append('\n');
		}
		List<String> seen = new ArrayList<>();
		// Activities are scanned from the top opened one down, then the embedded page, then the
		// launcher.
		List<Activity> from = new ArrayList<>(opened);
		from.add(launcher.getLocalActivityManager().getCurrentActivity());
		from.add(launcher);
		List<Intent> starts = new ArrayList<>();
		for (Activity a : from) {
			ShadowActivity.IntentForResult r;
			while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
				// Only a request code of 0 or more marks a start for result, and that code is
				// printed before the intent.
				if (r.requestCode >= 0) {
					lastForResultFrom = a;
				}
				seen.add(describe(r.intent));
				starts.add(r.intent);
				sb.append("start ").append(r.requestCode >= 0 ? r.requestCode + " " : "").append(describe(r.intent)).append('\n');
			}
		}
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			// Starts already printed from an activity also appear in the application's list;
			// removing each match once keeps them from being printed twice.
			if (!seen.remove(describe(i))) {
				starts.add(i);
				sb.append("start ").append(describe(i)).append('\n');
			}
		}
		started.addAll(starts);
		for (Intent s : starts) {
			system(s, false);
		}
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			sb.append("service ").append(describe(i)).append('\n');
			system(i, true);
		}
		if (!starts.isEmpty()) {
			// The new activities were just set up, so reporting again settles them and collects
			// their own starts; the recursion ends at a report that starts nothing.
			sb.append(report());
		}
		return sb.toString();
	}

	protected static String describe(Intent i) {
		// An intent without an action prints as null, e.g. service null
		// com.oblarel.YdbDev.activity.MyService; extras follow as key=value, with Intent values
		// described in place.
		StringBuilder sb = new StringBuilder(String.valueOf(i.getAction()));
		if (i.getComponent() != null) {
			sb.append(' ').append(i.getComponent().getClassName());
		}
		if (i.getData() != null) {
			sb.append(' ').append(i.getData());
		}
		Bundle b = i.getExtras();
		if (b != null) {
			for (String k : b.keySet()) {
				Object v = b.get(k);
				sb.append(' ').append(k).append('=').append(v instanceof Intent ? describe((Intent) v) : v);
			}
		}
		return sb.toString();
	}

	/** The texts of the shown TextViews below a view, joined with " | ". */
	protected static String texts(View v) {
		// A hidden view and everything under it give an empty string; a TextView, buttons
		// included, gives its own text without looking further.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				if (t.length() > 0) {
					// Empty results are skipped, so a dialog reads like 刷新 | 在浏览器打开 | 清除缓存.
					sb.append(sb.length() > 0 ? " | " : "").append(t);
				}
			}
		}
		return sb.toString();
	}

	/** The bars, the title, the badges and the current URL. */
	protected String show() {
		return "title bar " + vis("title_bar") + ", title " + texts(launcher.findViewById(id("title_bar")))
				+ "\nbottom menu " + vis("bottom_menu") + ": " + texts(launcher.findViewById(id("bottom_menu")))
				+ "\nurl " + AboutActivity.webView.getUrl() + "\n";
	}

	private String vis(String name) {
		// isShown is false when the view or any of its ancestors is not visible.
		return launcher.findViewById(id(name)).isShown() ? "shown" : "hidden";
	}
}
