// Stand-in for Firebase Auth's user: getIdToken gives the local account's id token for the provider
// it signed in with (standin.LocalAccount), delete deletes the account, so that the next sign-in
// makes a new one. Deleting is a server call: its listener runs a moment later on the main thread,
// and it is refused when the sign-in is older than five minutes (the user must sign in again first).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import standin.LocalAccount;

public class FirebaseUser {

    private static final long RECENT_SIGN_IN_MILLIS = 5 * 60 * 1000;

    private static final long SERVER_ANSWER_MILLIS = 300;

    private final String providerId;

    private final long signedInAt = SystemClock.elapsedRealtime();

    FirebaseUser(String providerId) {
        this.providerId = providerId;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return new Task<>(new GetTokenResult(LocalAccount.idToken(providerId)), null);
    }

    public Task<Void> delete() {
        Exception refusal = SystemClock.elapsedRealtime() - signedInAt > RECENT_SIGN_IN_MILLIS
                ? new IllegalStateException("requires a recent sign-in") : null;
        return new Task<Void>(null, refusal) {
            @Override
            public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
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
