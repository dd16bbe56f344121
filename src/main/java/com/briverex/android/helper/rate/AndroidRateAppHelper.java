/*
 * Asks the Play in-app review API to show a rating prompt over the main activity. It first asks
 * for a ReviewInfo asynchronously, then uses that result to launch the review flow, logging each
 * stage.
 */
package com.briverex.android.helper.rate;

import com.briverex.android.MainActivity;
import com.briverex.android.helper.AndroidHelper;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import app.util2.AppLog;

public class AndroidRateAppHelper extends AndroidHelper {

    public void requestRateApp() {
        AppLog.logInfo("requestRateApp called");
        MainActivity mainActivity = getMainActivity();
        // With no main activity nothing further happens, and only the first log line is written.
        if (mainActivity != null) {
            AppLog.logInfo("mainActivity != null");
            ReviewManager manager = ReviewManagerFactory.create(mainActivity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                // A failed request ends here without a log line and without launching the flow.
                if (task.isSuccessful()) {
                    AppLog.logInfo("Got ReviewInfo");
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    // The launch needs both the activity and the ReviewInfo from the first task.
                    // When the flow completes, it is only logged, and no outcome is read.
                    Task<Void> flow = manager.launchReviewFlow(mainActivity, reviewInfo);
                    flow.addOnCompleteListener(flowTask -> {
                        AppLog.logInfo("Flow complete");
                    });
                }
            });
        }
    }
}
