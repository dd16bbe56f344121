package app.evaluation;

import app.analysis.EvaluationValue;
import app.ui.Component;
import chess.board.ChessBoardCard;
import chess.game.card.GameAnalysisCard;
import chess.game.card.GameScreen;
import chess.game.card.HumanEngineGame;
import position.ChessBoard;

import analysis.AnalysisCache;

import io.github.wolfraam.chessgame.board.Side;

/**
 * a bar that shows the evaluation of a chess board.
 */
public class EvaluationBar extends Component
{
  private final EvaluationBarSlider slider = new EvaluationBarSlider();
  private boolean enabled;

  public void disable()              
  {
    setWidthPercent(0);
    enabled = false;
  }

  public void enable()
  {
    // The bar is widened before updateBar runs, and enabled is set first because updateBar does
    // nothing while it is false.
    setWidthPercent(3);  
    enabled = true;
    updateBar();
  }

  /**
   * updates the evaluation bar with the score of the current position of the current game.
   */
  public void updateBar()
  {
    // A finished game sets the slider even while the bar is disabled, and returns before any
    // lookup or analysis request.
    if (ChessBoardCard.getCurrent().getGame().finished)
    {
      slider.setValue(63);
      return;
    }

    if (enabled)
    {
      ChessBoardCard boardCard = ChessBoardCard.getCurrent();
      EvaluationValue evaluation = findEvaluation(boardCard.getGame().analysisCache);
      // A null evaluation, from a missing entry or an unsupported game type, keeps the previous
      // height and only fades the colour.
      if (evaluation != null)
      {
        Side side = boardCard.getGame().side;
        int position = boardCard.getTotalMoveCount();
        int percent = evaluation.value;
        // The value is flipped when the move-count parity and the side match in either of these
        // ways; for example, 70 becomes 30.
        if (position % 2 == 1 && side == Side.BLACK || position % 2 == 0 && side == Side.WHITE)
          // invert value
          percent = 100 - percent;
        slider.setValue(percent);
      }
      else
        slider.fadeColor();

      GameScreen screen = ChessBoardCard.getCurrent().getGame();
      // whenever the game is an analysis game and there are moves
      if (screen instanceof GameAnalysisCard && ChessBoardCard.getCurrent().getTotalMoveCount() > 0)
      {
        GameAnalysisCard card = (GameAnalysisCard) screen;
        card.requestMissingAnalysis();
      }
    }
  }

  @Override
  protected void attach()
  {
    super.attach();
    addClass("wikit-chess-board-evaluation-bar");
    // The bar starts at zero width, so it stays hidden until enable is called.
    setWidthPercent(0);
    addChild(slider);
  }

  /**
   * Both game types give 50 when there are no moves. Analysis games look up the position id of the
   * shown position, engine games the last move overall, and other screens give null.
   */
  private EvaluationValue findEvaluation(AnalysisCache lookup)
  {
    ChessBoardCard card = ChessBoardCard.getCurrent();
    GameScreen game = card.getGame();
    if (game instanceof GameAnalysisCard)
    {
      ChessBoard board = card.getCurrentPosition();
      if (board.getMoves().isEmpty())
        return new EvaluationValue(null, 50);
      else
        return lookup.get(board.getPositionId());
    }
    else if (game instanceof HumanEngineGame)
    {
      int lastIndex = card.getTotalMoveCount() - 1;
      if (lastIndex == -1)
        return new EvaluationValue(null, 50);
      else
        return lookup.get(lastIndex);
    }
    else
      return null;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

}
