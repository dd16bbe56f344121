/*
 * Tests the profile card after signing in. Saving a name and picture writes the profile document
 * and the picture to the server, and both are read back. A save over a profile changed elsewhere
 * gets the stale-data dialog, and a stopped server gives the network-error dialog. The helpers act
 * as the user does: pickPicture answers the document picker through an activity result, and save
 * sends the name and the OK click in one sync.
 */
package com.briverex.chess.component.user;

import static harness.SignIn.drawerItem;
import static harness.SignIn.find;
import static harness.SignIn.signIn;
import static harness.SignIn.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;

import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;

import app.bridge.AppFacade;
import app.form.Form;
import app.form.TextInputField;
import app.picture.UploadButton;
import button.ButtonItem;
import com.briverex.chess.component.home.ChessMyGamesCard;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import harness.AppTest;
import standin.LocalAccount;

public class ChessUserProfileCardTest extends AppTest {

	/**
	 * Picture bytes the picker answers with; they are compared byte for byte with what the server
	 * stores and what the app loads back.
	 */
	private static final byte[] PICTURE = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	@Before
	public void signInFirst() {
		signIn(page, FirebaseAuthProvider.APPLE);
	}

	@Test
	public void aSavedProfileIsInFirestoreAndIsReadBack() {
		// Before any save, the form takes its name from the signed-in account.
		assertEquals(LocalAccount.DISPLAY_NAME, shownProfile().name);
		pickPicture();
		save("Magnus");
		JSONObject fields = (JSONObject) profileDocument().get("fields");
		assertEquals("Magnus", ((JSONObject) fields.get("name")).get("stringValue"));
		// Saving a picture sets a version field in the document; only its presence is checked.
		assertNotNull(fields.get("pictureVersion"));
		// The server keeps pictures by user id.
		assertArrayEquals(PICTURE, server.pictures.get(LocalAccount.uid()));
		// After a successful save the app goes on to the my-games card.
		assertNotNull(find(ChessMyGamesCard.class));

		// The drawer's profile item opens the card again, and the card loads the profile from the
		// server.
		page.answerEvents(page.click(drawerItem(page, text("entity.profile"))));
		ChessUserProfileCard.ProfileForm shown = shownProfile();
		assertEquals("Magnus", shown.name);
		// The form holds the picture as an id into the app's byte store.
		assertArrayEquals(PICTURE, AppFacade.loadBytes(shown.pictureBytesId));
	}

	@Test
	public void anUpdateOfAProfileChangedElsewhereGivesTheStaleDataDialog() {
		save("Magnus");
		page.answerEvents(page.click(drawerItem(page, text("entity.profile"))));
		// Another device saves the profile meanwhile: the stored update time is no longer the one read.
		profileDocument().put("updateTime", "2001-01-01T00:00:00.000000Z");
		assertTrue(save("Judit").contains(text("networking.stale")));
		// The refused save leaves the stored name as it was.
		assertEquals("Magnus", ((JSONObject) ((JSONObject) profileDocument().get("fields")).get("name")).get("stringValue"));
	}

	@Test
	public void aRequestToAStoppedServerGivesTheNetworkErrorDialog() {
		save("Magnus");
		server.stop();
		// Opening the profile reads it from the server, so the stopped server surfaces as the
		// network error.
		String answer = page.answerEvents(page.click(drawerItem(page, text("entity.profile"))));
		assertTrue(answer, answer.contains(text("share.network.error")));
	}

	/** The picture as the user picks it: the file button (after the camera's) opens the document picker, which answers its content. */
	private void pickPicture() {
		List<UploadButton> uploads = find(ChessUserProfileCard.class).findAllChildren(UploadButton.class);
		page.click(uploads.get(uploads.size() - 1).getId());
		Uri picked = Uri.parse("content://documents/picture.png");
		shadowOf(page.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PICTURE));
		// Delivering RESULT_OK with the URI answers the picker request the click started; the
		// resolver then gives the registered bytes.
		page.deliverResult(Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** Types the name and sends the form with its OK button. */
	private String save(String name) {
		ChessUserProfileCard card = find(ChessUserProfileCard.class);
		String nameField = card.findChild(TextInputField.class).getId();
		List<ButtonItem> buttons = card.findAllChildren(ButtonItem.class);
		// The OK button is the card's last button.
		String ok = buttons.get(buttons.size() - 1).getId();
		// Name and click go in one sync, in this order, so the form holds the new name when OK is
		// handled.
		String answer = page.send("sync", "{\"elements\":[[\"" + nameField + "\",\"" + name + "\"],[\"" + ok + "\",\"click\"]]}");
		// Only one round of event answers is added, unlike ChessHome.events, which follows them to
		// the end.
		return answer + page.answerEvents(answer);
	}

	private static ChessUserProfileCard.ProfileForm shownProfile() {
		// The form's model is the ProfileForm the card shows.
		return (ChessUserProfileCard.ProfileForm) find(ChessUserProfileCard.class).findChild(Form.class).getModel();
	}

	private JSONObject profileDocument() {
		// The profile document is named by the user id under the ChessUserProfile collection.
		return server.documents.entrySet().stream().filter(entry -> entry.getKey().endsWith("/ChessUserProfile/" + LocalAccount.uid()))
				.findFirst().get().getValue();
	}
}
