/*
 * Edits the player's chess profile in three steps. fetchData runs as the card's network job, fills
 * a missing name from the Firebase session and loads the picture. showResult builds the form, and
 * the OK button validates it and saves through NetworkCall. saveProfile uploads the picture to the
 * game server when needed, writes the profile to Firestore and puts it into the local profile
 * cache.
 */
package com.briverex.chess.component.user;

import com.briverex.chess.beans.remote.ChessUserProfile;
import com.briverex.core.component.lib.job.CardWithNetworkJob;
import com.briverex.core.framework.OS;
import com.briverex.core.http.Method;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.remote.FirestoreHelper;

import app.chess.game.ServerUrlProvider;
import app.chess.game.UserProfileService;
import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.form.Form;
import app.form.FormField;
import app.form.TextInputField;
import app.form.ValueField;
import app.http.BytesHttpRequest;
import app.http.CachedHttpRequest;
import app.http.HttpRequest;
import app.network.NetworkCall;
import app.session.FirebaseSessionManager;
import app.annotation.TextLength;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import button.ButtonItem;

/**
 * Card used to edit the chess profile (chess name)
 */
public class ChessUserProfileCard extends CardWithNetworkJob<Long> {

	/**
	 * Kept as a field so saveProfile can ask isChanged(); it is added to the form only when
	 * supportsPicture() is true.
	 */
	private final ValueField pictureField = new ValueField("pictureBytesId", "pdf.resume.picture", null);
	private final ChessUserProfile profile;

	public ChessUserProfileCard() {
		this(new ChessUserProfile());
	}

	private List<FormField> createFormFields() {
		List<FormField> fields = new LinkedList<>();
		fields.add(new TextInputField("name", "company.person.name"));
		if (supportsPicture()) {
			fields.add(pictureField);
		}
		return fields;
	}

	@Override
	protected Long fetchData() {
		FirebaseAuthSession session = new FirebaseSessionManager().getRefreshedSession();
		final Long pictureId;
		if (profile.name == null) {
			// new profile, name must be taken from Firebase session
			profile.name = session.displayName;
			String photoUrl = session.photoUrl;
			pictureId = photoUrl != null ? new CachedHttpRequest(photoUrl, Method.GET).execute() : null;
		} else {
			// existing profile, picture must be downloaded
			pictureId = new UserProfileService().downloadProfilePicture(profile);
		}
		return pictureId;
	}

	@Override
	protected void showResult(final Long pictureId) {
		// Edits go into a separate ProfileForm. Fields of profile change only in saveProfile.
		ProfileForm form = new ProfileForm();
		form.name = profile.name;
		form.pictureBytesId = pictureId;
		Form uiForm = new Form(form);
		addChild(uiForm);
		uiForm.addFieldList(createFormFields());
		addChild(new ButtonItem("buttons.ok", () -> submitForm(uiForm, form)));
	}

	private void submitForm(Form uiForm, ProfileForm form) {
		if (uiForm.isValid()) {
			NetworkCall.callWithNetwork(() -> saveProfile(form));
		}
	}

	/**
	 * Runs inside NetworkCall. The picture is uploaded first, then the profile is stored, then it
	 * is cached and the home view is refreshed.
	 */
	private void saveProfile(ProfileForm form) {
		FirebaseAuthSession session = new FirebaseSessionManager().getCurrentSession();
		profile.name = form.name;
		profile.lastContactTimestamp = System.currentTimeMillis();

		// A new profile always uploads a picture, even an empty one. This must run before profile.id is
		// set below, since both checks use profile.id == null.
		if (pictureField.isChanged() || profile.id == null) {
			final byte[] bytes;
			if (supportsPicture()) {
				Long pictureBytesId = form.pictureBytesId;
				// With no picture chosen, an empty array is uploaded, which later sets
				// pictureVersion to null.
				bytes = pictureBytesId == null ? new byte[0] : AppFacade.loadBytes(pictureBytesId);
			} else {
				bytes = new byte[0];
			}
			final HttpRequest chessUserPictureRequest = new BytesHttpRequest(
					new ServerUrlProvider().baseUrl() + "/profile-picture/", Method.POST) {

				@Override
				protected byte[] buildBody() {
					return bytes;
				}
			};
			chessUserPictureRequest.addHeader("idToken", session.idToken);
			chessUserPictureRequest.execute();
			// For example, a 0-byte upload clears pictureVersion, while a 2048-byte upload sets it
			// to the current time in milliseconds.
			profile.pictureVersion = bytes.length == 0 ? null : System.currentTimeMillis();
		}

		// A new profile takes the session's uid as its id and is created; an existing one is
		// updated in place.
		if (profile.id == null) {
			profile.id = session.uid;
			new FirestoreHelper().save(profile, FirestoreHelper.WriteOperation.CREATE);
		} else {
			new FirestoreHelper().save(profile, FirestoreHelper.WriteOperation.UPDATE);
		}

		// make the data available in the cache 
		new UserProfileService().cacheProfile(session.uid, profile);
		WebBridge.refreshHomeAsync();
	}

	private boolean supportsPicture() {
		// On iOS the picture field is hidden and only an empty picture is ever uploaded.
		return AppFacade.getPlatform() != OS.IOS;
	}

	public ChessUserProfileCard(ChessUserProfile profile) {
		super("entity.profile");
		this.profile = profile;

	}

	public static class ProfileForm implements Serializable {

		@TextLength(required = true, maxLength = 80)
		public String name;

		public Long pictureBytesId;
	}

}
