// Stand-in for the Play services base binder stub (binder.BinderStub): a local Binder that answers
// queryLocalInterface for its descriptor with itself.
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
