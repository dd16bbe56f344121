/*
 * Base sign-in helper that declares ID-token retrieval, Google, Facebook and Apple login, account
 * deletion and logout. Every method here throws IllegalStateException, so a working call needs an
 * overriding subclass such as AndroidAuthFirebaseHelperImpl.
 */
package com.briverex.android.helper.auth;

import com.briverex.android.helper.AndroidHelper;

import callback.Action;
import callback.ValueConsumer;

public class AndroidAuthFirebaseHelper extends AndroidHelper {
	public void getFirebaseIdToken(ValueConsumer<String> callBack) {
		throw new IllegalStateException();
	}

	public void loginGoogle() {
		throw new IllegalStateException();
	}

	public void loginFacebook() {
		throw new IllegalStateException();
	}

	public void loginApple() {
		throw new IllegalStateException();
	}

	public void deleteAccount(Action callBackSuccess, Action callBackError) {
		throw new IllegalStateException();
	}

	public void logoutFirebase() {
		throw new IllegalStateException();
	}

}
