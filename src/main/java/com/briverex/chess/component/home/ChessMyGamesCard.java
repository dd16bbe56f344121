/*
 * Home card for the user's own games, whose links open the paged games list or the add-game form.
 * onEvent also answers a "demo" event by opening a prebuilt finished game in the analysis screen,
 * with fixed players, result, moves and pictures, through ChessBoardCard.openGameAt; its callback
 * is WebBridge.refreshHomeAsync.
 */
package com.briverex.chess.component.home;

import app.bridge.WebBridge;
import app.text.TranslatedText;
import app.ui.MainPage;
import app.ui2.ImageComponent;

import button.ActionLink;

import chess.board.ChessBoardCard;
import chess.game.card.GameAnalysisCard;
import chess.game.card.GameScreen;

import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import io.github.wolfraam.chessgame.result.ChessGameResultType;

import java.util.Arrays;

public class ChessMyGamesCard extends Card {

	public ChessMyGamesCard() {
		super("entity.chess.matches.my");
	}

	private static void openMyGames() {
		MainPage.showComponent(new ChessGamesCard());
	}

	private static void openAddGame() {
		MainPage.showComponent(new AddChessGameCard());
	}

	@Override
	protected void attach() {
		super.attach();
		setAutomationId("my-games-card");
		addChild(new CardIcon(Icon.COMPARE_ARROWS));
		addContent(new TranslatedText("entity.chess.matches.my.intro"));
		addChild(new ActionLink("entity.chess.matches.my", ChessMyGamesCard::openMyGames));
		addChild(new ActionLink(Icon.ADD, ChessMyGamesCard::openAddGame));
	}
	
	@Override
	public void onEvent(String eventData) {
		// Any other event text is ignored.
		if ("demo".equals(eventData)) {
			GameScreen gameDetails = new GameAnalysisCard() {

				@Override
				public ImageComponent getFooter() {
					return ImageComponent.findOrCreate("https://upload.wikimedia.org/wikipedia/commons/c/c3/Bundesarchiv_Bild_183-76052-0335%2C_Schacholympiade%2C_Tal_%28UdSSR%29_gegen_Fischer_%28USA%29_Crop.jpg");
				}

				@Override
				public ImageComponent getMenu() {
					return ImageComponent.findOrCreate("https://upload.wikimedia.org/wikipedia/commons/thumb/5/5e/Boris_Spasski_1984_Saloniki.jpg/1200px-Boris_Spasski_1984_Saloniki.jpg");
				}
			};
			gameDetails.blackName = "Fischer";
			gameDetails.status = ChessGameStatus.FINISHED;
			gameDetails.resultType = ChessGameResultType.WHITE_WINS;
			gameDetails.pgn = "123";
			// The trailing space yields no empty move, since String.split drops trailing empty
			// strings.
			gameDetails.sanMoves.addAll(Arrays.asList("e4 e5 Nf3 d6 d4 Bg4 dxe5 Bxf3 Qxf3 dxe5 Bc4 Nf6 Qb3 Qe7 Nc3 c6 Bg5 b5 Nxb5 cxb5 Bxb5+ Nbd7 O-O-O Rd8 Rxd7 Rxd7 Rd1 Qe6 Bxd7+ Nxd7 Qb8+ Nxb8 Rd8# ".split(" ")));
			gameDetails.whiteName = "Spassky";
			gameDetails.callback = WebBridge::refreshHomeAsync;
			gameDetails.finished = true;
			
			ChessBoardCard.openGameAt(gameDetails, 18);
		}
	}

}
