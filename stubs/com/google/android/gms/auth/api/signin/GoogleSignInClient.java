// Stand-in for Google Sign-In's client: r (signOut) and p (getSignInIntent).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import a6.g_2;

public class GoogleSignInClient {

    public g_2<Void> r() {
        return new g_2<>(null, null);
    }

    public Intent p() {
        return new Intent(GoogleSignInClient.class.getName());
    }
}
