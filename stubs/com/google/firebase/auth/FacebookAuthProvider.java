// Stand-in for Firebase Auth's Facebook provider: a (getCredential).
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential a(String accessToken) {
        return new AuthCredential("facebook.com");
    }
}
