/*
 * Keeps chess user profiles in a JSON map stored under one session setting and keyed by user id.
 * When the current user's entry is missing, it falls back to a Firestore lookup and caches what it
 * finds. The profile's pictureVersion drives the picture download: the download is skipped without
 * it and it goes into the request URL. Every method creates fresh helpers and reads the current
 * session itself, so no state is held between calls.
 */
package app.chess.game;

import app.http.CachedHttpRequest;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import app.remote.TextContentItem;
import app.session.FirebaseSessionManager;
import app.settings.DocumentWriter;
import app.ui2.ImageComponent;

import builder.JsonBuilder;

import com.briverex.chess.beans.remote.ChessUserProfile;
import com.briverex.core.http.Method;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.remote.FirestoreHelper;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.NotFoundException;

import java.util.List;

public class UserProfileService {

	/**
	 * Returns null when the id has no entry. The id is taken from the map key, because entries
	 * store only name and pictureVersion.
	 */
	private ChessUserProfile loadCachedProfile(String userId) {
		JSONObject profiles = loadProfileMap();
		JSONObject p = (JSONObject) profiles.get(userId);
		if (p == null) {
			return null;
		}
		
		ChessUserProfile profile = new ChessUserProfile();
		profile.id = userId;
		profile.name = (String) p.get("name");
		profile.pictureVersion = (Long) p.get("pictureVersion");
		return profile;
	}

	private JSONObject loadProfileMap() {
		// An absent setting falls back to an empty object, so callers always get a map to read or
		// extend.
		return (JSONObject) JSONValue.parse(new DocumentWriter().getString(SessionSetting.CHESS_PROFILES, new JSONObject().toJSONString()));
	}

	public ChessUserProfile getCurrentProfile() {
		try {
			FirebaseAuthSession session = new FirebaseSessionManager().getCurrentSession();
			ChessUserProfile profile = loadCachedProfile(session.uid);
			if (profile != null) {
				return profile;
			}
			// This can still return null when Firestore holds no profile for the uid.
			return fetchProfile(session.uid);
		} catch (NetworkException | AppNeedsUpdateException e) {
			// Network and update failures are rethrown unchecked, so the NetworkException catch in
			// getProfilePicture does not see them.
			throw new RuntimeException(e);
		}
	}

	public ChessUserProfile fetchProfile(String uid) throws NetworkException, AppNeedsUpdateException {
		FirestoreHelper firestoreHelper = new FirestoreHelper();
		List<ChessUserProfile> result = firestoreHelper.findByKey(ChessUserProfile.class, new TextContentItem(uid));
		if (result.size() == 0) {
			return null;
		}
		// Only the first match is used and cached.
		ChessUserProfile profile = result.get(0);
		cacheProfile(uid, profile);
		return profile;
	}

	public ImageComponent getProfilePicture() {
		try {
			Long version = downloadProfilePicture(getCurrentProfile());
			if (version == null) {
				return null;
			}
			// A null profile, a missing pictureVersion, or a not-found answer all end here as a
			// null image.
			return new ImageComponent(version);
		} catch (NetworkException e) {
			return null;
		}
	}

	/**
	 * Returns null when there is no profile, the profile has no pictureVersion or the server
	 * reports not found.
	 */
	public Long downloadProfilePicture(ChessUserProfile p) throws NetworkException {
		try {
			if (p == null || p.pictureVersion == null) {
				return null;
			}
			String url = new UserProfileService().buildPictureUrl(p);
			CachedHttpRequest cachedHttpRequest = new CachedHttpRequest(url, Method.GET);
			cachedHttpRequest.setBypassCache(true);
			cachedHttpRequest.addHeader("idToken", new FirebaseSessionManager().getCurrentSession().idToken);
			return cachedHttpRequest.execute();
		} catch (NotFoundException e) {
			return null;
		}
	}

	public String buildPictureUrl(ChessUserProfile p) {
		FirebaseAuthSession session = new FirebaseSessionManager().getCurrentSession();
		// A new pictureVersion changes the query part; for example, version 3 ends the address
		// with "?3". The path always uses the session uid rather than the profile's id.
		return new ServerUrlProvider().baseUrl() + "/profile-picture/" + session.uid + "?" + p.pictureVersion;
	}

	public void cacheProfile(String userId, ChessUserProfile profile) {
		JSONObject profileMap = loadProfileMap();
		// Reads, changes and writes back the whole map, so an existing entry for the same id is
		// replaced.
		profileMap.put(userId, new JsonBuilder().put("name", profile.name).put("pictureVersion", profile.pictureVersion).build());
		new DocumentWriter().setValue(SessionSetting.CHESS_PROFILES, profileMap.toJSONString());
	}

	
}
