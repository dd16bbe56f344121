package com.briverex.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import com.briverex.android.MainApplication;

/** A device start with no user interface: the alarm that the process sets runs the background work. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

	@Test
	public void afterABootTheAlarmStartsTheBackgroundWork() throws Exception {
		MainApplication app = MainApplication.getMainApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("WIKIT").stream().anyMatch(log -> log.msg.contains("applyBackgroundSchedule() already called")));

		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(WebBridge.getSyncIntervalMillis(), alarm.getIntervalMs());
		Field backend = AppFacade.class.getDeclaredField("backend");
		backend.setAccessible(true);
		backend.set(null, null);
		List<Throwable> failures = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		for (int wait = 0; wait < 200 && (backend.get(null) == null || jobRunning()); wait++) {
			Thread.sleep(50);
		}
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertNotNull(backend.get(null));
		assertEquals(List.of(), failures);
	}

	private static boolean jobRunning() {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().startsWith(BackgroundJobReceiver.class.getName()));
	}
}
