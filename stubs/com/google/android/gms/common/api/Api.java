// Stand-in for Play services' Api: a named API with the builder of its clients and their key.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import client.ClientSettings;
import connection.ConnectionCallbacks;
import connection.FailureListener;

public class Api<O> {
    private final String name;
    private final AbstractClientBuilder clientBuilder;
    private final ClientKey<?> clientKey;

    public Api(String name, AbstractClientBuilder clientBuilder, ClientKey<?> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /**
     * Empty here; Play services' Client declares connect, disconnect and other connection methods.
     */
    public interface Client {
    }

    public static final class ClientKey<C extends Client> {
    }

    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                ConnectionCallbacks callbacks, FailureListener failureListener);
    }
}
