/*
 * Holds one archived game as read from an archive search reply and turns it into a GameScreen for
 * replay. The private no-argument convertToChessGameContext builds a GameAnalysisCard whose footer
 * and menu images come from the black and white image URLs. It fills the card from these fields,
 * splits san into the move list and sets a lazily evaluated gameInfo. The two public overloads
 * call it and differ only in the callback they attach: one reopens the archive search, the other
 * reopens a given screen at a ply. getPlayer builds the per-player entry that gameInfo lists.
 */
package com.briverex.chess.beans;

import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.component.archive.SearchChessArchiveCard;
import com.briverex.core.persistency.types.GregorianDate;

import chess.board.ChessBoardCard;

import chess.game.card.GameAnalysisCard;
import chess.game.card.GameScreen;
import chess.game.card.LabelledMenuItem;

import position.ChessBoard;

import app.component.TextComponent;

import app.bridge.AppFacade;

import app.chess.game.StringSplitter;

import app.text.LiteralText;

import app.ui.Component;
import app.ui.MainPage;

import app.ui2.ClearDiv;
import app.ui2.ImageComponent;
import app.ui2.TagWrapper;

import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.result.ChessGameResultType;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import callback.Action;
import callback.ValueConsumer;

public class ChessGameArchived implements Serializable {

	public String gameId;

	public String whiteName;

	public String whiteFideId;

	public String whiteTitle;

	public Long whiteElo;

	public String whiteImageUrl;

	public String whiteInfoUrl;

	public String blackName;

	public String blackFideId;

	public String blackTitle;

	public Long blackElo;

	public String blackImageUrl;

	public String blackInfoUrl;

	/**
	 * Fallback for the date label when date is null; gameInfo then calls toString on it, so year
	 * must be set in that case.
	 */
	public Long year;

	public GregorianDate date;

	public String eco;

	public String site;

	public String event;

	public ChessGameResultType chessGameResult;

	public Set<String> tags;

	public Set<String> gameTags;

	public List<String> smallFenList;

	/**
	 * Moves in SAN separated by spaces; split into sanMoves for the screen and replayed on a fresh
	 * ChessBoard whenever gameInfo runs.
	 */
	public String san;

	/**
	 * Ply at which SearchChessArchiveCard opens the game; null there means the start, ply 0.
	 */
	public Long moveIndex;

	private GameScreen convertToChessGameContext() {
		// The overrides make getFooter return the black player's image and getMenu the white
		// player's, and gameInfo reuses them as the player images, so each gameInfo call goes
		// through ImageComponent.findOrCreate again.
		GameScreen chessGameContext = new GameAnalysisCard() {
			@Override
			public ImageComponent getFooter() {
				return ImageComponent.findOrCreate(blackImageUrl);
			}

			@Override
			public ImageComponent getMenu() {
				return ImageComponent.findOrCreate(whiteImageUrl);
			}
		};
		chessGameContext.blackName = getBlackShortName();
		chessGameContext.gameId = blackElo;
		chessGameContext.status = ChessGameStatus.FINISHED;
		chessGameContext.resultType = chessGameResult;
		chessGameContext.pgn = gameId;
		chessGameContext.sanMoves.addAll(new StringSplitter().splitBySpace(san));
		chessGameContext.whiteName = getWhiteShortName();
		chessGameContext.timestamp = whiteElo;
		// gameInfo is evaluated when called, not here, so the whole game is replayed each time the
		// info is requested.
		chessGameContext.gameInfo = () -> {
			LinkedList<LabelledMenuItem> result = new LinkedList<>();
			// A set date wins over year; with date null and year 1858 the label shows "1858".
			result.add(new LabelledMenuItem("editLetter.letterDate",
					date != null ? date.toString() : year.toString()));
			result.add(new LabelledMenuItem("entity.chess.site", site));
			result.add(new LabelledMenuItem("entity.chess.event", event));
			// The ECO code comes from replaying the moves rather than from the eco field, and the
			// entry is left out when the board reports no opening code.
			ChessBoard chessBoard = new ChessBoard();
			chessBoard.playMoves(NotationType.SAN, san);
			String openingEco = chessBoard.getChessOpening().eco;
			if (openingEco != null) {
				result.add(new LabelledMenuItem("entity.chess.eco", openingEco));
			}
			result.add(getPlayer("enum.ChessColor.WHITE", whiteName, whiteInfoUrl, chessGameContext.getMenu(),
					whiteTitle, whiteElo));
			result.add(getPlayer("enum.ChessColor.BLACK", blackName, blackInfoUrl, chessGameContext.getFooter(),
					blackTitle, blackElo));
			return result;
		};
		return chessGameContext;
	}

	/**
	 * Returns a labelled entry whose consumer fills a given component on demand: name, then a
	 * title/Elo line, then the image capped at 100, then a clickable link; each section after the
	 * name is preceded by a ClearDiv.
	 */
	private LabelledMenuItem getPlayer(String title, String playerName, String playerInfoUrl, ImageComponent imageView,
			String playerTitle, Long playerElo) {
		ValueConsumer<Component> action = it -> {
			// show player name
			it.addChild(new TextComponent(new LiteralText(playerName)));
			// Title "GM" with Elo 2800 gives "GM [2800]", only the Elo gives "[2800]", and neither
			// skips the line together with its ClearDiv.
			if (playerTitle != null || playerElo != null) {
				it.addChild(new ClearDiv());
				if (playerTitle != null && playerElo != null) {
					it.addChild(new TextComponent(new LiteralText(playerTitle + " [" + playerElo + "]")));
				} else if (playerTitle != null) {
					it.addChild(new TextComponent(new LiteralText(playerTitle)));
				} else {
					it.addChild(new TextComponent(new LiteralText(("[" + playerElo + "]"))));
				}
			}
			// show player image
			if (imageView != null) {
				it.addChild(new ClearDiv());
				it.addChild(imageView);
				imageView.setMaxSize(100);
			}
			// show info link
			if (playerInfoUrl != null) {
				it.addChild(new ClearDiv());
				Component infoLink = new TagWrapper(
						"<span style='font-size:10pt; color:blue; text-decoration:underline;'>Wikipedia",
						"</span>");
				// A click hands the URL to AppFacade.openUrl rather than opening it here.
				infoLink.setClickListener(() -> AppFacade.openUrl(playerInfoUrl));
				it.addChild(infoLink);
			}
		};
		return new LabelledMenuItem(title, action);
	}

	public GameScreen convertToChessGameContext(String query, ChessBoard chessBoard, List<ChessPlayerArchived> players,
			Action callback) {
		GameScreen chessGameContext = convertToChessGameContext();
		// Going back shows a new search card with the same query, board filter, players and outer
		// callback.
		chessGameContext.callback = () -> MainPage.showComponent(new SearchChessArchiveCard(query, chessBoard, players, callback));
		return chessGameContext;
	}

	public GameScreen convertToChessGameContext(GameScreen callback, int plyCount) {
		GameScreen chessGameContext = convertToChessGameContext();
		// Going back reopens the given screen at plyCount instead of the search.
		chessGameContext.callback = () -> ChessBoardCard.openGameAt(callback, plyCount);
		return chessGameContext;
	}

	/**
	 * Keeps the text before the first comma, trimmed: "Carlsen, Magnus" gives "Carlsen"; a name
	 * without a comma is returned unchanged. blackName must be non-null.
	 */
	public String getBlackShortName() {
		if (blackName.contains(",")) {
			return blackName.substring(0, blackName.indexOf(',')).trim();
		}
		return blackName;
	}

	/**
	 * Same rule as getBlackShortName, applied to whiteName.
	 */
	public String getWhiteShortName() {
		if (whiteName.contains(",")) {
			return whiteName.substring(0, whiteName.indexOf(',')).trim();
		}
		return whiteName;
	}
}
