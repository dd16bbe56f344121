// Stand-in for the Play services value ServiceInfoCreator makes (app.feature.ServiceInfo).
package app.feature;

import android.os.IBinder;

public class ServiceInfo {

    public ServiceInfo(String text, IBinder binder, boolean field3, boolean field4) {
    }
}
