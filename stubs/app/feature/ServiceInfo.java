// Stand-in for the Play services value ServiceInfoCreator makes (app.feature.ServiceInfo).
package app.feature;

import android.os.IBinder;

public class ServiceInfo {
    public final String text;
    public final IBinder binder;
    public final boolean field3;
    public final boolean field4;

    public ServiceInfo(String text, IBinder binder, boolean field3, boolean field4) {
        this.text = text;
        this.binder = binder;
        this.field3 = field3;
        this.field4 = field4;
    }
}
