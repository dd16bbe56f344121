/*
 * Lets the user paste one PGN game, turns it into a finished, user-added ChessGame and opens it on
 * the board. attach builds a form bound to a serializable bean plus a save button; a valid form
 * starts a network call that parses the text, checks the required tags and opens the result
 * through ChessGamesCard.createGameItem with page 0. Any RuntimeException on that path, from
 * parser errors to missing tags, ends in a message modal instead. When a PGN is given to the
 * constructor, attach fills the form and saves at once if it is valid.
 */
package com.briverex.chess.component.home;

import app.bridge.AppFacade;
import app.chess.game.GameResultConverter;
import app.form.Form;
import app.form.TextAreaField;
import app.modal.MessageModal;
import app.network.NetworkCall;
import app.text.LiteralText;

import button.ButtonItem;

import chess.board.ChessBoardCard;

import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.beans.type.ChessGameType;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.ApplicationController;

import date.DateParser;

import app.util.TextCodec;

import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.pgn.PgnTag;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import position.ChessBoard;

import pgn.PgnReader;

import app.annotation.TextLength;

public class AddChessGameCard extends Card {

	/**
	 * Text to prefill and submit automatically; null means the form starts empty and waits for the
	 * save button.
	 */
	private final String initialPgn;

	private final AddChessGameForm form = new AddChessGameForm();

	public static class AddChessGameForm implements Serializable {
		
		/**
		 * Required and at most 10000 characters; checked when the form validates, before any
		 * parsing.
		 */
		@TextLength(required = true, maxLength = 10000)
		public String pgn;
	}
	
	public AddChessGameCard() {
		this(null);
	}

	public AddChessGameCard(String initialPgn) {
		super("entity.chess.game.add");
		this.initialPgn = initialPgn;
	}

	/**
	 * Tags are checked in a fixed order (RESULT, BLACK, DATE, EVENT, SITE, WHITE), so only the
	 * first missing one is reported.
	 */
	private ChessGame createChessGame(ChessBoard board) {
		ChessGame result = new ChessGame();
		String gameResult = board.getPgnTagValue(PgnTag.RESULT);
		if (gameResult==null) {
			throw new RuntimeException("Missing tag RESULT");
		} else {
			result.chessGameResult = GameResultConverter.parseResult(gameResult);
		}
		result.blackName = board.getPgnTagValue(PgnTag.BLACK);
		if (result.blackName == null) {
			throw new RuntimeException("Missing tag BLACK");
		}
		result.chessGameStatus = ChessGameStatus.FINISHED;
		result.chessGameType = ChessGameType.USER_ADDED;
		result.date = new DateParser().parse(board.getPgnTagValue(PgnTag.DATE));
		if (result.date == null) {
			throw new RuntimeException("Missing or invalid tag DATE");
		}
		result.event = board.getPgnTagValue(PgnTag.EVENT);
		if (result.event == null) {
			throw new RuntimeException("Missing tag EVENT");
		}
		// Moves are stored as one space-joined SAN string, which ChessGamesCard splits by space
		// again when the game is opened.
		result.san = String.join(" ", board.getNotationList(NotationType.SAN));
		result.site = board.getPgnTagValue(PgnTag.SITE);
		if (result.site == null) {
			throw new RuntimeException("Missing tag SITE");
		}
		result.whiteName = board.getPgnTagValue(PgnTag.WHITE);
		if (result.whiteName == null) {
			throw new RuntimeException("Missing tag WHITE");
		}
		
		// The game belongs to the signed-in user, whose uid the games list filters on.
		result.userId = ApplicationController.getApplicationController().getFirebaseAuthSession().uid;
		return result;
	}

	/**
	 * Runs inside the network call; the game is opened straight away and is not written to
	 * Firestore here.
	 */
	private void saveGame() {
		try {
			ChessGame chessGame = createChessGame(parsePgn());
			ChessBoardCard.openGame(ChessGamesCard.createGameItem(chessGame, 0));
		} catch (RuntimeException e) {
			// Exceptions without a message still show the generic "Error" text.
			new MessageModal(new LiteralText(e.getMessage() == null ? "Error" : e.getMessage()));
		}
	}

	/**
	 * Reader callbacks collect each parsed game into the list; exactly one must come out, e.g. two
	 * games fail with "only one game allowed".
	 */
	private ChessBoard parsePgn() {
		final List<ChessBoard> result = new LinkedList<>();
		PgnReader pgnReader = new PgnReader();
		pgnReader.onGame(result::add);
		// Errors become RuntimeExceptions thrown from the callback, while warnings only go to the
		// debug log.
		pgnReader.onError(AddChessGameCard::throwError);
		pgnReader.onWarning(AddChessGameCard::showWarning);
		pgnReader.parse(new ByteArrayInputStream(TextCodec.toBytes(form.pgn)));
		if (result.size() == 0) {
			throw new RuntimeException("no games found");
		} else if (1 < result.size()) {
			throw new RuntimeException("only one game allowed");
		} else {
			return result.get(0);
		}
	}

	private void saveIfValid(Form form) {
		if (form.isValid()) {
			NetworkCall.callWithNetwork(() -> saveGame());
		}
	}

	@Override
	protected void attach() {
		super.attach();
		// The bean is filled before the Form is built over it, so the field starts with the given
		// PGN.
		if (initialPgn!=null) {
			form.pgn = initialPgn;
		}
		Form form = new Form(this.form);
		addChild(form);
		form.addFields(new TextAreaField("pgn", "entity.chess.pgn"));
		addChild(new ButtonItem("buttons.save", () -> onSave(form)));
		// Auto-save runs only for a provided PGN and only after the form and button are attached.
		if (initialPgn!=null) {
			saveIfValid(form);
		}
	}

	private void onSave(Form form) {
		saveIfValid(form);
	}

	private static void throwError(String errorMessage) {
		throw new RuntimeException(errorMessage);
	}

	private static void showWarning(String message) {
		AppFacade.logDebug("Warning: " + message);
	}

	@Override
	public int getColumnCount() {
		return 8;
	}

}
