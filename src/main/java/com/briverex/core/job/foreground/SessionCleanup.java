/*
 * When a user is logged in, loads every stored session and deletes those whose lastContact is more
 * than a day old, logging how many were removed.
 */
package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Session;

import app.bridge.AppFacade;

import java.util.List;

/**
 * Deletes sessions whose last contact is older than the session timeout.
 *
 */
public class SessionCleanup extends ForegroundJob {

	public static final long SESSION_TIMEOUT_IN_MS = 1000 * 3600 * 24;

	@Override
	public void doRun() {
		if (AppFacade.isLoggedIn()) {
			Persistency persistency = AppFacade.getPersistency();
			List<Session> sessions = persistency.findWhere(Session.class, null);
			int cleaned = 0;
			for (Session session : sessions) {
				// Sessions without a lastContact are never deleted; the current time is read for
				// each session, so the cutoff moves slightly during the loop.
				if (session.lastContact != null && (System.currentTimeMillis() - session.lastContact > SESSION_TIMEOUT_IN_MS)) {
					cleaned ++;
					persistency.delete(session);
				}
			}
			AppFacade.logDebug("SessionCleanup: cleaned " + cleaned + " sessions.");
		}
	}

}
