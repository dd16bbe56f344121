/*
 * Binder interface for wrapped objects. asInterface returns the in-process implementation when the
 * binder carries one under the shared descriptor, wraps the binder in a proxy otherwise, and
 * returns null for a null binder.
 */
package app.objectwrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

	abstract class ObjectWrapperStub extends binder.BinderStub implements ObjectWrapper{

		public static ObjectWrapper asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
			if (localInterface instanceof ObjectWrapper) {
				return (ObjectWrapper) localInterface;
			}
			// remote binder: wrap it in a proxy
			return new ObjectWrapperProxy(iBinder);
		}


		public ObjectWrapperStub() {
			super("com.google.android.gms.dynamic.IObjectWrapper");
		}

	}



}
