/*
 * Resolves a stored file, named by a JSON public id, to a locally saved bytes id. loadFileBytesId
 * first looks for a persisted cache entry keyed by document, file name and version. On a miss it
 * downloads the file with an HTTP GET carrying a refreshed auth token and storage headers, saves
 * the bytes and records a cache entry.
 */
package app.session;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.http.Method;
import com.briverex.core.persistency.beans.CacheElement;
import com.briverex.core.persistency.beans.FirebaseAuthSession;

import app.util.TimeUtil;

import app.bridge.AppFacade;
import app.http.BytesHttpRequest;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.Serializable;

public class FileCacheService implements Serializable {
	
	/**
	 * getRefreshedSession runs on every download and can throw when no id token is available,
	 * before any header is set.
	 */
	private void addStorageParams(String documentId, String storageKey, BytesHttpRequest request) {
		FirebaseSessionManager sessionManager = new FirebaseSessionManager();
		FirebaseAuthSession firebaseAuthSession = sessionManager.getRefreshedSession();
		String idToken = firebaseAuthSession.idToken;
		request.addHeader("idToken", idToken);
		request.addHeader("documentId", documentId);
		request.addHeader("bucket", FirebaseApp.CURRENT_APP.getBucket());
		request.addHeader("fileName", storageKey);
	}
	
	private void saveCacheEntry(String key, Long bytesId) {
		CacheElement cacheElement = new CacheElement();
		cacheElement.bytesId = bytesId;
		cacheElement.key = key;
		// Validity is the insert time plus TimeUtil.minutesToMillis(30L).
		cacheElement.validUntil = System.currentTimeMillis() + TimeUtil.minutesToMillis(30L);
		AppFacade.getPersistency().insert(cacheElement);
	}
	
	public Long loadFileBytesId(String publicId) {
		CacheElement cacheElement = findCacheElement(publicId);
		if (cacheElement != null) {
			AppFacade.logDebug("Cache hit for " + publicId);
			return cacheElement.bytesId;
		} else {
			AppFacade.logDebug("Cache miss for key " + publicId);
			String url = FirebaseApp.CURRENT_APP.getFileGetUrl();
			BytesHttpRequest request = new BytesHttpRequest(url, Method.GET);
			String documentId = getCurrentDocumentId();
			StoredFileMeta storedFileMeta = new StoredFileMeta(publicId);
			// Key and storage path both use the current document id; the path is
			// documentId/fileName, without the version.
			String key = buildCacheKey(documentId, storedFileMeta);
			String fileName = documentId + "/" + storedFileMeta.fileName;
			addStorageParams(documentId, fileName, request);
			Long bytesId = null;
			try {
				// bytesId is assigned before the cache insert, so if only the insert fails the
				// saved id is still returned.
				bytesId = AppFacade.saveBytes(request.execute());
				saveCacheEntry(key, bytesId);
			} catch (RuntimeException ex) {
				// A failed download is only logged and not cached; null is returned below.
				AppFacade.logError(ex);
			}
			return bytesId;
		}
	}
	
	public CacheElement findCacheElement(String publicId) {
		// Because the version is part of the key, a new version of the same file misses the cache.
		String key = buildCacheKey(getCurrentDocumentId(), new StoredFileMeta(publicId));
		return CacheElement.getCacheElement(key);
	}

	private String getCurrentDocumentId() {
		return ApplicationController.getApplicationController().getCurrentDocumentId();
	}

	public static class StoredFileMeta {
		public final String fileName;
		public final Long version;
		
		public StoredFileMeta(String publicId) {
			// json-simple returns integers as Long, hence the cast for version; a missing key
			// leaves that field null, and input that is not a JSON object makes the cast or the
			// get throw.
			JSONObject json = (JSONObject) JSONValue.parse(publicId);
			fileName = (String) json.get("fileName");
			version = (Long) json.get("version");
		}
	}
	
	private String buildCacheKey(String documentId, StoredFileMeta storedFileMeta) {
		// Example: document d1, file a.png, version 3 gives "firebase storage d1 a.png 3".
		return "firebase storage " + documentId + " " + storedFileMeta.fileName + " " + storedFileMeta.version;
	}
}
