// Stand-in for Firebase Auth's sign-in result: f (getCredential).
package com.google.firebase.auth;

public class AuthResult {

    private final AuthCredential credential;

    public AuthResult(AuthCredential credential) {
        this.credential = credential;
    }

    public AuthCredential f() {
        return credential;
    }
}
