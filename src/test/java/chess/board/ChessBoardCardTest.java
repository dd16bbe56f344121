/*
 * Drives the board page through ChessBoardCard.openGame and openGameAt, run in the bridge context.
 * It then plays with clicks on pieces and sync events on the slider. Each test checks two things:
 * the component state (pieces' squares, captures, targets, red arrows) and the exact css scripts
 * the page receives. Every test signs in with Apple first. Each game's callback sets closed, which
 * is how the back-key test sees that the game was left.
 */
package chess.board;

import static harness.ChessHome.all;
import static harness.ChessHome.pieceOn;
import static harness.ChessHome.play;
import static harness.ChessHome.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import app.analysis.EvaluationValue;
import app.bridge.WebBridge;
import app.chess.slider.ChessSliderComponent;
import app.evaluation.EvaluationBarSlider;
import chess.PieceComponent;
import chess.TargetComponent;
import chess.arrow.RedArrow;
import chess.game.card.GameAnalysisCard;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import harness.AppTest;
import harness.SignIn;
import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

/**
 * The board page opened as the cards open it (ChessBoardCard.openGame in a request), played with the
 * page's sync events on the ids of pieces, targets and the slider.
 */
public class ChessBoardCardTest extends AppTest {

	/**
	 * A one-element array, so the lambda in game() can set it. JUnit makes a new test instance for
	 * each test, so it starts false every time.
	 */
	private final boolean[] closed = new boolean[1];

	@Before
	public void signIn() throws Exception {
		// Signs out first so the Apple sign-in below always starts from no user.
		FirebaseAuth.getInstance().signOut();
		SignIn.signIn(page, FirebaseAuthProvider.APPLE);
	}

	@Test
	public void playingE2E4MovesThePawn() {
		open(game(""), null);
		PieceComponent pawn = pieceOn(Square.E2);
		String moved = play(page, Square.E2, Square.E4);
		// The moved pawn's selector gets its top and left set to 50%, in that order and in one
		// run, as css builds them.
		assertTrue(moved, moved.contains(css(pawn, "top", "50%") + css(pawn, "left", "50%")));
		assertEquals(Square.E4, pawn.getSquare());
		assertTrue(all(TargetComponent.class).isEmpty());
	}

	@Test
	public void aTapOnNoLegalTargetChangesNothing() {
		open(game(""), null);
		Map<PieceComponent, Square> before = squares();
		page.click(pieceOn(Square.E2).getId());
		// The e2 pawn has exactly two targets.
		assertEquals(2, all(TargetComponent.class).size());
		// With White to move, tapping the black pawn on e7 clears the targets without moving
		// anything. No position script is sent, no piece changes square and no move is recorded.
		String tapped = page.click(pieceOn(Square.E7).getId());
		assertTrue(all(TargetComponent.class).isEmpty());
		assertFalse(tapped, tapped.contains("\"top\""));
		assertEquals(before, squares());
		assertTrue(ChessBoardCard.getCurrent().getCurrentPosition().getMoves().isEmpty());
	}

	@Test
	public void aPawnOnTheLastRankPromotesToTheChosenPiece() {
		// Opened at ply 8, after Nbd7, the white pawn on b7 can take the rook on a8.
		open(game("e4 d5 exd5 c6 dxc6 Nf6 cxb7 Nbd7"), 8);
		PieceComponent rook = pieceOn(Square.A8);
		// The move opens the promotion dialog first, so the pawn is still on b7.
		String dialog = play(page, Square.B7, Square.A8);
		assertEquals(Piece.WHITE_PAWN, pieceOn(Square.B7).getPiece());
		// The dialog script holds HTML-escaped option markup. After unescaping, the regex finds
		// the option containing ♘ and captures the id that follows it in quotes. That id is then
		// clicked to complete the promotion.
		Matcher knight = Pattern.compile("'[^']*>♘<[^']*', '(\\w+)'").matcher(dialog.replace("&gt;", ">").replace("&lt;", "<"));
		assertTrue(dialog, knight.find());
		page.click(knight.group(1));
		assertEquals(Piece.WHITE_KNIGHT, pieceOn(Square.A8).getPiece());
		assertNull(pieceOn(Square.B7));
		assertTrue(rook.isCaptured());
	}

	@Test
	public void theSliderStepsBackToTheEarlierPosition() {
		// At ply 3, exd5 has captured the black pawn from d5.
		open(game("e4 d5 exd5"), 3);
		PieceComponent captured = all(PieceComponent.class).stream().filter(PieceComponent::isCaptured).findFirst().get();
		assertEquals(Piece.BLACK_PAWN, captured.getPiece());
		// Sliding back to ply 2 puts the captured pawn back on d5 with new css positions, and the
		// white pawn back on e4.
		String back = slide(2);
		assertTrue(back, back.contains(css(captured, "top", "38.89%") + css(captured, "left", "37.5%")));
		assertEquals(Square.D5, captured.getSquare());
		assertEquals(Piece.WHITE_PAWN, pieceOn(Square.E4).getPiece());
	}

	@Test
	public void mateIsShownOnTheKingUntilSteppedBack() {
		// Opened at ply 4, after Qh4#, only the mated white king gets the rotate(54deg) transform,
		// and one red arrow is drawn.
		String mate = open(game("f3 e5 g4 Qh4#"), 4);
		PieceComponent whiteKing = pieceOn(Square.E1);
		String rotated = "\"transform\",\"rotate(54deg)\"";
		assertTrue(mate, mate.contains(whiteKing.getSelector() + ".css(" + rotated));
		assertFalse(mate, mate.contains(pieceOn(Square.E8).getSelector() + ".css(" + rotated));
		assertEquals(1, all(RedArrow.class).size());
		assertTrue(mate, mate.contains("rotate(225 750.0 450.0)"));
		// At ply 3 the king's transform is reset to an empty value and no red arrow remains.
		String before = slide(3);
		assertTrue(before, before.contains(css(whiteKing, "transform", "")));
		assertTrue(all(RedArrow.class).isEmpty());
	}

	@Test
	public void theEvaluationBarShowsTheStoredEvaluation() {
		GameAnalysisCard game = game("e4 e5 Nf3");
		// The game is marked unfinished, unlike the games game() builds, and its position after e4
		// gets a stored evaluation.
		game.finished = false;
		// getSubset(1) is the tree after the first ply, e4. Its position id is the key in
		// analysisCache.
		String afterE4 = game.getTree().getSubset(1).getPositionId();
		game.analysisCache.put(afterE4, new EvaluationValue(null, 88));
		String shown = open(game, 1);
		String height = all(EvaluationBarSlider.class).get(0).getSelector() + ".css(\"height\", \"";
		assertTrue(shown, shown.contains(height + "88%\")"));
		// The bar asks the server for this position and the next ones, and shows its answer; the test
		// waits for all answers, as a request still open when the test ends would reach the next one.
		long until = System.currentTimeMillis() + 30000;
		// Settles until the cache has at least three entries and the e4 entry no longer holds 88,
		// or until 30 seconds pass. Each round's scripts are appended to shown.
		while ((game.analysisCache.size() < 3 || game.analysisCache.get(afterE4).value == 88) && System.currentTimeMillis() < until) {
			shown += page.settle();
		}
		assertTrue(game.analysisCache.containsKey(game.getTree().getPositionId()));
		int answered = game.analysisCache.get(afterE4).value;
		// The bar's last height script for the server's value must come after its last 88% script.
		assertTrue(shown, shown.lastIndexOf(height + answered + "%\")") > shown.lastIndexOf(height + "88%\")"));
	}

	@Test
	public void theBackKeyLeavesTheAnalysisLineThenTheGame() {
		open(game(""), null);
		PieceComponent pawn = pieceOn(Square.E2);
		play(page, Square.E2, Square.E4);
		// The first back key takes back the e2-e4 analysis move without closing the game. The
		// second one runs the game's callback.
		page.activity.onBackPressed();
		page.settle();
		assertEquals(Square.E2, pawn.getSquare());
		assertFalse(closed[0]);
		page.activity.onBackPressed();
		page.settle();
		assertTrue(closed[0]);
	}

	@Test
	public void theTitleShowsThePlayersNamesAsWritten() {
		GameAnalysisCard game = game("e4");
		// The apostrophe in the white name must reach the title script escaped with a backslash.
		game.whiteName = "O'Kelly";
		game.blackName = "Euwe";
		String shown = open(game, 1);
		assertTrue(shown, shown.contains(title("O\\'Kelly - Euwe")));
	}

	private GameAnalysisCard game(String san) {
		GameAnalysisCard game = new GameAnalysisCard();
		// An empty SAN adds no moves, because "".split(" ") would give one empty move.
		if (!san.isEmpty()) {
			game.sanMoves.addAll(Arrays.asList(san.split(" ")));
		}
		game.finished = true;
		// A local copy of the field is what the callback lambda captures.
		boolean[] closed = this.closed;
		game.callback = () -> closed[0] = true;
		return game;
	}

	/** Opens the game as the cards do (at the start when ply is null) and gives the scripts that show it. */
	private String open(GameAnalysisCard game, Integer ply) {
		// The open runs in the bridge context. The scripts it produces are gathered by settle and
		// passed through page.answerEvents.
		WebBridge.runInContext(() -> {
			if (ply == null) {
				ChessBoardCard.openGame(game);
			} else {
				ChessBoardCard.openGameAt(game, ply);
			}
		});
		return page.answerEvents(page.settle());
	}

	private String slide(int ply) {
		// Sends one sync element: the slider's id paired with the ply as a string.
		return page.send("sync", "{\"elements\":[[\"" + all(ChessSliderComponent.class).get(0).getId() + "\",\"" + ply + "\"]]}");
	}

	private static String css(PieceComponent piece, String name, String value) {
		// Gives the exact script text with no spaces, for example selector + .css("top","50%");.
		return piece.getSelector() + ".css(\"" + name + "\",\"" + value + "\");";
	}

	/**
	 * Snapshots each piece's square so a tap can be shown to change none.
	 */
	private static Map<PieceComponent, Square> squares() {
		Map<PieceComponent, Square> squares = new HashMap<>();
		for (PieceComponent piece : all(PieceComponent.class)) {
			squares.put(piece, piece.getSquare());
		}
		return squares;
	}
}
