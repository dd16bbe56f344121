/*
 * SVG container with an 800 by 800 viewBox, eight 100-unit squares per side as the arrows assume.
 */
package chess.arrow;

import app.ui.Component;

public class ArrowBoardGraphics extends Component
{
    @Override
    protected String getOpeningTag()
    {
        return "<svg class=\"wikit-chess-board-graphics\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 800 800\">";
    }

    @Override
    protected String getClosingTag()
    {
        return "</svg>";
    }
}
