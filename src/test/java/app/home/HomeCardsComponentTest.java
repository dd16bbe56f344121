/*
 * Checks which home cards appear with and without a signed-in user. It searches the page's scripts
 * for each card's texts and uses find to see whether a card component exists. Without a session,
 * the checked scripts are those from the first start (started). After an Apple sign-in, they come
 * from confirming the profile card and opening the drawer.
 */
package app.home;

import static harness.ChessHome.shows;
import static harness.SignIn.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.drawer.LeftDrawer;
import com.briverex.chess.component.home.ChessMyGamesCard;
import com.briverex.chess.component.user.ChessUserProfileCard;
import com.briverex.core.component.application.card.LoginFirebaseCard;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import harness.AppTest;
import harness.ChessHome;
import harness.SignIn;

public class HomeCardsComponentTest extends AppTest {

	@Test
	public void withoutASessionHomeOffersSignInThePromotionReadingAndSharing() {
		// These are the texts of the sign-in, web-version, reading and sharing cards. Each one
		// must be among the start scripts, and the failing text is named in the assertion message.
		for (String text : new String[] {"Sign in", "Google", "Apple", "Facebook", "This app also runs in your web browser.", "https://company.example/chess",
				"Read", "Terms of use", "Share this app", "Share"}) {
			assertTrue(text, started.contains(shows(text)));
		}
		// Without a user there is no game list.
		assertNull(find(ChessMyGamesCard.class));
	}

	@Test
	public void aSignedInUserGetsTheProfileCardThenTheChessCardsAndTheDrawer() {
		// Right after sign-in only the profile card is shown. The login card is gone and the chess
		// cards are not there yet.
		SignIn.signIn(page, FirebaseAuthProvider.APPLE);
		assertNotNull(find(ChessUserProfileCard.class));
		assertNull(find(ChessMyGamesCard.class));
		assertNull(find(LoginFirebaseCard.class));

		// Clicking OK on the profile card leads to the chess home. The scripts from that click,
		// passed through ChessHome.events, must hold each chess card's text.
		String home = ChessHome.events(page, page.clickText("OK"));
		for (String text : new String[] {"My games", "Game archive", "Openings", "Play against the computer", "This app also runs in your web browser.", "Share this app"}) {
			assertTrue(text, home.contains(shows(text)));
		}
		assertNull(find(ChessUserProfileCard.class));
		// menuButton opens the drawer and returns its scripts, which must list the Profile entry.
		String drawer = ChessHome.menuButton(page);
		assertNotNull(find(LeftDrawer.class));
		assertTrue(drawer, drawer.contains(shows("Profile")));
	}
}
