/*
 * Detaches every ChessGameAnalysisCard found in the main page's component tree, so a single call
 * removes all analysis cards at once.
 */
package app.chess.card;

import com.briverex.chess.component.game.analysis.ChessGameAnalysisCard;

import app.ui.MainPage;

import java.util.Iterator;

public class AnalysisRefresher {

    public static void refreshAll() {
        // A raw Iterator is used, so each element needs the cast on the next line.
        for (Iterator iterator = MainPage.getInstance().findAllChildren(ChessGameAnalysisCard.class).iterator(); iterator.hasNext();) {
            ChessGameAnalysisCard c = (ChessGameAnalysisCard) iterator.next();
            c.detach();
        }
    }

}
