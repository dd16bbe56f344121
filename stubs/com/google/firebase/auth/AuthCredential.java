// Stand-in for Firebase Auth's credential: the provider it comes from.
package com.google.firebase.auth;

public class AuthCredential {

    final String providerId;

    public AuthCredential(String providerId) {
        this.providerId = providerId;
    }
}
