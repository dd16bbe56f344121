/*
 * Deletes cache elements whose validUntil lies more than an hour in the past, one delete per
 * element, and logs how many were removed.
 */
package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.CacheElement;

import app.util.TimeUtil;

import app.bridge.AppFacade;

import java.util.List;

import filter.LessThanFilter;

/**
 * Cleanup of cache elements which have expired.
 *
 */
public class CacheCleanupJob extends ForegroundJob {

	@Override
	public void doRun() {
		Persistency persistency = AppFacade.getPersistency();
		// Because of the hour of grace, an element valid until 10:00 is only removed by runs after
		// 11:00.
		List<CacheElement> cacheElements = AppFacade.getPersistency().findWhere(CacheElement.class, 
				new LessThanFilter("validUntil", System.currentTimeMillis() - TimeUtil.minutesToMillis(60L)));
		for (CacheElement ce : cacheElements) {
			persistency.delete(ce);
		}
		AppFacade.logDebug("CacheCleanupJob: cleaned " + cacheElements.size() + " cacheElements.");
	}

}
