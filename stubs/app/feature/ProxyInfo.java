// Stand-in for the Play services value ProxyInfoCreator makes (app.feature.ProxyInfo).
package app.feature;

import android.os.IBinder;

public class ProxyInfo {

    public ProxyInfo(String text, boolean field2, boolean field3, IBinder binder, boolean field5) {
    }
}
