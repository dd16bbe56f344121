/*
 * Renders a game's SAN move list as numbered rows of move pairs, optionally followed by a result
 * row and a row holding the game's footer and menu images. rebuildRows refills everything from the
 * current board card and records each move's cell by ply index. syncToCurrentMove then changes
 * bold only on the cells between the previously shown move count and the board's current count, so
 * it relies on rebuildRows having filled that map first. Both end by scrolling the container so
 * the last played move, or the image row when no move is played, sits in the middle.
 */
package app.chess.ui;

import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.component.lib.table.TableCell;

import chess.board.ChessBoardCard;
import chess.game.card.GameScreen;
import chess.game.card.OpeningExplorerCard;

import app.bridge.AppFacade;
import app.chess.game.GameResultConverter;
import app.text.LiteralText;
import app.ui.Component;
import app.ui2.ImageComponent;
import app.table.TableRow;

import io.github.wolfraam.chessgame.notation.NotationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameMovesTable extends Table {
	/**
	 * Ply index (0-based) to that move's cell; filled by rebuildRows and read by syncToCurrentMove
	 * and scrollToActiveRow.
	 */
	private final Map<Integer, TableCell> rowsByMove = new HashMap<>();
	/**
	 * How many leading moves are currently bold; reset to 0 on every rebuild.
	 */
	private int shownMoveCount;
	/**
	 * Row scrolled to when no move has been played; set only when a footer or menu image exists.
	 */
	private TableRow activeRow;

	public GameMovesTable() {
		// Column widths: move number, then the two moves of a pair.
		super("53px", "auto", "auto");
	}

	private static void goToMove(int moveIndex) {
		// The board's move argument is one past the ply index: clicking the cell at index 4 calls
		// goToMove(5).
		ChessBoardCard.getCurrent().getGame().goToMove(moveIndex + 1);
	}
	
	private void addImageCell(ImageComponent img) {
		addChild(img).alignTop();
		img.setMaxSize(100);
	}

	private void scrollToActiveRow() {
		final int totalMoveCount = ChessBoardCard.getCurrent().getTotalMoveCount();
		Component rowToScrollTo = null;
		if (totalMoveCount == 0 && activeRow != null) {
			rowToScrollTo = activeRow;
		} else {
			// Otherwise scrolls to the cell of the last played move, e.g. with 5 moves played the
			// cell at index 4; with none played and no image row it tries index 0.
			rowToScrollTo = rowsByMove.get(totalMoveCount == 0 ? 0 : totalMoveCount - 1);
		}
		if (rowToScrollTo != null) {
			executeScript("wikit.scrollToMiddle(" + getParent().getSelector() + ", " + rowToScrollTo.getSelector() + ");");
		}
	}

	public void syncToCurrentMove() {
		final int totalMoveCount = ChessBoardCard.getCurrent().getTotalMoveCount();
		// Going back, e.g. from 5 shown to 3: cells 4 and 3 lose bold.
		if (totalMoveCount < shownMoveCount) {
			for (int i = shownMoveCount; i > totalMoveCount; i--) {
				rowsByMove.get(i - 1).getChildren().get(0).resetFontWeight();
			}
		}
		// Going forward, e.g. from 2 shown to 4: cells 2 and 3 become bold.
		if (shownMoveCount < totalMoveCount) {
			for (int i = shownMoveCount; i < totalMoveCount; i++) {
				rowsByMove.get(i).getChildren().get(0).setFontBold();
			}
		}
		scrollToActiveRow();
		// Stored so the next call only touches the cells that changed.
		shownMoveCount = totalMoveCount;
	}
	
	public void rebuildRows() {
		clearRows();

		final ChessBoardCard chessboard = ChessBoardCard.getCurrent();
		// All per-move state is reset with the rows, so no stale cell stays in the map.
		rowsByMove.clear();
		shownMoveCount = 0;
		activeRow = null;

		List<String> moveList = chessboard.getGame().getTree().getNotationList(NotationType.SAN, AppFacade.getLanguage().notationLanguage);

		int i = 0;
		boolean newRow = true;
		TableRow curRow = null;
		for (String move : moveList) {
			// Each even ply index opens a row numbered (i/2)+1, so index 0 gives "1." and index 2
			// gives "2."; the odd index after it joins the same row.
			if (newRow) {
				curRow = new TableRow();
				getBody().addRow(curRow, 0);
				curRow.addContent(new LiteralText((i/2)+1+".")).setFontBold();
				newRow = false;
			} else {
				newRow = true;
			}
			final int moveIndex = i;
			Component div = curRow.addContent(new LiteralText(move));
			((Map) rowsByMove).put(moveIndex, div);
			// Cells become clickable only once the game is no longer ACTIVE.
			if (chessboard.getGame().status != ChessGameStatus.ACTIVE) {
				div.setClickListener(() -> {goToMove(moveIndex);});				
			}
			i++;
		}
		// An odd move count leaves the last row one cell short, so a filler keeps it three cells
		// wide.
		if (curRow != null && chessboard.getGame().sanMoves.size() % 2 == 1)
			curRow.addFillerCell();
			
		GameScreen game = chessboard.getGame();
		if (game.resultType != null) {
			TableRow resultRow = new TableRow();
			getBody().addRow(resultRow, 0);
			resultRow.setFontBold();
			resultRow.addFillerCell();
			// The result row leaves the number column empty and spans the result text over both
			// move columns.
			resultRow.addContent(new LiteralText(GameResultConverter.formatResult(game.resultType))).setColspan(2);
		}

		{
			// extra row: an empty first cell, then one cell per optional component
			ImageComponent menu = game.getMenu();
			ImageComponent footer = game.getFooter();
			if (menu != null || footer != null) {
				getFirstRow();
				// activeRow is the body's last row right after the first getFirstRow call.
				activeRow = getBody().getRows().get(getBody().getRows().size() - 1);
				// Footer goes in before menu; getFirstRow is called in place of whichever image is
				// null.
				if (footer != null) {
					addImageCell(footer);
				} else {
					getFirstRow();
				}
				if (menu != null) {
					addImageCell(menu);
				} else {
					getFirstRow();
				}
			}
		}
		
		// Finished games outside the opening explorer get their played moves bolded: since
		// shownMoveCount was reset to 0, syncToCurrentMove bolds every cell from index 0 up to the
		// board's move count. Otherwise only the scroll happens.
		if ((chessboard.getGame().status != ChessGameStatus.ACTIVE) 
				&& !(chessboard.getGame() instanceof OpeningExplorerCard)) {
			syncToCurrentMove();
		} else {
			scrollToActiveRow();
		}
	}	
	
	@Override
	protected void attach() {
		super.attach();
		// Rows are rebuilt every time the table is attached; the parent then becomes the scrolling
		// container.
		rebuildRows();
		getParent().setCss("overflow-y", "auto");
		getParent().addClass("wikit-chess-moves-table-container");
	}
	
}
