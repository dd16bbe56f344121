/*
 * Runs a subclass's doRun on its own thread and logs the start, the elapsed time and any exception
 * instead of rethrowing it.
 */
package com.briverex.core.job;

import app.bridge.AppFacade;

import java.io.Serializable;

public abstract class ForegroundJob implements Runnable, Serializable {
	
	/**
	 * Last thread started by trigger; kept so that calling trigger again while that thread is
	 * alive is skipped instead of starting a second run of this instance.
	 */
	private Thread thread;

	@Override
	public final void run() {
		long startTime = System.currentTimeMillis();
		try {
			AppFacade.logDebug("starting job " + this.getClass().getSimpleName());
			doRun();
		} catch (Exception e) {
			AppFacade.logError(e);
		} finally {
			long reqTime = System.currentTimeMillis() - startTime;
			AppFacade.logDebug("finished job " + this.getClass().getSimpleName() + " in " + reqTime + " ms.");
		}
	}

	public abstract void doRun();

	public final void trigger() {
		if (thread != null && thread.isAlive()) {
			AppFacade.logDebug("Thread " + this.getClass().getSimpleName() + " is still running!");
		} else {
			thread = new Thread(this);
			thread.start();
		}
	}


}
