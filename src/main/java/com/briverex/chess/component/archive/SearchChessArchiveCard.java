/*
 * Searches the remote game archive and shows the matching players and games. fetchData refreshes
 * the session and posts the free-text query, the board position as a small FEN and the FIDE ids of
 * the selected players to the server's /search-game endpoint; showResult renders the JSON reply. A
 * filter change, suggestion click or submitted search never alters this card: it builds a new card
 * with the changed filters and shows it through MainPage, passing the callback along. finish runs
 * that callback, or refreshes the home page when there is none.
 */
package com.briverex.chess.component.archive;

import com.briverex.chess.beans.ChessGameArchived;
import com.briverex.chess.beans.ChessPlayerArchived;
import com.briverex.core.component.lib.job.CardWithNetworkJob;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.http.Method;
import com.briverex.core.persistency.types.NaturalNumber;

import chess.board.ChessBoardCard;

import chess.game.card.GameScreen;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

import position.ChessBoard;

import app.bridge.AppFacade;
import app.bridge.WebBridge;

import app.chess.game.GameResultConverter;
import app.chess.game.ServerUrlProvider;

import app.form.Form;
import app.form.TextInputField;

import app.http.HttpRequest;
import app.http.JsonHttpRequest;

import app.session.FirebaseSessionManager;

import app.text.LiteralText;
import app.text.TranslatedText;

import app.ui.Component;
import app.ui.MainPage;

import app.ui2.ImageComponent;
import app.ui2.SpanLineBreak;

import app.component.TextComponent;

import builder.JsonBuilder;
import app.json.JsonMapper;

import callback.Action;

import button.ButtonItem;
import button.ActionLink;

import app.annotation.TextLength;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchChessArchiveCard extends CardWithNetworkJob<JSONObject> {

	public SearchChessArchiveCard() {
		this(null);
	}

	public SearchChessArchiveCard(String query) {
		this(query, null, null, null);
	}

	public SearchChessArchiveCard(String query, ChessBoard chessBoard, List<ChessPlayerArchived> players,
			Action callback) {
		super("entity.chess.archive");
		this.query = query;
		// Keeps its own clone of the board, so the filter is not the caller's instance.
		this.chessBoard = chessBoard == null ? null : chessBoard.clone();
		// A null player list becomes empty, so the size checks below never meet null.
		this.players = players == null ? Collections.emptyList() : players;
		this.callback = callback;
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	private final String query;

	private final ChessBoard chessBoard;

	private final List<ChessPlayerArchived> players;

	private final Action callback;

	/**
	 * Appends a coloured tag followed by a space; null text adds nothing, which is how a missing
	 * eco, event or site is skipped.
	 */
	private void addTag(Component content, String text, String backgroundColor) {
		if (text == null) {
			return;
		}
		content.addContent(new LiteralText(text)).addClass("wikit-tag").setCss("background", backgroundColor);
		content.addContent(new LiteralText(" "));
	}

	/**
	 * Clicking a suggestion starts a fresh search with only that text, dropping the board and
	 * player filters and the callback.
	 */
	private void addSuggestion(Component content, String text) {
		content.addContent(new LiteralText(text)).addClass("wikit-tag").setCss("background", "#009688")
				.setClickListener(() -> searchFor(text));
		content.addContent(new LiteralText(" "));
	}

	/**
	 * Shuffles the fixed options and keeps the first three, so each unfiltered view shows three
	 * distinct entries in random order.
	 */
	private List<String> pickSuggestions() {
		List<String> options = new LinkedList<>();
		options.add("B90");
		options.add("promotion-k");
		options.add("en-passant");
		options.add("stale-mate");
		options.add("threefold-repetition");
		options.add("insufficient-material");
		options.add("mate");
		options.add("Fischer");
		options.add("Carlsen");
		options.add("Kasparov");
		options.add("Karpov");
		options.add("Topalov");
		options.add("2021-12-03");
		options.add("Paul Morphy");
		options.add("Immortal");
		Collections.shuffle(options);
		return options.subList(0, 3);
	}

	private static void searchFor(String text) {
		MainPage.showComponent(new SearchChessArchiveCard(text));
	}

	/**
	 * Keeps the query, players and callback and drops only the board.
	 */
	private void removeBoardFilter() {
		MainPage.showComponent(new SearchChessArchiveCard(query, null, players, callback));
	}

	private void openGame(ChessGameArchived game) {
		// The built screen's callback leads back to a search card with the current filters.
		GameScreen chessGameContext = game.convertToChessGameContext(query, chessBoard, players,
				callback);
		// jump directly to the stored move, if any
		ChessBoardCard.openGameAt(chessGameContext, game.moveIndex!=null ? game.moveIndex.intValue() : 0);
	}

	/**
	 * Adding a player clears the text query but keeps the board and callback; a copy is extended,
	 * so this card's list is unchanged.
	 */
	private void addPlayerFilter(ChessPlayerArchived player) {
		List<ChessPlayerArchived> updated = new LinkedList<>(players);
		updated.add(player);
		MainPage.showComponent(new SearchChessArchiveCard(null, chessBoard, updated, callback));
	}

	/**
	 * remove uses equals, which ChessPlayerArchived inherits from Object, so only the same
	 * instance is removed.
	 */
	private void removePlayerFilter(ChessPlayerArchived player) {
		List<ChessPlayerArchived> updated = new LinkedList<>(players);
		updated.remove(player);
		MainPage.showComponent(new SearchChessArchiveCard(query, chessBoard, updated, callback));
	}

	/**
	 * Only a valid form opens a new card with the typed query; board, players and callback are
	 * kept.
	 */
	private void submitSearch(Form formView, SearchForm form) {
		if (formView.isValid()) {
			MainPage.showComponent(new SearchChessArchiveCard(form.query, chessBoard, players, callback));
		}
	}

	@Override
	protected JSONObject fetchData() {
		// The session is refreshed before the request, and its idToken is read afterwards for the
		// header.
		new FirebaseSessionManager().getRefreshedSession();
		AppFacade.trackEvent("search_archive");
		String url = new ServerUrlProvider().baseUrl() + "/search-game";
		HttpRequest<JSONAware> httpRequest = new JsonHttpRequest(url, Method.POST) {
			@Override
			protected JSONAware getJsonBody() {
				// Only filters that are set are sent, e.g. query "Carlsen" plus one selected
				// player gives an object with query and a one-entry fideIds array; with no filters
				// the body is an empty object.
				JsonBuilder builder = new JsonBuilder().startObject();
				if (query != null) {
					builder.put("query", query);
				}
				if (chessBoard != null) {
					builder.put("smallFen", chessBoard.getFenSmall());
				}
				if (players.size() > 0) {
					JsonBuilder fideIds = new JsonBuilder().startArray();
					// The array is attached first and then filled with each selected player's
					// fideId.
					builder.put("fideIds", fideIds);
					for (ChessPlayerArchived player : players) {
						fideIds.add(player.fideId);
					}
				}
				return builder.build();
			}
		};
		httpRequest.addHeader("idToken", new FirebaseSessionManager().getCurrentSession().idToken);
		// The reply is cast to JSONObject; showResult reads its players and games objects.
		return (JSONObject) httpRequest.execute();

	}

	@Override
	protected void showResult(JSONObject result) {
		// Suggestions appear only when no query, board or player filter is set.
		if (query == null && chessBoard == null && players.size() == 0) {
			Component suggestions = new Component();
			addChild(suggestions);
			suggestions.setCss("margin-bottom", "7px");
			List<String> options = pickSuggestions();
			for (String text : options) {
				addSuggestion(suggestions, text);
			}
		}

		// search
		{
			SearchForm form = new SearchForm();
			form.query = query;
			Form formView = new Form(form);
			formView.markSubmitted();
			addChild(formView);
			formView.addField(new TextInputField("query", "search"));

			// filters
			if (chessBoard != null || players.size() > 0) {
				// Label column plus a 48px delete column; each delete link opens a card without
				// that filter.
				Table filterTable = new Table("auto", "48px");
				addChild(filterTable);
				if (chessBoard != null) {
					// The board filter is shown as its FEN text.
					Component boardComponent = new TextComponent(new LiteralText(chessBoard.getFen()));
					filterTable.addChild(boardComponent);
					boardComponent.setWidth(100);
					filterTable.addChild(new ActionLink(Icon.DELETE, () -> removeBoardFilter()));
				}
				for (ChessPlayerArchived player : players) {
					filterTable.addContent(new LiteralText(player.name));
					filterTable.addChild(new ActionLink(Icon.DELETE, () -> removePlayerFilter(player)));
				}
			}

			// The button submits through submitSearch, which checks the form against SearchForm's
			// TextLength rule.
			getContent().getButtonBar().addChild(
					new ButtonItem("search",
							() -> submitSearch(formView, form)));
		}
		{
			// players
			if (players.size() < 2) {
				JSONObject playersList = (JSONObject) result.get("players");
				showPlayers(playersList);
			}

			// games
			JSONObject gamesList = (JSONObject) result.get("games");
			showGames(gamesList);
		}
	}

	private void showPlayers(JSONObject playersList) {
		// Nothing is rendered when count is 0; count must be present, since the Long is unboxed
		// for the comparison.
		Long count = (Long) playersList.get("count");
		if (0 < count) {
			createDivider();
			NaturalNumber number = new NaturalNumber();
			number.setDatabaseLongValue(count);
			addContent(new TranslatedText("entity.chess.found.players", number.toString()));
			// This local list hides the players field: it holds the players found, not the
			// selected filters.
			List<ChessPlayerArchived> players = new JsonMapper().toList(ChessPlayerArchived.class,
					(JSONArray) playersList.get("list"));
			Table playersTable = new Table("48px", "auto", "48px");
			addChild(playersTable);
			playersTable.getLastRow().setColspan(playersTable.getColumnCount());
			for (ChessPlayerArchived player : players) {
				{
					Component imageComponent = ImageComponent.findOrCreate(player.imageUrl);
					if (imageComponent != null) {
						playersTable.addChild(imageComponent);
						imageComponent.setMaxSize(48);
					} else {
						playersTable.getFirstRow();
					}
				}
				playersTable.addHeader(player.name);
				{
					// The arrow adds that player to the filters.
					playersTable.addChild(new ActionLink(Icon.ARROW_FORWARD, () -> addPlayerFilter(player)));
				}
			}
		}
	}

	/**
	 * Unlike showPlayers, the divider and count are shown even when no game is found.
	 */
	private void showGames(JSONObject gamesList) {
		createDivider();
		NaturalNumber number = new NaturalNumber();
		number.setDatabaseLongValue((Long) gamesList.get("count"));
		addContent(new TranslatedText("entity.chess.found.games", number.toString()));
		List<ChessGameArchived> games = new JsonMapper().toList(ChessGameArchived.class,
				(JSONArray) gamesList.get("list"));
		Table gamesTable = new Table("auto", "48px");
		addChild(gamesTable);
		gamesTable.getLastRow().setColspan(gamesTable.getColumnCount());
		for (ChessGameArchived game : games) {
			{
				Component content = new Component();
				Component cell = gamesTable.addChild(content);
				content.addContent(new LiteralText(game.whiteName + " - " + game.blackName)).setFontBold();
				{
					Component details = cell.addChild(new Component()).setCss("margin-left", "6px");
					// The label falls back to year: 1851 gives "1851", a null year gives "null",
					// and a set date replaces either.
					String date = "" + game.year;
					if (game.date != null) {
						date = game.date.toString();
					}
					addTag(details, date, "#039be5");
					addTag(details, GameResultConverter.formatResult(game.chessGameResult), "#9c27b0");
					addTag(details, game.eco, "#9c27b0");
					// gameTags must be non-null for this loop.
					for (String tag : game.gameTags) {
						addTag(details, tag, "#9c27b0");
					}
					// The line break separates the date, result, ECO and tag row from the event
					// and site row.
					details.addChild(new SpanLineBreak());
					addTag(details, game.event, "#009688");
					addTag(details, game.site, "#009688");
				}
				gamesTable.addChild(new ActionLink(Icon.ARROW_FORWARD, () -> openGame(game)));
			}
		}
	}

	/**
	 * Refreshes home asynchronously when no callback was given; otherwise runs the callback.
	 */
	public void finish() {
		if (callback == null) {
			WebBridge.refreshHomeAsync();
		} else {
			callback.call();
		}
	}

	/**
	 * Form model for the query field; TextLength caps input at 50 characters and rejects the
	 * listed punctuation.
	 */
	public static class SearchForm implements Serializable {

		@TextLength(invalidCharacters = ".,:;'\"_%+&|!(){}[]^~*?\\/", maxLength = 50)
		public String query;

	}

}
