/*
 * Starts the app as after a device boot, with no activity.
 */
package com.briverex.android.background;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.briverex.android.MainApplication;

/** A device start with no user interface: chess has no background job, so the process sets no alarm for it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

	@Test
	public void afterABootNoAlarmIsSet() {
		MainApplication app = MainApplication.getMainApplication();
		// The boot broadcast is limited to the app's own package.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		// Idling the main looper runs the receiver before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The log shows the schedule had already been applied, and the AlarmManager holds no
		// alarm.
		assertTrue(ShadowLog.getLogsForTag("WIKIT").stream().anyMatch(log -> log.msg.contains("applyBackgroundSchedule() already called")));
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}
}
