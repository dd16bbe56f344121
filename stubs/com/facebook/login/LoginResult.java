// Stand-in for Facebook Login's result: a (getAccessToken).
package com.facebook.login;

import h3.a_2;

public class LoginResult {

    private final a_2 accessToken;

    public LoginResult(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    public a_2 a() {
        return accessToken;
    }
}
