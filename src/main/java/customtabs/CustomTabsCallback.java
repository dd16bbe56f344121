/*
 * Binder interface for callbacks that a Custom Tabs browser sends to the app, with a Stub that
 * receives the transactions on the app side. onTransact answers the descriptor query, checks the
 * interface token on each call, reads the arguments in a fixed order and calls the abstract method
 * for that transaction code. Codes without a case go to Binder. A nullable Bundle or Uri travels
 * as an int flag followed, when the flag is nonzero, by the object itself. Subclasses implement
 * the six callback methods.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {
    void onNavigationEvent(int navigationEvent, Bundle extras);

    void onExtraCallback(String callbackName, Bundle args);

    void onPostMessage(String message, Bundle extras);

    void onMessageChannelReady(Bundle extras);

    void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras);

    Bundle onExtraCallbackWithResult(String callbackName, Bundle args);

    abstract class Stub extends Binder implements CustomTabsCallback {

        public Stub() {
            // Registers this object under the descriptor, so a same-process queryLocalInterface
            // returns it directly.
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Binder sends this query to learn which interface the binder implements.
                case IBinder.INTERFACE_TRANSACTION -> {
                    reply.writeString("android.support.customtabs.ICustomTabsCallback");
                    return true;
                }
                // Codes without a case here go to Binder's default handling, which covers its own
                // system codes and returns false for others.
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
                // Code 2 carries an int navigation event, then an optional Bundle.
                case 2 -> {
                    // Throws SecurityException if the caller wrote a different interface token.
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    int _arg0 = data.readInt();
                    Bundle _arg1;
                    // A nonzero flag means a Bundle follows; 0 means null.
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    onNavigationEvent(_arg0, _arg1);
                    // Writes the no-exception marker that the caller's readException expects
                    // before any result.
                    reply.writeNoException();
                    return true;
                }
                // Code 3 carries a String message and an optional Bundle.
                case 3 -> {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String _arg0 = data.readString();
                    Bundle _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    onPostMessage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Code 4 carries only an optional Bundle.
                case 4 -> {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    Bundle _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onMessageChannelReady(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Codes do not follow the declaration order: 5 is onExtraCallback.
                case 5 -> {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String _arg0 = data.readString();
                    Bundle _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    onExtraCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Code 6 reads its arguments in this order: int relation, optional Uri, boolean,
                // optional Bundle.
                case 6 -> {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    int _arg0 = data.readInt();
                    Uri _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // Booleans travel as ints, and any nonzero value is true.
                    boolean _arg2 = data.readInt() != 0;
                    Bundle _arg3;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    onRelationshipValidationResult(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                // The only call that returns a value. After the no-exception marker, the result
                // Bundle is written with the same flag scheme.
                case 7 -> {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String _arg0 = data.readString();
                    Bundle _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Bundle _result = onExtraCallbackWithResult(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag marks the Bundle as being written as a return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            // A local Binder is its own binder.
            return this;
        }
    }
}
