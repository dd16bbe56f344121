// Stand-in for Firebase Auth's user: u (getIdToken) gives the local account's id token for the
// provider it signed in with (standin.LocalAccount), r (delete) deletes the account, so that the next
// sign-in makes a new one. Deleting is a server call: its listener runs a moment later on the main
// thread, and it is refused when the sign-in is older than five minutes (the user must sign in again
// first).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import a6.g_2;

import standin.LocalAccount;

public class FirebaseUser {

    private static final long RECENT_SIGN_IN_MILLIS = 5 * 60 * 1000;

    private static final long SERVER_ANSWER_MILLIS = 300;

    private final String providerId;

    private final long signedInAt = SystemClock.elapsedRealtime();

    FirebaseUser(String providerId) {
        this.providerId = providerId;
    }

    public g_2<GetTokenResult> u(boolean forceRefresh) {
        return new g_2<>(new GetTokenResult(LocalAccount.idToken(providerId)), null);
    }

    public g_2<Void> r() {
        Exception refusal = SystemClock.elapsedRealtime() - signedInAt > RECENT_SIGN_IN_MILLIS
                ? new IllegalStateException("requires a recent sign-in") : null;
        return new g_2<Void>(null, refusal) {
            @Override
            public g_2<Void> b(OnComplete<Void> listener) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (refusal == null) {
                        LocalAccount.delete();
                        FirebaseAuth.getInstance().deleted(FirebaseUser.this);
                    }
                    listener.onComplete(this);
                }, SERVER_ANSWER_MILLIS);
                return this;
            }
        };
    }
}
