/*
 * Base for SVG arrows between two squares, using 100-unit squares: centres are computed in the
 * player's orientation, an upward arrow polygon of the right length is built at the start square
 * and rotated onto the target, and on attach it fades in after a subclass delay.
 */
package chess.arrow;

import app.ui.Component;
import chess.board.ChessBoardCard;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;

public abstract class ArrowBase extends Component
{
    private final Square from;
    private final Square to;

    public ArrowBase(Square from, Square to)
    {
        this.from = from;
        this.to = to;
    }

    private int pixelX(Square square)
    {
        boolean playsWhite = ChessBoardCard.getCurrent().getGame().side == Side.WHITE;
        // Files mirror when the game's side is not white; e.g. x=0 gives 50 for white, 750
        // otherwise.
        int x = playsWhite ? square.x: 7 - square.x;
        x *= 100;
        x += 50;
        return x;
    }

    private int pixelY(Square square)
    {
        boolean playsWhite = ChessBoardCard.getCurrent().getGame().side == Side.WHITE;
        // Rows flip the other way because SVG y grows downward: for white, y=0 maps to 750.
        int y = playsWhite ? 7 - square.y: square.y;
        y *= 100;
        y += 50;
        return y;
    }

    @Override
    protected String getOpeningTag()
    {
        double x1 = pixelX(from);
        double x2 = pixelX(to);
        double y1 = pixelY(from);
        double y2 = pixelY(to);
        double dx = x2 - x1;
        double dy = y2 - y1;
        double length = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        // atan2 measures from the positive x axis while the polygon points along negative y, so 90
        // is added; e.g. a target straight up gives -90+90=0.
        int rotationAngle = (int) Math.toDegrees(Math.atan2(dy, dx)) + 90;
        // the arrow is drawn pointing up from the start square and then rotated towards the target square
        double tipY = y1 - length;
        // The head is the last 60 units, 60 wide; the shaft is 20 wide.
        double baseY = tipY + 60;
        final String fillColor = fillColor();
        return "<svg class=\"wikit-chess-board-arrow\">" +
                "<polygon transform=\"rotate("+rotationAngle+" "+x1+" "+y1+")\" stroke=\"black\" stroke-width=\"2px\" fill=\""+fillColor+"\" " +
                "points=\"" + (x1 - 10) + "," + y1 + " " + (x1 + 10) + "," + y1 + " " + (x1 + 10) + "," + baseY + " " + (x1 + 30) + "," +
                baseY + " " + x1 + "," + tipY + " " + (x1 - 30) + "," + baseY + " " +
                (x1 - 10) + "," + baseY + " " + (x1 - 10) + "," + y1 + "\">";
    }

    @Override
    protected void attach()
    {
        super.attach();
        // The zero timeout defers the chain until the current script finishes; after delayMillis
        // the arrow fades in, stays 600 ms, then fades out.
        executeScript("setTimeout(function () {" + getSelector() + ".delay(" + delayMillis() + ").fadeIn().delay(600).fadeOut();}, 0);");
    }

    @Override
    protected String getClosingTag()
    {
        return "</svg>";
    }

    protected abstract String fillColor();

    protected abstract int delayMillis();
}
