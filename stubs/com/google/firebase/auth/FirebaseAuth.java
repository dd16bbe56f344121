// Stand-in for Firebase Auth: one local account. h (signInWithCredential) and j (sign-in with a
// provider) sign it in, c (getCurrentUser) gives it or null, i (signOut) signs it out, e
// (getPendingAuthResult) finds no pending sign-in.
package com.google.firebase.auth;

import android.app.Activity;

import a6.g_2;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser c() {
        return currentUser;
    }

    public g_2<AuthResult> e() {
        return null;
    }

    public g_2<AuthResult> h(AuthCredential credential) {
        currentUser = new FirebaseUser(credential.providerId);
        return new g_2<>(new AuthResult(credential), null);
    }

    public g_2<AuthResult> j(Activity activity, OAuthProvider provider) {
        return h(new AuthCredential(provider.providerId));
    }

    public void i() {
        currentUser = null;
    }

    void deleted(FirebaseUser user) {
        if (currentUser == user) {
            currentUser = null;
        }
    }
}
