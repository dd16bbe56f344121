/*
 * Adds the slider's color and style classes to its element on attach.
 */
package app.chess.slider;

import app.ui.Component;

public class ChessSliderStyleComponent extends Component {
    @Override
    protected void attach() {
        super.attach();
        addClass("wikit-button-color-2");
        addClass("wikit-chess-navigation-slider");
    }

}
