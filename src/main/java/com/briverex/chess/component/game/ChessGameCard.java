package com.briverex.chess.component.game;

import app.evaluation.EvaluationBar;

import chess.ChessBoard;

import chess.board.ChessBoardCard;

import com.briverex.core.component.lib.card.Card;

import app.toolbar.Toolbar;

/**
 * Game area card holding an evaluation bar, the board and the current game's toolbar.
 */
public class ChessGameCard extends Card {

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public boolean isCompact() {
		return true;
	}

	@Override
	public boolean isBordered() {
		return false;
	}

	public void refreshAnalysisTop() {
		findChild(EvaluationBar.class).disable();
		findChild(ChessBoard.class).setWidthPercent(100);
	}

	/**
	 * Board drops to 97% width while the evaluation bar is enabled and goes back to 100% when it
	 * is disabled.
	 */
	public void refreshAnalysisBottom() {
		findChild(EvaluationBar.class).enable();
		findChild(ChessBoard.class).setWidthPercent(97);
	}

	@Override
	protected void attach() {
		super.attach();
		removeMarginOnXs();
		addChild(new EvaluationBar());
		addChild(new ChessBoard());

		Toolbar toolbar = new Toolbar();
		addChild(toolbar);
		// The toolbar is a child of this card; the current game fills it with its buttons.
		ChessBoardCard.getCurrent().getGame().setupToolbar(toolbar);
		addClass("wikit-has-resizing-js");
		String jqBoard = getSelector();
		// Full width on portrait-like windows, half width otherwise
		executeScript(jqBoard + ".attr('data-resize-js', \"if(($(window).width()*1.2)<$(window).height()) {"
				+ jqBoard + ".removeClass('col-sm-6');" + jqBoard + ".removeClass('col-md-6');" + jqBoard
				+ ".addClass('col-sm-12');" + jqBoard + ".addClass('col-md-12');} else {" + jqBoard
				+ ".addClass('col-sm-6');" + jqBoard + ".addClass('col-md-6');" + jqBoard + ".removeClass('col-sm-12');"
				+ jqBoard + ".removeClass('col-md-12');}\");");
		// Runs the stored resize script once now, so the column classes match the window before
		// any resize.
		executeScript("eval(" + jqBoard + ".attr(\"data-resize-js\"));");
	}
}
