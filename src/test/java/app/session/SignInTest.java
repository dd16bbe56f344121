/*
 * Tests the account life cycle: Google sign-in through the login card, the firebase_login action,
 * logout from the drawer, and account deletion. Each test checks three things: the session
 * FirebaseSessionManager has stored, FirebaseAuth's current user, and whether the login or profile
 * card is shown. Games are written through FirestoreHelper and read back from the documents the
 * test server holds. Deletion is split in time: page.answerEvents lets the page's network call
 * remove the games, and page.passTime lets Firebase's later answer remove the user.
 */
package app.session;

import static harness.SignIn.button;
import static harness.SignIn.drawerItem;
import static harness.SignIn.find;
import static harness.SignIn.loginButton;
import static harness.SignIn.modalButton;
import static harness.SignIn.signIn;
import static harness.SignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.simple.JSONObject;
import org.junit.Test;

import app.bridge.WebBridge;
import app.drawer.LogoutItem;
import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.component.user.ChessUserProfileCard;
import com.briverex.core.component.application.card.DeleteAccountCard;
import com.briverex.core.component.application.card.LoginFirebaseCard;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import com.briverex.core.remote.FirestoreHelper;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import harness.AppTest;
import harness.ChessHome;
import standin.LocalAccount;
import ui.header.MenuButton;

public class SignInTest extends AppTest {

	@Test
	public void googleSignInStoresTheAccountsSession() {
		assertNotNull(find(LoginFirebaseCard.class));
		// The Google button first shows the terms text. Confirming it only shows a waiting text,
		// and no session is stored until the sign-in app's result comes back.
		assertTrue(page.click(loginButton(FirebaseAuthProvider.GOOGLE)).contains(text("agree.terms.text.3")));
		assertTrue(page.click(modalButton()).contains(text("waiting")));
		assertFalse(new FirebaseSessionManager().hasSession());

		// A RESULT_OK with an empty intent completes sign-in as LocalAccount. The stored session
		// then carries that account's uid, name and email, the Google provider, and the id token
		// for google.com.
		page.deliverResult(Activity.RESULT_OK, new Intent());
		FirebaseAuthSession session = new FirebaseSessionManager().getCurrentSession();
		assertEquals(LocalAccount.uid(), session.uid);
		assertEquals(LocalAccount.DISPLAY_NAME, session.displayName);
		assertEquals(LocalAccount.EMAIL, session.email);
		assertEquals(FirebaseAuthProvider.GOOGLE, session.firebaseAuthProvider);
		assertEquals(LocalAccount.idToken("google.com"), session.idToken);
		assertNotNull(find(ChessUserProfileCard.class));
		assertNull(find(LoginFirebaseCard.class));
	}

	@Test
	public void aCancelledGoogleSignInShowsTheLoginCardAgain() {
		page.click(loginButton(FirebaseAuthProvider.GOOGLE));
		page.click(modalButton());
		// A cancel comes with null data. No session is stored and the login card stays.
		page.deliverResult(Activity.RESULT_CANCELED, null);
		assertFalse(new FirebaseSessionManager().hasSession());
		assertNotNull(find(LoginFirebaseCard.class));
	}

	@Test
	public void theFirebaseLoginActionStoresTheSignedInUser() {
		// The user signs in with Firebase directly, using an apple.com credential. The
		// firebase_login action then makes the app store that user, and the provider follows the
		// credential.
		FirebaseAuth.getInstance().signInWithCredential(new AuthCredential("apple.com"));
		page.send("firebase_login", null);
		assertEquals(FirebaseAuthProvider.APPLE, new FirebaseSessionManager().getCurrentSession().firebaseAuthProvider);
		assertNotNull(find(ChessUserProfileCard.class));
	}

	@Test
	public void logoutEndsTheSession() {
		signIn(page, FirebaseAuthProvider.FACEBOOK);
		page.click(find(MenuButton.class).getId());
		// Logout asks first, and the modal button confirms it. Afterwards both the app's session
		// and Firebase's user are gone.
		assertTrue(page.click(find(LogoutItem.class).getId()).contains(text("logout.areyousure")));
		page.click(modalButton());
		assertFalse(new FirebaseSessionManager().hasSession());
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertNotNull(find(LoginFirebaseCard.class));
	}

	@Test
	public void deletingTheAccountRemovesItsGamesAndTheUser() {
		signIn(page, FirebaseAuthProvider.APPLE);
		// Three games are written in the bridge context: two for the signed-in account and one for
		// another player. settle lets the writes reach the server before they are counted.
		WebBridge.runInContext(() -> {
			new FirestoreHelper().save(game(LocalAccount.uid()), FirestoreHelper.WriteOperation.CREATE);
			new FirestoreHelper().save(game(LocalAccount.uid()), FirestoreHelper.WriteOperation.CREATE);
			new FirestoreHelper().save(game("another-player"), FirestoreHelper.WriteOperation.CREATE);
		});
		page.settle();
		assertEquals(3, gameOwners().size());

		page.click(drawerItem(page, "Delete Account"));
		// The games go in the network call that the page starts; the user when Firebase answers, a moment later.
		page.answerEvents(page.click(button(find(DeleteAccountCard.class))));
		// Only the other player's game is left, while the Firebase user still exists.
		assertEquals(List.of("another-player"), gameOwners());
		assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
		// One second later Firebase has deleted the user, the session is cleared, the login card
		// is back, and the returned scripts carry the confirmation text.
		String answer = page.passTime(Duration.ofSeconds(1));
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertFalse(new FirebaseSessionManager().hasSession());
		assertNotNull(find(LoginFirebaseCard.class));
		assertTrue(answer, answer.contains(text("delete.account.confirm")));
	}

	@Test
	public void aSignInAfterTheDeletionMakesANewAccount() {
		ChessHome.open(page);
		// The uid is read before deletion. After signing in again it must differ, so the deleted
		// account is not reused.
		String deleted = LocalAccount.uid();
		page.click(drawerItem(page, "Delete Account"));
		page.answerEvents(page.click(button(find(DeleteAccountCard.class))));
		page.passTime(Duration.ofSeconds(1));
		signIn(page, FirebaseAuthProvider.APPLE);
		assertNotEquals(deleted, new FirebaseSessionManager().getCurrentSession().uid);
		assertNotNull(find(ChessUserProfileCard.class));
	}

	@Test
	public void aDeletionLongAfterSignInIsRefused() {
		signIn(page, FirebaseAuthProvider.APPLE);
		page.click(drawerItem(page, "Delete Account"));
		// Six minutes between opening the delete card and confirming is too long since sign-in.
		// Firebase refuses with the recent-sign-in text and leaves both the user and the session
		// in place.
		page.passTime(Duration.ofMinutes(6));
		page.answerEvents(page.click(button(find(DeleteAccountCard.class))));
		String answer = page.passTime(Duration.ofSeconds(1));
		assertTrue(answer, answer.contains(text("delete.account.recentSignIn")));
		assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
		assertTrue(new FirebaseSessionManager().hasSession());
	}

	/**
	 * Collects the userId string of every stored document whose key contains /ChessGame/, in the
	 * map's iteration order. With one document left, as in the deletion test, the order cannot
	 * matter.
	 */
	private List<Object> gameOwners() {
		return server.documents.entrySet().stream().filter(document -> document.getKey().contains("/ChessGame/"))
				.map(document -> ((JSONObject) ((JSONObject) document.getValue().get("fields")).get("userId")).get("stringValue"))
				.collect(Collectors.toList());
	}

	/**
	 * Builds a game owned by userId with a two-move SAN line.
	 */
	private static ChessGame game(String userId) {
		ChessGame game = new ChessGame();
		game.userId = userId;
		game.san = "e4 e5";
		return game;
	}
}
