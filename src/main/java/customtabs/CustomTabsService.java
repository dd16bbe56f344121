/*
 * Binder interface for the Custom Tabs browser service as called from the app. Stub.asInterface
 * turns an IBinder into a CustomTabsService: the same-process object if it implements the
 * interface, otherwise a Proxy. Each Proxy method writes the interface token and its arguments
 * into pooled Parcels and sends one transaction with a fixed code. It then reads an exception
 * marker and an int result, where nonzero means true, and recycles both parcels. If transact
 * returns false and a default implementation is set, the call goes to that implementation instead.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface CustomTabsService extends IInterface {

    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras,
                         List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean warmup(long reserved) throws RemoteException;

    boolean validateRelationship(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    public static abstract class Stub extends Binder implements CustomTabsService {

        public static CustomTabsService asInterface(IBinder obj) {
            // A null binder gives null.
            if (obj == null) {
                return null;
            }
            // Not null only when the binder lives in this process and registered itself under this
            // descriptor.
            IInterface iin = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (iin != null && iin instanceof CustomTabsService) {
                return (CustomTabsService) iin;
            }
            // For a remote binder, every call is marshaled through a Proxy.
            return new CustomTabsService.Stub.Proxy(obj);
        }

        public static CustomTabsService getDefaultImpl() {
            // Null unless something assigns sDefaultImpl.
            return CustomTabsService.Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements CustomTabsService {
            /**
             * Every transaction goes through this remote binder, which asBinder also returns.
             */
            private IBinder mRemote;

            /**
             * Cache of the single default implementation of {@link CustomTabsService} for this interface.
             */
            public static CustomTabsService sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback is sent as its binder so the service can call back into this
                    // process; a null callback is sent as null.
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Codes must match the service side: 3 newSession, 4 mayLaunchUrl, 2 warmup,
                    // 10 validateRelationship.
                    boolean _status = mRemote.transact(3, _data, _reply, 0);
                    // If transact reports false and a default implementation exists, the call is
                    // handed to it and the reply is never read.
                    if (!_status && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().newSession(callback);
                    }
                    // Rethrows any exception the service reported before the result is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras,
                                        List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Uses the same flag scheme as the callback stub: 1 followed by the Uri, or 0
                    // for null.
                    if (url != null) {
                        _data.writeInt(1);
                        url.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Uses Parcel's typed-list encoding, so the service must read it with the
                    // matching typed-list call.
                    _data.writeTypedList(otherLikelyBundles);
                    boolean _status = mRemote.transact(4, _data, _reply, 0);
                    if (!_status && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().mayLaunchUrl(callback, url,
                                extras, otherLikelyBundles);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Code 2 carries only this long.
                    _data.writeLong(flags);
                    boolean _status = mRemote.transact(2, _data, _reply, 0);
                    if (!_status && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().warmup(flags);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean validateRelationship(CustomTabsCallback callback, Bundle extras)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // The extras Bundle is sent with the same 1-or-0 flag scheme.
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 10.
                    boolean _status = mRemote.transact(10, _data, _reply, 0);
                    if (!_status && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().validateRelationship(callback, extras);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on forwards the original binder
                // rather than the proxy.
                return mRemote;
            }
        }
    }
}
