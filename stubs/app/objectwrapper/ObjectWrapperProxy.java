// Stand-in for the Play services IObjectWrapper proxy (app.objectwrapper.ObjectWrapperProxy): an
// ObjectWrapper over a binder of another process.
package app.objectwrapper;

import android.os.IBinder;

public class ObjectWrapperProxy implements ObjectWrapper {
    private final IBinder binder;

    public ObjectWrapperProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
