/*
 * Lets the player set up a game against the engine. The constructor loads the last used options
 * from stored session settings into one StartGameForm. attach binds a form and a start button to
 * that object, and startGame saves the edited options back before opening the board. The same
 * StartGameForm instance is edited by the form and then handed to HumanEngineGame, so the game
 * reads what the player entered.
 */
package com.briverex.chess.component.start;

import app.settings.DocumentWriter;

import com.briverex.chess.beans.type.ChessColor;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.persistency.types.NaturalNumber;
import com.briverex.core.setting.SessionSetting;

import app.chess.game.PlayerImageProvider;
import app.form.BooleanField;
import app.form.EnumSelectField;
import app.form.Form;
import app.form.FormField;
import app.form.SliderField;
import app.ui2.ImageComponent;

import chess.board.ChessBoardCard;
import chess.game.card.HumanEngineGame;

import button.ButtonItem;

import io.github.wolfraam.chessgame.board.Side;

/**
 * @brief First card displayed, when a new game should be started.
 */
public class StartGameCard extends Card {


	/**
	 * Filled with stored defaults in the constructor, so the form shows those values when attach
	 * binds it.
	 */
	private final StartGameForm startGameForm = new StartGameForm();

	public StartGameCard() {
		super("entity.chess.engine.game.start");

		// default values:
		startGameForm.chessColor = new DocumentWriter().getEnum(SessionSetting.CHESS_ENGINE_GAME_COLOR, ChessColor.class,
				ChessColor.RANDOM);
		// Each setting falls back to its literal default when nothing is stored: RANDOM color,
		// opening book, evaluation, tips and undo on, accuracy 80 and depth 8. Both numbers lie
		// within StartGameForm's ranges.
		startGameForm.openingBook = new DocumentWriter().getBoolean(SessionSetting.CHESS_ENGINE_GAME_OPENING_BOOK, true);
		startGameForm.evaluation = new DocumentWriter().getBoolean(SessionSetting.CHESS_ENGINE_GAME_EVALATION, true);
		startGameForm.tips = new DocumentWriter().getBoolean(SessionSetting.CHESS_ENGINE_GAME_TIPS, true);
		startGameForm.undo = new DocumentWriter().getBoolean(SessionSetting.CHESS_ENGINE_GAME_UNDO, true);
		// Stored as a plain long and wrapped in NaturalNumber here; startGame turns it back into a
		// long with toBigDecimal().longValue().
		startGameForm.accuracy = new NaturalNumber(new DocumentWriter().getLong(SessionSetting.CHESS_ENGINE_GAME_ACCURACY, 80L));
		startGameForm.depth = new NaturalNumber(new DocumentWriter().getLong(SessionSetting.CHESS_ENGINE_GAME_DEPTH, 8L));
	}

	private FormField[] createColumns() {
		// Each field id names a public field of StartGameForm, and the fields are added to the
		// form in this order.
		return new FormField[] { new EnumSelectField("chessColor", "entity.chess.color"),
				new SliderField("depth", "entity.chess.depth"), new SliderField("accuracy", "entity.chess.accuracy"),
				new BooleanField("openingBook", "entity.chess.opening.book"),
				new BooleanField("evaluation", "entity.chess.evaluation"), new BooleanField("undo", "entity.chess.undo"),
				new BooleanField("tips", "entity.chess.tips")

		};
	}

	@Override
	public int getColumnCount() {
		return 8;
	}

	@Override
	protected void attach() {
		super.attach();
		// A new form and its fields are built on each attach, bound to the card's single
		// StartGameForm. The button lambda captures this form so startGame can validate it.
		Form form = new Form(startGameForm);
		addChild(form);
		form.addFields(createColumns());
		addChild(new ButtonItem("buttons.start", () -> startGame(form)));
	}

	private void startGame(Form form) {
		// Invalid input stops here: nothing is saved and no game opens.
		if (form.isValid()) {
			// update default values
			new DocumentWriter().setEnum(SessionSetting.CHESS_ENGINE_GAME_COLOR, startGameForm.chessColor);
			new DocumentWriter().setBoolean(SessionSetting.CHESS_ENGINE_GAME_OPENING_BOOK, startGameForm.openingBook);
			new DocumentWriter().setBoolean(SessionSetting.CHESS_ENGINE_GAME_EVALATION, startGameForm.evaluation);
			new DocumentWriter().setBoolean(SessionSetting.CHESS_ENGINE_GAME_TIPS, startGameForm.tips);
			new DocumentWriter().setBoolean(SessionSetting.CHESS_ENGINE_GAME_UNDO, startGameForm.undo);
			new DocumentWriter().setLong(SessionSetting.CHESS_ENGINE_GAME_ACCURACY, startGameForm.accuracy.toBigDecimal().longValue());
			new DocumentWriter().setLong(SessionSetting.CHESS_ENGINE_GAME_DEPTH, startGameForm.depth.toBigDecimal().longValue());

			// The settings are saved before this line, so the stored color keeps the player's
			// selection. With RANDOM selected, RANDOM is saved, while the game gets whatever color
			// choose() returns.
			startGameForm.chessColor = startGameForm.chessColor.choose();
			// side is captured by the anonymous game below, and both the footer image and the menu
			// image are picked for this side.
			Side side = startGameForm.chessColor.toSide();
			ChessBoardCard.openGame(new HumanEngineGame(this.startGameForm) {

				@Override
				public ImageComponent getFooter() {
					return new PlayerImageProvider().imageForBlackSide(side);
				}

				@Override
				public ImageComponent getMenu() {
					return new PlayerImageProvider().imageForWhiteSide(side);
				}

			});
		}
	}

}
