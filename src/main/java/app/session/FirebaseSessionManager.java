/*
 * Keeps persisted auth session records for the current app session in step with the id token
 * fetched through AppFacade. With a token, a record is created from an identity toolkit account
 * lookup when none exists, or the latest one has its token replaced when it changed. Without a
 * token, all matching records are deleted. getRefreshedSession then throws, while ensureSession
 * just returns.
 */
package app.session;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.framework.App;
import com.briverex.core.http.Method;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.util.NetworkException;

import app.bridge.AppFacade;
import app.http.JsonHttpRequest;
import app.text.TranslatedText;
import app.settings.DocumentWriter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import filter.AndFilter;
import filter.EqualsFilter;

import lombok.SneakyThrows;

import java.util.List;

public class FirebaseSessionManager {
	private void createSession(String idToken) {
		FirebaseApp app = FirebaseApp.CURRENT_APP;
		// Looks up the account for the token through the identity toolkit getAccountInfo endpoint,
		// keyed by the app's API key.
		String url = "https://www.googleapis.com/identitytoolkit/v3/relyingparty/getAccountInfo?key=" + app.getAPIKey();
		JsonHttpRequest request = new JsonHttpRequest(url, Method.POST) {
			@Override
			protected JSONObject getJsonBody() {
				JSONObject body = new JSONObject();
				body.put("idToken", idToken);
				return body;
			}
		};
		JSONObject json = (JSONObject) request.execute();
		JSONArray users = (JSONArray)json.get("users");
		// Only the first user and its first provider entry are read; an empty list or a missing
		// field makes these lines throw.
		JSONObject userInfo = (JSONObject)users.get(0);
		JSONArray providerUserInfo = (JSONArray) userInfo.get("providerUserInfo");
		JSONObject provider = (JSONObject) providerUserInfo.get(0);
		FirebaseAuthSession session = new FirebaseAuthSession();
		session.sessionId = AppFacade.getSessionId();
		session.app = AppFacade.getApp();
		session.idToken = idToken;
		session.uid = (String) userInfo.get("localId");
		session.displayName = (String) userInfo.get("displayName");
		if (session.displayName == null)
			session.displayName = new TranslatedText("login.anonymous").getText();
		session.email = (String) provider.get("email");
		session.firebaseAuthProvider = FirebaseAuthProvider.fromProvierId((String) provider.get("providerId"));
		session.photoUrl = (String) userInfo.get("photoUrl");
		if (session.photoUrl != null) {
			// Asks for larger profile pictures: Google URLs with /s96-c/ become /s500-c/, and
			// Facebook URLs without a query get ?height=500.
			switch (session.firebaseAuthProvider) {
			case GOOGLE:	
				if (session.photoUrl.contains("/s96-c/")) {
					session.photoUrl = session.photoUrl.replace("/s96-c/", "/s500-c/");
				}
				break;
			case FACEBOOK:
				if (!session.photoUrl.contains("?")) {
					session.photoUrl = session.photoUrl + "?height=500";
				}
				break;	
			default:
				break;
			}			
		}
		AppFacade.getPersistency().insert(session);
	}

	private FirebaseAuthSession findLatestSession(Long sessionId, App app) {
		List<FirebaseAuthSession> sessions = querySessions(sessionId, app);
		if (sessions.size() == 0) {
			return null;
		}
		// The last record in the order findWhere returns counts as the current one.
		return sessions.get(sessions.size() - 1);
	}

	/**
	 * SneakyThrows lets the NetworkException leave without a throws clause; records are cleared
	 * before it is thrown.
	 */
	@SneakyThrows
	private void refreshToken() {
		String idToken = getStoredIdToken();
		if (idToken == null) {
			clearSessions();
			throw new NetworkException();
		}
		updateSessionToken(idToken);
	}

	private void updateSessionToken(String idToken) {
		FirebaseAuthSession session = getCurrentSession();
		if (session == null) {
			AppFacade.logDebug("creating FirebaseAuthSession");
			createSession(idToken);
		} else if (!idToken.equals(session.idToken)) {
			AppFacade.logDebug("refreshed firebase auth id token");
			session.idToken = idToken;
			AppFacade.getPersistency().storeEntity(session);
		}
	}

	/**
	 * Fetching the token can still throw NetworkException.
	 */
	public void ensureSession() throws NetworkException {
		String idToken = getStoredIdToken();
		if (idToken == null) {
			clearSessions();
			return;
		}
		updateSessionToken(idToken);
	}

	public FirebaseAuthSession getRefreshedSession() {
		refreshToken();
		return getCurrentSession();
	}

	public void clearSessions() {
		List<FirebaseAuthSession> list = querySessions(AppFacade.getSessionId(), AppFacade.getApp());
		for (FirebaseAuthSession session : list) {
			AppFacade.getPersistency().delete(session);
		}
		// Household and scrum apps also lose their app state, user and current document id.
		if (AppFacade.getApp() == App.HOUSEHOLD || AppFacade.getApp() == App.SCRUM) {
			AppFacade.resetState();
			AppFacade.resetUser();
			new DocumentWriter().setValue(SessionSetting.CURRENT_DOCUMENT_ID, null);
		}
	}

	private List<FirebaseAuthSession> querySessions(Long sessionId, App app) {
		// Records must match both the session id and the app.
		AndFilter and = new AndFilter(
				new EqualsFilter("sessionId", sessionId),
				new EqualsFilter("app", app));
		return AppFacade.getPersistency().findWhere(FirebaseAuthSession.class, and);
	}

	private String getStoredIdToken() throws NetworkException {
		return AppFacade.fetchIdToken();
	}

	public FirebaseAuthSession getCurrentSession() {
		return findLatestSession(AppFacade.getSessionId(), AppFacade.getApp());
	}

	public boolean hasSession() {
		return getCurrentSession() != null;
	}
}
