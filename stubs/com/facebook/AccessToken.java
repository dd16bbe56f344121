// Stand-in for Facebook's access token: getCurrentAccessToken (nobody is logged in to Facebook
// here), getToken.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
