// Stand-in for the Play services value ProxyInfoCreator makes (app.feature.ProxyInfo).
package app.feature;

import android.os.IBinder;

public class ProxyInfo {
    public final String text;
    public final boolean field2;
    public final boolean field3;
    public final IBinder binder;
    public final boolean field5;

    public ProxyInfo(String text, boolean field2, boolean field3, IBinder binder, boolean field5) {
        this.text = text;
        this.field2 = field2;
        this.field3 = field3;
        this.binder = binder;
        this.field5 = field5;
    }
}
