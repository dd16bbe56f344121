/*
 * Opens the Openings explorer and waits until its statistics rows exist. It checks the game counts
 * for the first moves, then follows the Nf3 row to the opening's name and its archive game.
 */
package chess.game.card;

import static harness.ChessHome.all;
import static harness.ChessHome.field;
import static harness.ChessHome.shows;
import static harness.ChessHome.title;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chess.card.OpeningStatCard;
import button.ActionLink;
import harness.AppTest;
import harness.ChessHome;

public class OpeningExplorerCardTest extends AppTest {

	@Test
	public void theArchiveStatisticsLeadToTheOpeningsNameAndItsGames() {
		ChessHome.open(page);
		// waitFor settles until an OpeningStatCard appears. Its scripts are added to those of the
		// click.
		String start = ChessHome.clickText(page, "Openings") + ChessHome.waitFor(page, () -> !all(OpeningStatCard.class).isEmpty());
		assertTrue(start, start.contains(title("Openings")));
		// Four of the archive's six games open with e4, one each with d4 and Nf3.
		assertTrue(start, start.matches("(?s).*" + shows("e4") + ".*" + shows("4 games found") + ".*" + shows("d4") + ".*" + shows("1 games found") + ".*"));

		// Picks the row whose move field is Nf3. Its ActionLink opens the opening.
		OpeningStatCard nf3 = all(OpeningStatCard.class).stream().filter(row -> "Nf3".equals(field(row, "move"))).findFirst().get();
		String reti = ChessHome.events(page, page.click(nf3.findChild(ActionLink.class).getId()));
		assertTrue(reti, reti.contains(shows("Reti opening")));
		assertTrue(reti, reti.contains(shows("Byrne - Fischer")) && reti.contains(shows("1956-10-17")));
	}
}
