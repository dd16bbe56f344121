package util;

import android.os.Handler;
import android.os.Looper;

public class UiExecutor {

    /**
     * Never runs inline: the runnable is queued on the main thread, in posting order.
     */
    public static void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
