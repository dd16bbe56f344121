/*
 * Each test starts signed in through SignIn and holds the form's model, then drives the page and
 * checks the model, the stored bytes and the fake server's documents.
 */
package app.form;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import com.briverex.chess.component.user.ChessUserProfileCard.ProfileForm;
import com.briverex.core.persistency.types.FirebaseAuthProvider;

import app.bridge.AppFacade;
import harness.AppTest;
import harness.SignIn;

/** The profile form that home shows once signed in without a chess profile: its picture editor and its checks. */
public class ProfileFormTest extends AppTest {

	private ProfileForm form;

	@Before
	public void signInWithoutAProfile() {
		SignIn.signIn(page, FirebaseAuthProvider.APPLE);
		// Holding the model lets the tests read pictureBytesId straight after each click.
		form = (ProfileForm) SignIn.find(Form.class).getModel();
	}

	@Test
	public void aPictureIsUploadedRotatedAndDeleted() throws Exception {
		page.clickText("file_upload");
		Intent pick = page.nextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		File file = new File(page.activity.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 4 by 2 picture, so a rotation shows as swapped width and height.
			Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Robolectric hands the file back to the activity as if the document picker had returned
		// it.
		shadowOf(page.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// settle returns the redrawn markup; an escaped img tag shows the picture is displayed.
		assertTrue(page.settle().contains("&lt;img"));
		Long uploaded = form.pictureBytesId;
		// The stored bytes must equal the uploaded file unchanged.
		assertArrayEquals(Files.readAllBytes(file.toPath()), AppFacade.loadBytes(uploaded));

		page.clickText("rotate_left");
		// Rotating stores new bytes under a new id instead of overwriting the old ones.
		assertNotEquals(uploaded, form.pictureBytesId);
		byte[] rotated = AppFacade.loadBytes(form.pictureBytesId);
		Bitmap picture = BitmapFactory.decodeByteArray(rotated, 0, rotated.length);
		assertEquals(2, picture.getWidth());
		// 4 wide by 2 high, turned a quarter, gives 2 wide by 4 high.
		assertEquals(4, picture.getHeight());

		assertTrue(page.clickText("delete").contains("Do you want to delete this picture?"));
		page.clickText("Yes");
		// After confirming, the form refers to no picture.
		assertNull(form.pictureBytesId);
	}

	@Test
	public void aFormSentWithAnEmptyRequiredFieldShowsItsErrorAndSavesNothing() {
		String name = SignIn.find(TextInputField.class).getId();
		// Sends a sync message setting the name field to empty text, as the page's script would.
		page.send("sync", "{\"elements\":[[\"" + name + "\",\"\"]]}");
		String sent = page.clickText("OK");
		assertTrue(sent, sent.contains("Name is required."));
		// No "Connecting..." text shows the failed check stopped before any server call was
		// started.
		assertFalse(sent, sent.contains("Connecting..."));
		// The fake server holds no documents, so nothing was saved.
		assertTrue(server.documents.isEmpty());
	}
}
