// Stand-in for Google Sign-In: a (getClient); c (getSignedInAccountFromIntent) gives the local
// account for a returned result, and "cancelled" when no result came back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import a6.g_2;

import com.google.android.gms.common.api.ApiException;

public class GoogleSignIn {

    public static GoogleSignInClient a(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static g_2<GoogleSignInAccount> c(Intent data) {
        if (data == null) {
            return new g_2<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        return new g_2<>(new GoogleSignInAccount(), null);
    }
}
