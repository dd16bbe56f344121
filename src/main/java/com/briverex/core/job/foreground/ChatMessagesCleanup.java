/*
 * Deletes chat session messages whose timestamp is older than NUMBER_OF_DAYS days, one by one, and
 * logs the count.
 */
package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.SessionMessage;

import app.util.TimeUtil;

import app.bridge.AppFacade;

import java.util.List;

import filter.LessThanFilter;

public class ChatMessagesCleanup extends ForegroundJob {

	/**
	 * Retention window in days, passed to TimeUtil.days; a message exactly at the boundary is kept
	 * because the filter is strictly less-than.
	 */
	public static final int NUMBER_OF_DAYS = 28;

	@Override
	public void doRun() {
		Persistency persistency = AppFacade.getPersistency();
		List<SessionMessage> sessionMessages = AppFacade.getPersistency().findWhere(SessionMessage.class, 
				new LessThanFilter("timestamp", System.currentTimeMillis() - TimeUtil.days(NUMBER_OF_DAYS)));
		for (SessionMessage sessionMessage : sessionMessages) {
			persistency.delete(sessionMessage);
		}
		AppFacade.logDebug("ChatMessagesCleanup: cleaned " + sessionMessages.size() + " sessionMessages.");
	}

}
