/*
 * Signs in with Apple so the profile card and its PictureEditor are shown, and signs out after
 * each test. A camera picture, a picked file and a saved document are each started from the page.
 * The started activity's result is handed back to MainActivity, and the tests wait for the scripts
 * the upload thread sends. Private PictureEditor fields are read by reflection to check the stored
 * picture id, the loader and the download button.
 */
package com.briverex.android.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.firebase.auth.FirebaseAuth;

import app.bridge.AppFacade;
import app.picture.PictureEditor;
import app.picture.UploadButton;
import app.ui.MainPage;
import app.ui.Component;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import harness.AppTest;
import harness.SignIn;

/**
 * The profile card's picture field, as its user picks a file, takes a camera picture or saves the
 * picture, with the other app's answer handed back to MainActivity.
 */
public class DeviceHelpersTest extends AppTest {

	/**
	 * PNG bytes of a 4×3 bitmap filled with one colour. They are built once per test instance.
	 */
	private final byte[] png = png();
	private UploadButton camera;
	private UploadButton upload;

	@Before
	public void openProfile() throws Exception {
		SignIn.signIn(page, FirebaseAuthProvider.APPLE);
		List<UploadButton> buttons = MainPage.getInstance().findAllChildren(UploadButton.class);
		// The camera button is the first UploadButton found and the upload button the second.
		camera = buttons.get(0);
		upload = buttons.get(1);
	}

	@After
	public void signOut() {
		FirebaseAuth.getInstance().signOut();
	}

	@Test
	public void aCameraPictureBecomesThePicture() throws Exception {
		// The camera click starts an image capture with an output URI in the app's share
		// directory. The test writes the PNG there itself, before delivering RESULT_OK with no
		// data.
		page.click(camera.getId());
		Intent capture = page.nextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content://com.example.chess.fileprovider/shareDirectory/cameraPicture", output.toString());
		try (OutputStream out = page.activity.getContentResolver().openOutputStream(output)) {
			out.write(png);
		}
		// The escaped img tag shows the picture. The bytes stored under pictureId equal the PNG,
		// and the temporary camera file is deleted.
		String answer = answerUpload(capture, Activity.RESULT_OK, null);
		assertTrue(answer, answer.contains("&lt;img"));
		assertArrayEquals(png, AppFacade.loadBytes((Long) editorField("pictureId")));
		assertFalse(new File(page.activity.getFilesDir(), "shareDirectory/cameraPicture").exists());
	}

	@Test
	public void aCancelledPickEndsTheWaitAndAFailedOneSaysSo() throws Exception {
		// Each answer must hide the editor's loader, whether the pick is cancelled or fails.
		String loaderHidden = ((Component) editorField("loader")).getSelector() + ".hide();";
		String error = SignIn.text("pictureUpload.upload.error");
		page.click(upload.getId());
		String cancelled = answerUpload(page.nextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(cancelled, cancelled.contains(loaderHidden));
		assertFalse(cancelled, cancelled.contains(error));
		page.click(upload.getId());
		// A RESULT_OK pointing to a file that does not exist shows the upload error and stores no
		// picture id.
		String failed = answerUpload(page.nextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
		assertTrue(failed, failed.contains(loaderHidden));
		assertTrue(failed, failed.contains(error));
		assertNull(editorField("pictureId"));
	}

	@Test
	public void aSavedDocumentGetsThePicture() throws Exception {
		page.click(upload.getId());
		// A real PNG is picked first, so the download button has a picture to save.
		answerUpload(page.nextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile("picked.png"))));
		page.click(((Component) editorField("downloadButton")).getId());
		Intent save = page.nextStartedActivity();
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
		assertEquals("image/png", save.getType());
		assertEquals("image.png", save.getStringExtra(Intent.EXTRA_TITLE));
		File target = new File(page.activity.getCacheDir(), "saved.png");
		// The document's target is a file in the cache directory, which must then hold the same
		// bytes.
		shadowOf(page.activity).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
		assertArrayEquals(png, Files.readAllBytes(target.toPath()));
	}

	/** Hands the other app's result back to MainActivity, then waits for what the upload thread sends to the page. */
	private String answerUpload(Intent started, int resultCode, Intent data) {
		// The upload runs on another thread, so settle is tried up to 20 times until it returns
		// scripts. An empty string means none came.
		shadowOf(page.activity).receiveResult(started, resultCode, data);
		String scripts = "";
		for (int wait = 0; wait < 20 && scripts.isEmpty(); wait++) {
			scripts = page.settle();
		}
		return scripts;
	}

	private File pngFile(String name) throws Exception {
		File file = new File(page.activity.getCacheDir(), name);
		Files.write(file.toPath(), png);
		return file;
	}

	private static Object editorField(String name) throws Exception {
		// Reads a private PictureEditor field from the page's editor by reflection.
		Field field = PictureEditor.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(MainPage.getInstance().findChild(PictureEditor.class));
	}

	private static byte[] png() {
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
