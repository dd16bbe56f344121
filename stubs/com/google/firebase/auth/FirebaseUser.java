// Stand-in for Firebase Auth's user: u (getIdToken) gives the local account's id token for the
// provider it signed in with (standin.LocalAccount), r (delete) deletes the account.
package com.google.firebase.auth;

import a6.g_2;

import standin.LocalAccount;

public class FirebaseUser {

    private final String providerId;

    FirebaseUser(String providerId) {
        this.providerId = providerId;
    }

    public g_2<GetTokenResult> u(boolean forceRefresh) {
        return new g_2<>(new GetTokenResult(LocalAccount.idToken(providerId)), null);
    }

    public g_2<Void> r() {
        FirebaseAuth.getInstance().deleted(this);
        return new g_2<>(null, null);
    }
}
