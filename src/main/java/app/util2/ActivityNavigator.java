package app.util2;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;

public class ActivityNavigator {

	// Activities that were the root of their task when they started another activity.
	private static final List<Activity> rootActivities = new LinkedList<>();

	public static void startActivity(Activity sourceActivity, Class<?> nextActivityClass) {
		startActivityClearingRoots(sourceActivity, nextActivityClass, false);
	}

	public static void startActivityClearingRoots(Activity sourceActivity, Class<?> nextActivityClass, boolean makeNewRoot) {
		Intent intent = new Intent(sourceActivity, nextActivityClass);
		// If the target activity is already in this task, the activities above it are finished and
		// it comes to the front instead of a new instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		sourceActivity.startActivity(intent);

		if (makeNewRoot) {
			// Finishing is asynchronous, so these entries stay in the list until a later call
			// finds them destroyed.
			for (Activity rootActivity : rootActivities) {
				AppLog.logInfo("Removing old Task Root " + rootActivity.getClass().getSimpleName());
				rootActivity.finishAndRemoveTask();
			}

		}

		// Clear inactive root tasks
		for (Activity activity : new LinkedList<>(rootActivities)) {
			// The loop walks a copy, so removing entries here does not disturb the iteration.
			if (activity.isDestroyed()) {
				rootActivities.remove(activity);
			}
		}

		// Remember the source activity when it is the root of its task.
		if (sourceActivity.isTaskRoot()) {
			AppLog.logInfo("Adding Task Root " + sourceActivity.getClass().getSimpleName());
			rootActivities.add(sourceActivity);
		}
	}
}
