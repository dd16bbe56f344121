// Stand-in for the YouTube Android Player API's standalone player intent (youtube.PlayerIntents):
// the video's watch page is opened instead; the key and player options are not used.
package youtube;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlayerIntents {

    public static Intent createVideoIntent(Activity activity, String apiKey, String videoId, int startMillis, boolean autoplay, boolean lightbox) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
