// Stand-in for Firebase Auth's Google provider: a (getCredential).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential a(String idToken, String accessToken) {
        return new AuthCredential("google.com");
    }
}
