// Stand-in for Firebase Auth's sign-in result.
package com.google.firebase.auth;

public class AuthResult {

    private final AuthCredential credential;

    public AuthResult(AuthCredential credential) {
        this.credential = credential;
    }

    public AuthCredential getCredential() {
        return credential;
    }
}
