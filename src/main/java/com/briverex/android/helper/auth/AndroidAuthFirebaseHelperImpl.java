/*
 * Signs users into Firebase Auth with Google, Facebook or Apple and serves the current user's ID
 * token. onCreateMainActivityAppRunning builds the Google client and registers the Facebook
 * callback. loginGoogle and loginFacebook start provider screens whose results return through
 * onActivityResult, while loginApple runs Firebase's own provider flow. Every path ends in
 * signInWithCredential, which signs in, fetches a token and races a five-second timer through a
 * shared flag. Errors go to WebBridge as network errors or reported errors.
 */
package com.briverex.android.helper.auth;

import com.google.android.gms.tasks.Task;

import android.content.Intent;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.util2.AppLog;

import com.briverex.android.MainActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;

import callback.Action;
import callback.ValueConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AndroidAuthFirebaseHelperImpl extends AndroidAuthFirebaseHelper {

	private final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

	// Thread pool executor for the async Firebase ID token retrieval
	private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR =
			new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

	// Google
	private GoogleSignInClient googleSignInClient;

	// Facebook
	private CallbackManager callbackManager;

	/**
	 * This is the only place that sets googleSignInClient and callbackManager: loginGoogle needs
	 * the client, and onActivityResult forwards Facebook results only once the manager exists. The
	 * Google options request an ID token for the app's client id, which onActivityResult turns
	 * into a Firebase credential.
	 */
	public void onCreateMainActivityAppRunning(MainActivity mainActivity) {
		// Google Login
		var googleSignInOptions = new GoogleSignInOptions
				.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken( AppFacade.getApp().getAndoidGoogleLoginClientId())
				.requestEmail()
				.build();
		googleSignInClient = GoogleSignIn.getClient(mainActivity, googleSignInOptions);

		// Facebook Login callback
		callbackManager = CallbackManager.Factory.create();
		// Facebook outcomes arrive here after onActivityResult forwards the result to
		// callbackManager. Success turns the token into a Firebase credential, cancel refreshes
		// the home page, and errors are split into network and other errors.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {
				AppLog.logInfo("onSuccess");
				handleFacebookAccessToken(loginResult.getAccessToken());
			}

			@Override
			public void onCancel() {
				AppLog.logInfo("onCancel");
				WebBridge.refreshHomeAsync();
			}

			@Override
			public void onError(FacebookException error) {
				// A message ending in ERR_INTERNET_DISCONNECTED is shown as a network error; any
				// other error is reported.
				AppLog.logInfo("onError:" + error.getMessage());
				// Facebook With Airplane Mode
				if (error.getMessage().endsWith("ERR_INTERNET_DISCONNECTED")) {
					WebBridge.showNetworkErrorAsync();
				} else {
					WebBridge.reportErrorAsync(error);
				}
			}

		});
	}

	/**
	 * With no signed-in user, the consumer gets null at once on the calling thread. Otherwise the
	 * token is requested without forcing a refresh. The token, or null on failure, is delivered on
	 * the one-thread pool, so consumers run off the main thread and one at a time.
	 */
	@Override
	public void getFirebaseIdToken(ValueConsumer<String> consumer) {
		FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

		if (firebaseUser == null) {
			consumer.accept(null);
		} else {
			Task<GetTokenResult> task = firebaseUser.getIdToken(false);
			task.addOnCompleteListener(THREAD_POOL_EXECUTOR, getIdTokenTask -> {
				if (getIdTokenTask.isSuccessful()) {
					AppLog.logInfo("Got token");
					consumer.accept(getIdTokenTask.getResult().getToken());
				} else {
					AppLog.logInfo("Could not retrieve token");
					consumer.accept(null);
				}
			});
		}

	}

	/**
	 * With no signed-in user, the error callback runs immediately. Otherwise exactly one of the
	 * two callbacks runs when the delete task completes.
	 */
	@Override
	public void deleteAccount(Action callBackSuccess, Action callBackError) {
		FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

		if (firebaseUser == null) {
			callBackError.call();
		} else {
			firebaseUser.delete().addOnCompleteListener(t -> {
				if (t.isSuccessful()) {
					callBackSuccess.call();
				} else {
					callBackError.call();
				}
			});
		}

	}


	/**
	 * Signs out of the Google client before building the sign-in intent. Request code 111 is what
	 * onActivityResult matches to pick out the Google result.
	 */
	@Override
	public void loginGoogle() {
		googleSignInClient.signOut();
		Intent signInIntent = googleSignInClient.getSignInIntent();
		getMainActivity().startActivityForResult(signInIntent, 111);
	}

	/**
	 * Logs out any existing Facebook session, then asks for the public_profile and email read
	 * permissions. The result reaches the callback registered in onCreateMainActivityAppRunning.
	 */
	public void loginFacebook() {
		if (AccessToken.getCurrentAccessToken() != null) {
			LoginManager.getInstance().logOut();
		}
		LoginManager.getInstance().logInWithReadPermissions(getMainActivity(), Arrays.asList("public_profile", "email"));
	}

	/**
	 * Requests the name scope. If Firebase already holds a pending provider result, that result is
	 * used instead of starting a second flow. Both paths pass the credential to
	 * signInWithCredential and report failures.
	 */
	@Override
	public void loginApple() {
		OAuthProvider.Builder provider =
				OAuthProvider.newBuilder("apple.com");

		List<String> scopes = new ArrayList<>();
		scopes.add("name");
		provider.setScopes(scopes);

		Task<AuthResult> pendingResultTask = firebaseAuth.getPendingAuthResult();
		if (pendingResultTask != null) {
			pendingResultTask
				.addOnSuccessListener(authResult -> {
					signInWithCredential(authResult.getCredential());
				})
				.addOnFailureListener(e -> {
					WebBridge.reportErrorAsync(e);
				});
		} else {
			firebaseAuth
			.startActivityForSignInWithProvider(getMainActivity(), provider.build())
			.addOnSuccessListener(authResult -> {
				signInWithCredential(authResult.getCredential());
			})
			.addOnFailureListener(e -> {
				WebBridge.reportErrorAsync(e);
			});
		}

	}


	/**
	 * Signs in on the activity's listener, then fetches the ID token; the web login runs only
	 * after the token succeeds. The set is a one-shot flag shared with the timer thread, and
	 * firebaseLogin or the timeout event runs only while it is still empty. For example, if the
	 * token arrives after six seconds, the timer has already added its entry, so the user sees a
	 * network error and firebaseLogin is skipped.
	 */
	private void signInWithCredential(AuthCredential credential) {

		Set<Object> loginProcedureFinished = new HashSet<>();
		firebaseAuth.signInWithCredential(credential)
		.addOnCompleteListener(getMainActivity(), iSignInTask -> {
			if (iSignInTask.isSuccessful()) {
				firebaseAuth.getCurrentUser().getIdToken(false).addOnCompleteListener(iGetTokenTask -> {
					if (iGetTokenTask.isSuccessful()) {
						if (loginProcedureFinished.size() == 0) {
							loginProcedureFinished.add(new Object());
							WebBridge.runInContext(WebBridge::firebaseLogin);
						}
					} else {
						loginProcedureFinished.add(new Object());
						var error = iGetTokenTask.getException();
						if (error instanceof FirebaseNetworkException) {
							WebBridge.showNetworkErrorAsync();
						} else {
							WebBridge.reportErrorAsync(error);
						}
					}
				});

			} else {
				loginProcedureFinished.add(new Object());

				var error = iSignInTask.getException();
				if (error instanceof FirebaseNetworkException) {
					WebBridge.showNetworkErrorAsync();
				} else {
					WebBridge.reportErrorAsync(error);
				}
			}
		});
		/**
		 * If the login procedure has not finished after 5 seconds, track a timeout and show a
		 * network error
		 */
		(new Thread(() -> {
			// An interruption during the five-second sleep is logged as a crash and no timeout is
			// reported.
			try {
				Thread.sleep(5 * 1000);
				if (loginProcedureFinished.size() == 0) {
					loginProcedureFinished.add(new Object());
					AppFacade.trackEvent("firebase_login_android_timeout");
					WebBridge.showNetworkErrorAsync();
				}
			} catch (InterruptedException e) {
				AppLog.logCrash(e);
			}
		})).start();
	}

	/**
	 * Signs out of Firebase only; the Google and Facebook sessions are cleared at the start of the
	 * next loginGoogle or loginFacebook call.
	 */
	public void logoutFirebase() {
		FirebaseAuth.getInstance().signOut();
	}

	/**
	 * For request code 111, the Google account's ID token becomes a Firebase credential with no
	 * access token. Network failures show a network error, both cancel codes reload the home page,
	 * and other codes are reported. Every result, the Google one included, is then passed to
	 * callbackManager when it exists.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// Google Sign In was successful, authenticate with Firebase
				GoogleSignInAccount account = task.getResult(ApiException.class);

				AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
				signInWithCredential(credential);
			} catch (ApiException e) {
				if (e.getStatusCode() == GoogleSignInStatusCodes.NETWORK_ERROR) {
					WebBridge.showNetworkErrorAsync();
				} else if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED
						|| e.getStatusCode() == CommonStatusCodes.CANCELED) {
					// User initiated login process and clicks on "Cancel"
					// Reload page
					WebBridge.refreshHomeAsync();
				} else {
					WebBridge.reportErrorAsync(e);
				}
			}

		}
		if (callbackManager != null) {
			// Facebook result
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Turns the Facebook token string into a Firebase credential and joins the shared sign-in
	 * path.
	 */
	private void handleFacebookAccessToken(AccessToken token) {
		AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
		signInWithCredential(credential);
	}


}
