/*
 * Reads a locally persisted copy of a remote document. It first finds the most recent successful
 * RemoteSearchRequest for the current session, document id and entity simple name. When the
 * entity's RemoteDocumentConfiguration requires a token, it also filters by the signed-in uid. It
 * then loads the first entity of the requested type linked to that request. A shared instance is
 * available through getInstance.
 */
package app.firestore;

import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.annotation.RemoteDocumentConfiguration;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.RemoteSearchRequestState;
import com.briverex.core.remote.FirestoreHelper;
import com.briverex.core.remote.beans.RemoteDocumentBase;

import app.bridge.AppFacade;

import filter.AndFilter;
import filter.EqualsFilter;

import ordering.OrderItem;

import java.util.Arrays;
import java.util.LinkedList;

public class FirestoreReader {

	private final static FirestoreReader instance = new FirestoreReader();
	private final FirestoreHelper helper;

	public FirestoreReader() {
		this.helper = new FirestoreHelper();
	}

	/**
	 * Returns null when there is no auth session. A token-requiring read then filters on a null
	 * uid.
	 */
	private String currentUid() {
		FirebaseAuthSession session = ApplicationController.getApplicationController().getFirebaseAuthSession();
		if (session == null) {
			return null;
		}
		return session.uid;
	}

	/**
	 * Reads the annotation from the entity class registered for the type. If the annotation is
	 * absent, config is null and readRequiresToken throws.
	 */
	private <T extends RemoteDocumentBase> boolean requiresToken(Class<T> type) {
		var config = AppFacade.getPersistency().getConnection().getEntityClass(type)
				.getAnnotation(RemoteDocumentConfiguration.class);
		return config.readRequiresToken();
	}

	@SuppressWarnings("unchecked")
	public <T extends RemoteDocumentBase> T readDocument(Class<T> type, String id) {
		var list = new LinkedList<EqualsFilter>(
				Arrays.asList(new EqualsFilter("sessionId", AppFacade.getSessionId()),
						new EqualsFilter("documentId", id), new EqualsFilter("remoteSearchRequestState", RemoteSearchRequestState.OK),
						new EqualsFilter("localEntityName", type.getSimpleName())));
		if (requiresToken(type)) {
			list.add(new EqualsFilter("uid", currentUid()));
		}
		var filter = new AndFilter(list);
		// Sorting by updateTime descending with limit 1 picks the newest matching request when
		// several exist.
		var result = AppFacade.getPersistency().findWhereLimited(RemoteSearchRequest.class, filter,
				new OrderItem("updateTime", Order.DESCENDING), 1);
		if (result.size() > 0) {
			var remoteSearchRequest = (RemoteSearchRequest) result.get(0);
			// Takes the first entity linked to that request. The method returns null when either
			// lookup finds nothing.
			var ret = AppFacade.getPersistency().findWhere(type,
					new EqualsFilter(
							"remoteSearchRequestId", remoteSearchRequest.id));
			if (ret.size() > 0) {
				return (T) ret.get(0);
			}
		}
		return null;
	}

	public static FirestoreReader getInstance() {
		return instance;
	}

}
