/*
 * Plays against the computer from the home page. The user picks colour and depth on the form,
 * starts the game, moves, sees the engine answer, and saves the game into My games. A game stored
 * with White as the engine and the user as Black is then resumed from My games and mated with Qh4.
 * The tests check the saved document's fields and the undo that allowUndo permits. Before each
 * test the home is opened.
 */
package chess.game.card;

import static harness.ChessHome.all;
import static harness.ChessHome.clickText;
import static harness.ChessHome.pieceOn;
import static harness.ChessHome.play;
import static harness.ChessHome.shows;
import static harness.ChessHome.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;

import app.form.EnumSelectField;
import app.form.SliderField;
import app.widget.OptionGroup;
import chess.board.ChessBoardCard;
import codec.EnumCodec;
import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.beans.type.ChessColor;
import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.beans.type.ChessGameType;
import com.briverex.core.persistency.types.NaturalNumber;
import harness.AppTest;
import harness.ChessHome;
import harness.SignIn;
import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.result.ChessGameResultType;
import standin.LocalAccount;

public class HumanEngineGameTest extends AppTest {

	@Before
	public void openHome() {
		ChessHome.open(page);
	}

	@Test
	public void theEngineAnswersTheUsersMoveOnTheBoardAndTheGameIsSaved() {
		clickText(page, "Play against the computer");
		// Selects White, by its EnumCodec long value, and depth 1 in a single sync call.
		ChessHome.sync(page, colourSelect(), "selected:" + EnumCodec.toLong(ChessColor.WHITE), depthSlider(), "1");
		// Right after Start, before any move, the title names the plain engine.
		assertTrue(clickText(page, "Start").contains(title("Local Player - Engine")));

		String answered = play(page, Square.E2, Square.E4);
		// The stand-in engine answers from its archive's book and names the depth it was sent.
		assertEquals(Piece.BLACK_PAWN, pieceOn(Square.E5).getPiece());
		// After e4 the engine's reply e5 is on the board, and the title names the engine and depth
		// 1.
		assertTrue(answered, answered.contains(shows("e5")) && answered.contains(title("Local Player - Material engine, depth 1")));

		assertTrue(ChessHome.menuButton(page).contains(shows("Save the game")));
		// The menu offers saving, and the modal button confirms it before My games is opened.
		ChessHome.events(page, page.click(SignIn.modalButton()));
		String games = clickText(page, "My games");
		assertTrue(games, games.contains(shows("Local Player - Material engine, depth 1")) && games.contains(shows("...")));

		// The settings chosen are kept for the next game.
		page.send("home", null);
		String form = clickText(page, "Play against the computer");
		assertTrue(form, form.contains("$('#" + colourSelect() + "').val('" + EnumCodec.toLong(ChessColor.WHITE) + "');"));
		assertTrue(form, form.contains("$('#" + depthSlider() + "').slider({min: 1, max: 12,value: 1});"));
	}

	@Test
	public void aResumedGameEndsInMateAndIsSavedOverItsDocument() {
		String mate = resumeAndMate(false);
		// Mate shows the finished text. The following modal click saves the game.
		assertTrue(mate, mate.contains(shows(SignIn.text("entity.chess.game.finished"))));
		ChessHome.events(page, page.click(SignIn.modalButton()));
		List<JSONObject> games = server.documents.entrySet().stream().filter(entry -> entry.getKey().contains("/ChessGame/"))
				.map(Map.Entry::getValue).collect(Collectors.toList());
		// There is still exactly one game document: the stored one, now rewritten.
		assertEquals(1, games.size());
		JSONObject fields = (JSONObject) games.get(0).get("fields");
		// The fields hold the full SAN and the EnumCodec long values of FINISHED and BLACK_WINS,
		// as strings.
		assertEquals("f3 e5 g4 Qh4#", value(fields, "san"));
		assertEquals(String.valueOf(EnumCodec.toLong(ChessGameStatus.FINISHED)), value(fields, "chessGameStatus"));
		assertEquals(String.valueOf(EnumCodec.toLong(ChessGameResultType.BLACK_WINS)), value(fields, "chessGameResult"));
	}

	@Test
	public void anUndoAfterTheUsersMateLetsTheEngineAnswerAgain() {
		resumeAndMate(true);
		// Cancel dismisses the dialog shown after the mate, so that undo can be clicked.
		clickText(page, "Cancel");
		clickText(page, "undo");
		// The undo takes back the mate and the engine's g4, and the engine moves again.
		GameScreen game = ChessBoardCard.getCurrent().getGame();
		assertEquals(3, game.sanMoves.size());
		// Three moves with Black to move mean the engine's replayed reply is on the board.
		assertEquals(Side.BLACK, game.getTree().getSideToMove());
	}

	/** Resumes a game against the engine as Black, who mates with Qh4#. */
	private String resumeAndMate(boolean allowUndo) {
		// Engine as White, user as Black, after f3 e5 g4, so Qh4 mates. The depth and accuracy are
		// stored as NaturalNumbers.
		ChessGame stored = new ChessGame();
		stored.userId = LocalAccount.uid();
		stored.chessGameType = ChessGameType.HUMAN_ENGINE;
		stored.chessGameStatus = ChessGameStatus.ACTIVE;
		stored.chessColorUser = ChessColor.BLACK;
		stored.whiteName = "Engine";
		stored.blackName = "Local Player";
		stored.san = "f3 e5 g4";
		stored.engineDepth = new NaturalNumber(2L);
		stored.engineAccuracy = new NaturalNumber(80L);
		stored.allowUndo = allowUndo;
		// store puts the game on the server, and arrow_forward then opens it from My games.
		ChessHome.store(page, stored);
		clickText(page, "My games");
		clickText(page, "arrow_forward");
		return play(page, Square.D8, Square.H4);
	}

	private static String value(JSONObject fields, String name) {
		// Each Firestore field is an object holding one typed value. This returns that value as a
		// string.
		return String.valueOf(((JSONObject) fields.get(name)).values().iterator().next());
	}

	private static String depthSlider() {
		// The depth slider is the form's first SliderField.
		return all(SliderField.class).get(0).getId();
	}

	private static String colourSelect() {
		// The colour select's id is that of the OptionGroup inside the form's first
		// EnumSelectField.
		return all(EnumSelectField.class).get(0).findChild(OptionGroup.class).getId();
	}
}
