/*
 * Covers picking, taking, cropping, uploading and saving pictures through the page's chooser panel
 * and JS bridge. setUp() starts the app and a loopback HttpServer that records each request in
 * hits. The server answers GETs with a small JPEG and other methods with ok1, or with status 500
 * on /bad. Tests open the chooser with file or UploadImage, answer the activity result with a file
 * written to external storage, and then check the JS callback, toasts, started intents, written
 * files and hits. The server is stopped after each test.
 */
package com.oblarel.YdbDev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import com.oblarel.YdbDev.activity.CropImageActivity;
import com.oblarel.YdbDev.appbywta.R;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PictureTest extends AppHost {

	/**
	 * Filled on the server's handler threads and read on the test thread, hence the synchronized
	 * list. Each entry is method, URI and body separated by spaces.
	 */
	final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
	HttpServer server;
	String url;
	byte[] jpeg;

	@Before
	public void setUp() throws Exception {
		start();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// A blank 40 x 30 bitmap compressed at quality 90 gives real JPEG bytes to serve and to
		// pick.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		jpeg = o.toByteArray();
		// Port 0 lets the system choose a free port, which is read back into url below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			// ISO-8859-1 maps each byte to one char, so binary multipart bodies stay intact and
			// can be searched as text.
			hits.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(body, "ISO-8859-1"));
			byte[] r = ex.getRequestMethod().equals("GET") ? jpeg : "ok1".getBytes();
			// Every path gets 200 except /bad, which gets 500 with the same body; the
			// failed-upload test uses it.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/bad") ? 500 : 200, r.length);
			ex.getResponseBody().write(r);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Writes the bytes to a path under external storage, creating parent folders first.
	 */
	private File file(String name, byte[] bytes) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes);
		return f;
	}

	private String pick() throws Exception {
		run("click btn_pick_photo");
		// Answers request code 2 with OK and a file URI of the JPEG, then waits 500 ms so an
		// upload can finish.
		return run("result 2 ok " + Uri.fromFile(file("DCIM/a.jpg", jpeg))) + run("wait 500");
	}

	private String uploadImage(String... args) throws Exception {
		StringBuilder sb = new StringBuilder("js weixinjs UploadImage");
		for (String a : args) {
			// JSONObject.quote wraps each argument in double quotes and escapes it, so URLs, paths
			// and JSON each stay a single bridge argument.
			sb.append(' ').append(JSONObject.quote(a));
		}
		return run(sb.toString());
	}

	@Test
	public void chooserHandsThePickedPhotoToThePage() throws Exception {
		run("file");
		assertTrue(find("releativeselect").isShown());
		assertTrue(run("click btn_pick_photo").contains("start 2 android.intent.action.PICK"));
		String out = run("result 2 ok " + Uri.fromFile(file("DCIM/a.jpg", jpeg)));
		// The picked photo reaches the page as a URI in brackets; the regex extracts it, and the
		// file it names must not be empty.
		assertTrue(out, new File(Uri.parse(out.replaceAll("(?s).*file \\[(\\S+)\\].*", "$1")).getPath()).length() > 0);
		assertFalse(find("releativeselect").isShown());
	}

	@Test
	public void chooserHandsAPickedFileOnAsItIs() throws Exception {
		run("file");
		assertTrue(run("click btn_file").contains("start 100 android.intent.action.GET_CONTENT"));
		Uri doc = Uri.fromFile(file("Download/a.txt", "hi".getBytes()));
		// A non-image file is passed on as its original URI, unchanged.
		assertTrue(run("result 100 ok " + doc).contains("file [" + doc + "]"));
	}

	@Test
	public void cancellingAnswersNullOnceSoThePageCanChooseAgain() throws Exception {
		run("file");
		String out = run("click btn_cancel");
		uploadImage(url, "show", "", "", "0", "9", "9");
		assertTrue(find("releativeselect").isShown());
		out += run("back");
		assertFalse(find("releativeselect").isShown());
		run("file");
		out += run("back");
		run("file");
		run("click btn_pick_photo");
		out += run("result 2 cancel");
		run("file");
		run("click btn_file");
		// An OK result with no data has nothing to upload, which the page reports as a failed
		// upload.
		String last = run("result 100 ok");
		assertTrue(last.contains("toast 上传失败"));
		// Split with limit -1 keeps trailing empty pieces, so pieces minus one counts the "file
		// null" lines. Four are expected across the cancel button, two backs, a cancelled pick and
		// an empty result.
		assertEquals(4, (out + last).split("file null", -1).length - 1);
	}

	@Test
	public void uploadImagePostsThePictureAndReportsToThePage() throws Exception {
		uploadImage(url + "/up", "show", "uid:7", "key:k", "0", "100", "100");
		String out = pick();
		// The server's ok1 body is passed to the callback named in the second argument, show.
		assertTrue(out, out.contains("load javascript:show( 'ok1 ');") && out.contains("toast 上传成功"));
		// The multipart POST carries the key:value pair uid:7 as a form field and the picture as a
		// file part whose name starts with img.
		assertTrue(hits.get(0), hits.get(0).startsWith("POST /up ") && hits.get(0).contains("name=\"uid\"\r\n\r\n7\r\n")
				&& hits.get(0).contains("name=\"file\"; filename=\"img"));
		// The same upload against /bad: the 500 status makes it fail, and the callback is not run.
		uploadImage(url + "/bad", "show", "uid:7", "key:k", "0", "100", "100");
		out = pick();
		assertTrue(out, out.contains("toast 上传失败") && !out.contains("javascript:show"));
	}

	@Test
	public void afterAnUploadAjaxPostsAndThePagesFileInputIsAnswered() throws Exception {
		uploadImage(url + "/up", "show", "", "", "0", "100", "100");
		pick();
		String out = run("js YdbOpenJs Call \"ajax\" 1 " + JSONObject.quote("{url:'" + url + "/a',method:'post',data:{x:'1'}}"));
		// Polls for up to 50 waits of 100 ms until the ajax result for callback id 1 reaches the
		// page.
		for (int i = 0; i < 50 && !out.contains("resultForCallback(1,"); i++) {
			out += run("wait 100");
		}
		assertTrue(out, out.contains("\"statuscode\":\"200\""));
		assertTrue(hits.get(1), hits.get(1).startsWith("POST /a ") && hits.get(1).contains("name=\"x\"\r\n\r\n1\r\n"));
		run("file");
		run("click btn_file");
		Uri doc = Uri.fromFile(file("Download/a.txt", "hi".getBytes()));
		assertTrue(run("result 100 ok " + doc).contains("file [" + doc + "]"));
		// Only the upload and the ajax POST reach the server; the later file pick is not uploaded
		// again.
		assertEquals(2, hits.size());
	}

	@Test
	public void ajaxPostSendsTheRequestsFilesAsMultipart() throws Exception {
		File doc = file("Download/a.txt", "hi".getBytes());
		String out = run("js YdbOpenJs Call \"ajax\" 1 " + JSONObject.quote("{url:'" + url + "/a',method:'post',data:{x:'1'},file:{doc:'" + doc + "'}}"));
		for (int i = 0; i < 50 && !out.contains("resultForCallback(1,"); i++) {
			out += run("wait 100");
		}
		// The file map entry doc sends a.txt as a multipart part named doc with content hi.
		assertTrue(hits.get(0), hits.get(0).contains("filename=\"doc\"") && hits.get(0).contains("\r\n\r\nhi\r\n"));
	}

	@Test
	public void base64FormWritesTheBundleFileInsteadOfUploading() throws Exception {
		// With an eighth argument of 2 and a ninth giving a path, the picture is written as a
		// base64 data URI to that path inside the bundle folder, zip/appsid/img/p.txt, instead of
		// being posted.
		uploadImage(url, "show", "", "", "0", "100", "100", "2", "img/p.txt");
		assertFalse(find("btn_take_photo").isShown());
		assertTrue(pick().contains("load javascript:show( 'true ');"));
		File out = new File(Environment.getExternalStorageDirectory() + "/" + app.getPackageName() + "/zip/"
				+ app.getString(R.string.appsid) + "/img/p.txt");
		uploadImage(url, "show", "", "", "0", "100", "100", "2", "img/p.txt");
		pick();
		String text = new String(Files.readAllBytes(out.toPath()));
		// The second pick overwrites the file rather than appending to it, so only one data:
		// prefix is present.
		assertTrue(text.startsWith("data:image/jpeg;base64,/9j/") && text.indexOf("data:", 1) < 0);
		assertTrue(hits.isEmpty());
	}

	@Test
	public void localPathFormGivesThePageTheTakenPhotosPath() throws Exception {
		// An eighth argument of 1 returns the taken photo's local path, and this form hides the
		// pick-photo button.
		uploadImage(url, "show", "", "", "0", "100", "100", "1", "0");
		assertFalse(find("btn_pick_photo").isShown());
		// Takes the capture intent's output URI from the output, so the test can write a JPEG
		// there in place of a camera.
		String shot = run("click btn_take_photo").replaceAll("(?s).*start 110 android.media.action.IMAGE_CAPTURE output=(\\S+).*", "$1");
		Files.write(new File(Uri.parse(shot).getPath()).toPath(), jpeg);
		String out = run("result 110 ok");
		String path = out.replaceAll("(?s).*load javascript:show\\( '(\\S+) '\\);.*", "$1");
		assertTrue(out, new File(path).length() > 0);
		uploadImage(url, "show", "", "", "0", "100", "100", "0", "0");
		run("click btn_file");
		out = run("result 100 ok " + Uri.fromFile(file("Download/it's.txt", "x".getBytes())));
		// A quote in the path is escaped for the JS string literal, so it's.txt becomes it\'s.txt.
		assertTrue(out, out.contains("load javascript:show( '" + Environment.getExternalStorageDirectory() + "/Download/it\\'s.txt ');"));
		assertTrue(hits.isEmpty());
	}

	@Test
	public void cutCropsThePictureAndTheResumedPageUploadsIt() throws Exception {
		// A cut flag of 1 with 20 x 20 sends the picked file to CropImageActivity before
		// uploading.
		uploadImage(url + "/up", "show", "", "", "1", "20", "20");
		pick();
		Intent crop = started.get(started.size() - 1);
		assertEquals(CropImageActivity.class.getName() + " 20 20", crop.getComponent().getClassName() + " "
				+ crop.getStringExtra("width") + " " + crop.getStringExtra("height"));
		assertTrue(crop.getStringExtra("path").endsWith("DCIM/a.jpg"));
		// Confirming the crop returns to the page, which uploads the cropped file under a crop_
		// name.
		assertTrue((run("click crop_confirm") + run("wait 500")).contains("load javascript:show( 'ok1 ');"));
		assertFalse(CropImageActivity.flag);
		assertTrue(hits.get(0), hits.get(0).contains("filename=\"crop_"));
	}

	@Test
	public void longPressedImageIsSavedToThePhotoFolder() throws Exception {
		run("press " + url + "/p.jpg");
		assertTrue(find("releativesave").isShown());
		// Long-pressing an image shows the save panel, and save asks for confirmation first.
		assertTrue(run("click save").contains("dialog 保存图片到手机？"));
		String out = run("click dialogconfirm") + run("wait 500");
		String path = out.replaceAll("(?s).*toast 图片已保存到：(\\S+).*", "$1");
		assertTrue(out, path.contains("/DCIM/YdbDevPhoto/"));
		// The saved file is exactly the size of the served JPEG.
		assertEquals(jpeg.length, new File(path).length());
	}

	@Test
	public void viewerShowsTheTappedImageAndPagesThroughTheOthers() throws Exception {
		String list = "{root:[{title:'a',url:\"" + url + "/1.jpg\"},{title:'b',url:\"" + url + "/2.jpg\"}]}";
		run("js imagelistner openImage " + JSONObject.quote(list) + " \"" + url + "/1.jpg\"");
		Intent i = started.get(started.size() - 1);
		// The viewer receives the JSON list and the tapped URL unchanged, as extras.
		assertEquals(list + " " + url + "/1.jpg", i.getStringExtra("image") + " " + i.getStringExtra("imgurl"));
		run("wait 300");
		run("click btn_next");
		run("wait 300");
		assertTrue(run("click btn_next").contains("toast 已是最后一张"));
		run("click btn_prev");
		run("wait 300");
		// Each image is fetched again when shown: 1, then 2, then 1 after prev. The second next at
		// the end only shows a toast.
		assertEquals("GET /1.jpg |GET /2.jpg |GET /1.jpg ", String.join("|", hits));
	}

	@Test
	public void previewImageOpensTheViewerAtTheCurrentImage() throws Exception {
		String urls = "[\"" + url + "/1.jpg\",\"" + url + "/2.jpg\"]";
		// previewImage opens the viewer at current, image 2, so prev loads image 1.
		run("js weixinjs fncall \"previewImage\" 1 " + JSONObject.quote("{\"current\":\"" + url + "/2.jpg\",\"urls\":" + urls + "}"));
		Intent i = started.get(started.size() - 1);
		run("wait 300");
		run("click btn_prev");
		assertTrue(run("wait 300"), hits.toString().equals("[GET /2.jpg , GET /1.jpg ]"));
	}
}
