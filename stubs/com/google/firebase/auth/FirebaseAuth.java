// Stand-in for Firebase Auth: one local account. signInWithCredential and
// startActivityForSignInWithProvider sign it in, getCurrentUser gives it or null, signOut signs it
// out, getPendingAuthResult finds no pending sign-in.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        currentUser = new FirebaseUser(credential.providerId);
        return new Task<>(new AuthResult(credential), null);
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return signInWithCredential(new AuthCredential(provider.providerId));
    }

    public void signOut() {
        currentUser = null;
    }

    void deleted(FirebaseUser user) {
        if (currentUser == user) {
            currentUser = null;
        }
    }
}
