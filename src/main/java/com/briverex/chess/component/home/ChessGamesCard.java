/*
 * Pages through the signed-in user's games, newest write first, and opens one on the board.
 * fetchData asks Firestore for one game more than the page size from offset page; showResult trims
 * the extra game, uses it to decide whether the next icon shows, and builds a table with one row
 * and open button per game. createGameItem turns a stored game into a board screen: finished games
 * get an analysis screen whose callback offers to save unsaved games, others a HumanEngineGame.
 * After saving or leaving, a new list card is shown at the same offset.
 */
package com.briverex.chess.component.home;

import app.chess.game.GameResultConverter;
import app.chess.game.PlayerImageProvider;
import app.chess.game.StringSplitter;
import app.firestore.FieldPath;
import app.modal.ModalPage;
import app.network.NetworkCall;
import app.session.FirebaseSessionManager;
import app.text.LiteralText;
import app.text.TranslatedText;
import app.ui.MainPage;
import app.ui2.ImageComponent;

import button.ActionLink;
import button.ButtonItem;

import chess.board.ChessBoardCard;
import chess.game.card.GameAnalysisCard;
import chess.game.card.GameScreen;
import chess.game.card.HumanEngineGame;
import chess.game.card.LabelledMenuItem;

import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.beans.type.ChessGameType;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.job.CardWithNetworkJob;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.types.GregorianDate;
import com.briverex.core.remote.FirestoreHelper;
import com.briverex.core.remote.order.RemoteOrder;

import condition.EqualsCondition;

import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.notation.NotationType;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import position.ChessBoard;

import query.OrderBy;

public class ChessGamesCard extends CardWithNetworkJob<List<ChessGame>> {

	/**
	 * Offset of the first game shown, moved in steps of getPageSize; e.g. 0, then 10, then 20
	 * after two next clicks.
	 */
	private int page;
	/**
	 * Paging icons are created once here and added hidden in attach; showResult sets their
	 * visibility on each load.
	 */
	private final CardIcon nextButton;
	private final CardIcon previousButton;

	public ChessGamesCard() {
		this(0);
	}

	public ChessGamesCard(int page) {
		super("entity.chess.matches.my");
		this.nextButton = new CardIcon(Icon.PAGE_NEXT, this::nextPage);
		this.previousButton = new CardIcon(Icon.PAGE_PREVIOUS, this::previousPage);
		this.page = page;
	}

	private void openGame(ChessGame chessGame) {
		ChessBoardCard.openGame(createGameItem(chessGame, page));
	}

	/**
	 * Also used by AddChessGameCard with page 0; page is only carried into the callback so the
	 * list can reopen at that offset.
	 */
	public static GameScreen createGameItem(ChessGame chessGame, int page) {
		// Games without a recorded user colour are shown from White's side.
		final Side userSide = chessGame.chessColorUser == null ? Side.WHITE : chessGame.chessColorUser.toSide();
		final GameScreen gameDetails;
		if (chessGame.chessGameStatus == ChessGameStatus.FINISHED) {
			// Player pictures appear only for engine games; other finished games return null for
			// both.
			gameDetails = new GameAnalysisCard() {

				@Override
				public ImageComponent getFooter() {
					return game.chessGameType == ChessGameType.HUMAN_ENGINE ? new PlayerImageProvider().imageForBlackSide(userSide) : null;
				}

				@Override
				public ImageComponent getMenu() {
					return game.chessGameType == ChessGameType.HUMAN_ENGINE ? new PlayerImageProvider().imageForWhiteSide(userSide) : null;
				}

			};
			gameDetails.callback = () -> saveOrConfirm(chessGame, page);
			gameDetails.blackName = chessGame.blackName;
			gameDetails.resultType = chessGame.chessGameResult;
			gameDetails.sanMoves.addAll(new StringSplitter().splitBySpace(chessGame.san));
			gameDetails.whiteName = chessGame.whiteName;
			gameDetails.side = userSide;
		} else {
			// Unfinished games always get player pictures built from the user's side.
			gameDetails = new HumanEngineGame(chessGame) {
				@Override
				public ImageComponent getFooter() {
					return new PlayerImageProvider().imageForBlackSide(userSide);
				}

				@Override
				public ImageComponent getMenu() {
					return new PlayerImageProvider().imageForWhiteSide(userSide);
				}

			};
		}
		// Details are built lazily through the supplier, so the SAN replay in buildGameDetails
		// runs only when gameInfo is asked for.
		gameDetails.gameInfo = () -> buildGameDetails(chessGame);
		// game is assigned after the anonymous screens are built; their getFooter and getMenu read
		// it when called, not during construction.
		gameDetails.game = chessGame;
		return gameDetails;
	}

	/**
	 * Rows: date (falling back to the last write time), both players, the opening name when known,
	 * then engine accuracy and depth for engine games, or site and event for added games.
	 */
	private static List buildGameDetails(ChessGame chessGame) {
		List<LabelledMenuItem> result = new LinkedList<>();
		GregorianDate gregorianDate = chessGame.date;
		if (gregorianDate != null) {
			result.add(new LabelledMenuItem("editLetter.letterDate", gregorianDate.toString()));
		} else {
			Date date = new Date(chessGame.lastWriteTimestamp);
			result.add(
					new LabelledMenuItem("editLetter.letterDate", GregorianDate.fromDate(date).toString()));
		}
		result.add(new LabelledMenuItem("enum.ChessColor.WHITE", chessGame.whiteName));
		result.add(new LabelledMenuItem("enum.ChessColor.BLACK", chessGame.blackName));

		// The SAN string is replayed on a fresh board only to look up the opening.
		ChessBoard chessBoard = new ChessBoard();
		chessBoard.playMoves(NotationType.SAN, chessGame.san);
		String opening = chessBoard.getChessOpening().name;
		if (opening != null) {
			result.add(new LabelledMenuItem("entity.chess.eco", opening));
		}
		if (chessGame.chessGameType == ChessGameType.HUMAN_ENGINE) {
			result.add(new LabelledMenuItem("entity.chess.engine.accuracy", chessGame.engineAccuracy.toString()));
			result.add(new LabelledMenuItem("entity.chess.engine.depth", chessGame.engineDepth.toString()));
		}
		if (chessGame.chessGameType == ChessGameType.USER_ADDED) {
			result.add(new LabelledMenuItem("entity.chess.site", chessGame.site));
			result.add(new LabelledMenuItem("entity.chess.event", chessGame.event));
		}
		return result;
	}

	/**
	 * An unsaved game (null id) gets a Yes/No/Cancel modal: Yes saves then reloads the list, No
	 * reloads without saving, Cancel only closes the modal and stays on the game. Saved games go
	 * straight back to the list.
	 */
	private static void saveOrConfirm(ChessGame chessGame, int page) {
		if (chessGame.id == null) {
			ModalPage modal = MainPage.getInstance().showIntro();
			modal.addContent(new TranslatedText("entity.chess.game.save"));
			modal.addChild(new ButtonItem("yesno.yes", () -> confirmSave(modal, chessGame, page)));
			modal.addChild(new ActionLink("yesno.no", () -> cancelSave(modal, page)));
			modal.addChild(new ActionLink("buttons.cancel", () -> modal.closeModal()));
		} else {
			MainPage.showComponent(new ChessGamesCard(page));
		}
	}

	private static void confirmSave(ModalPage modal, ChessGame chessGame, int page) {
		modal.closeModal();
		NetworkCall.callWithNetwork(() -> saveAndReload(chessGame, page));
	}

	/**
	 * CREATE writes a new document; the list card is then rebuilt at the same offset.
	 */
	private static void saveAndReload(ChessGame chessGame, int page) {
		(new FirestoreHelper()).save(chessGame, FirestoreHelper.WriteOperation.CREATE);
		MainPage.showComponent(new ChessGamesCard(page));
	}

	private static void cancelSave(ModalPage modal, int page) {
		modal.closeModal();
		MainPage.showComponent(new ChessGamesCard(page));
	}

	/**
	 * Clears the current rows, advances the offset and resets the inherited job state; e.g. 10
	 * goes to 20.
	 */
	private void nextPage() {
		getContent().getContent().detachChildren();
		page = page + getPageSize();
		setJobState(null);
	}

	/**
	 * Mirror of nextPage; the previous icon is shown only while page is not 0.
	 */
	private void previousPage() {
		getContent().getContent().detachChildren();
		page = page - getPageSize();
		setJobState(null);
	}

	@Override
	protected void attach() {
		super.attach();

		addChild(previousButton);
		addChild(nextButton);
		previousButton.hide();
		nextButton.hide();
	}

	/**
	 * Only the current session's games, matched by uid, newest lastWriteTimestamp first.
	 */
	@Override
	protected List<ChessGame> fetchData() {
		FirebaseSessionManager firebaseSessionManager = new FirebaseSessionManager();
		FirebaseAuthSession currentSession = firebaseSessionManager.getCurrentSession();
		// One extra game is fetched to find out whether a next page exists
		return new FirestoreHelper().searchDocuments(ChessGame.class,
				new EqualsCondition(new FieldPath("userId"), currentSession.uid),
				new OrderBy(new FieldPath("lastWriteTimestamp"), RemoteOrder.DESCENDING), getPageSize() + 1, page);
	}

	@Override
	protected void showResult(List<ChessGame> chessGames) {
		boolean hasMore = false;
		// With page size 10, eleven fetched games lose the last one and set hasMore; ten or fewer
		// leave the list whole and the next icon hidden.
		while (chessGames.size() > getPageSize()) {
			chessGames.remove(chessGames.size() - 1);
			hasMore = true;
		}
		// Four columns (date, players, result, open button) when there are games; a single auto
		// column for the "none" text otherwise.
		Table table = new Table(
				chessGames.size() > 0 ? new String[] { "167px", "auto", "64px", "48px" } : new String[] { "auto" });
		if (chessGames.size() > 0) {
			table.setColumnVisibility(0, Table.ColumnVisibility.MEDIUM);
		}
		addChild(table);
		if (chessGames.size() > 0) {
			for (ChessGame chessGame : chessGames) {
				GregorianDate gregorianDate = chessGame.date;
				if (gregorianDate != null) {
					table.addHeader(gregorianDate.getInformalName());
				} else {
					Date date = new Date(chessGame.lastWriteTimestamp);
					table.addHeader(GregorianDate.fromDate(date).getInformalName());
				}
				table.addHeader(chessGame.whiteName + " - " + chessGame.blackName);
				// Active games show an ellipsis as plain content instead of a result header.
				if (chessGame.chessGameStatus == ChessGameStatus.ACTIVE) {
					table.addContent(new LiteralText("..."));
				} else {
					table.addHeader(GameResultConverter.formatResult(chessGame.chessGameResult));
				}
				table.addChild(new ButtonItem(Icon.ARROW_FORWARD, () -> openGame(chessGame)));
			}
		} else {
			table.addContent(new TranslatedText("none"));
		}
		if (page != 0) {
			previousButton.show();
		} else {
			previousButton.hide();
		}
		if (hasMore) {
			nextButton.show();
		} else {
			nextButton.hide();
		}
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	/**
	 * Overridable page size; fetchData, showResult and both paging steps all use it.
	 */
	protected int getPageSize() {
		return 10;
	}

}
