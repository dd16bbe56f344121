// Stand-in for Google Play services availability (feature.UrlEncoder = GoogleApiAvailability):
// the services count as available (0 = success), so there is nothing to make available.
package feature;

import android.app.Activity;
import android.content.Context;

public class UrlEncoder {

    private static final UrlEncoder instance = new UrlEncoder();

    public static UrlEncoder getInstance() {
        return instance;
    }

    public int checkAvailability(Context context) {
        return 0;
    }

    public void makeAvailable(Activity activity) {
    }
}
