/*
 * Image component that shows the board background JPEG, adds the board-image CSS class on attach
 * and turns off rounding.
 */
package chess;

import app.ui2.ImageComponent;

import com.briverex.core.framework.SupportedContentType;

public class BoardImage extends ImageComponent {

    @Override
    protected void attach() {
        super.attach();
        addClass("wikit-chess-board-image");
    }

    public BoardImage() {
        super("/chess/board-background.jpg", SupportedContentType.JPEG);
    }

    @Override
    protected boolean shouldRound() {
        return false;
    }
}
