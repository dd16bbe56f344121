/*
 * Shows a window of moves around the board's current move index: moves before that index as
 * clickable "..." cells and the rest as previews played out on a cloned position, bold while
 * within the total move count. buildRows does all the work and scrolls the last bold preview into
 * the middle of the parent.
 */
package app.chess.ui;

import com.briverex.chess.component.game.ChessGameComponentsState;
import com.briverex.core.component.lib.table.Table;

import chess.board.ChessBoardCard;

import position.ChessBoard;

import io.github.wolfraam.chessgame.notation.NotationType;

import app.bridge.AppFacade;
import app.chess.card.MovePreviewCard;
import app.text.LiteralText;
import app.ui.Component;
import io.github.wolfraam.chessgame.move.Move;
import app.table.TableRow;

import java.util.List;

public class MoveListTable extends Table{
	public MoveListTable() {
		super("53px", "auto", "auto");
	}
	
	private static void goToMove(int index) {
		ChessBoardCard.getCurrent().setState(ChessGameComponentsState.NAVIGATE);
		ChessBoardCard.getCurrent().goToMove(index);
	}
	
	public void buildRows() {
		clearRows();

		final ChessBoardCard chessBoard = ChessBoardCard.getCurrent();
		List<String> moveList = chessBoard.getGamePosition().getNotationList(NotationType.SAN);
		// Game position moves followed by the card's moves; the index arithmetic below treats the
		// combination as one ply sequence.
		moveList.addAll(chessBoard.getMoves());
		
		int i = chessBoard.getMoveIndex();
		// The start index is always even so the first row begins with a white move: move index 5
		// starts at 4, move index 4 starts at 2 and keeps the previous full pair; 0 and 1 both
		// start at 0.
		if (i % 2 == 1) i--;
		else i= i-2;
		if (i < 0) i = 0;
		// Drops the first i moves so moveList begins at the start index.
		for (int x= i; x > 0; x--)
			moveList.remove(0);
		
		final int moveIndex = chessBoard.getMoveIndex();
		final int totalCount = chessBoard.getTotalMoveCount();
		
		Component currentViewCell = null;
		TableRow curRow = null;
		// SAN strings are resolved in order against this board, each played before the next one is
		// looked up.
		ChessBoard board = ChessBoardCard.getCurrent().getGamePosition().clone();
		for (String m: moveList) {
			if (i % 2 == 0) {
				curRow = new TableRow();	
				getBody().addRow(curRow, 0);
				curRow.addContent(new LiteralText((i/2)+1+"."))
				.setFontBold();
			}
			// A row must exist before cells are added; the even start index makes the first pass
			// create one.
			if (curRow == null) {
				throw new RuntimeException();
			}
			
			if (i < moveIndex) {
				// The click target is one past the ply index, reached after the card is switched
				// to NAVIGATE.
				final int movePosition = i + 1;
				Component div = curRow.addContent(new LiteralText("..."));
				div.setClickListener(() -> goToMove(movePosition));
			} else {
				Move boardMove = board.getMove(NotationType.SAN, m);
				String prettyFigureMove = board.getNotation(NotationType.SAN, AppFacade.getLanguage().notationLanguage, boardMove);
				board.playMove(boardMove);
				// The last argument is the move's offset from the current index plus one: i equal
				// to moveIndex gives 1.
				Component viewCell = curRow.addChild(new MovePreviewCard(prettyFigureMove,
						chessBoard.getMoves(), 0,i - chessBoard
						.getMoveIndex() + 1));
				// Moves below the total count are bold; the last such cell becomes the scroll
				// target.
				if (i < totalCount) {
					currentViewCell = viewCell;
					viewCell.setFontBold();
				}
				else {
					viewCell.resetFontWeight();
				}
			}
			i++;
		}
		// After trimming, an odd list size leaves the last row short, so a filler cell is added.
		if (curRow != null && moveList.size() % 2 == 1)
			curRow.addFillerCell();
		if (currentViewCell != null) {
			executeScript("wikit.scrollToMiddle(" + getParent().getSelector() + ", " + currentViewCell.getSelector() + ");");
		}
	}
	
	@Override
	protected void attach() {
		super.attach();
		getParent().setCss("overflow-y", "auto");
		getParent().addClass("wikit-chess-moves-table-container");
	}

}
