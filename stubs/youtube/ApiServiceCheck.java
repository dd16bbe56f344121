// Stand-in for the YouTube Android Player API's service check (youtube.ApiServiceCheck): there is
// no YouTube player service in this build.
package youtube;

import android.content.Context;

import com.google.android.youtube.player.YouTubeInitializationResult;

public class ApiServiceCheck {

    public static YouTubeInitializationResult getAvailability(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
