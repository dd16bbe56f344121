// Stand-in for Facebook Login's manager: i (getInstance), q (registerCallback), m (logOut), l
// (logInWithReadPermissions), which signs in the one local account at once.
package com.facebook.login;

import android.app.Activity;

import h3.a_2;
import h3.m_2;
import h3.n_2;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private n_2<LoginResult> callback;

    public static LoginManager i() {
        return instance;
    }

    public void q(m_2 callbackManager, n_2<LoginResult> callback) {
        this.callback = callback;
    }

    public void m() {
    }

    public void l(Activity activity, Collection<String> permissions) {
        callback.a(new LoginResult(new a_2("local-facebook-access-token")));
    }
}
