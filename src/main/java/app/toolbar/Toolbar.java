package app.toolbar;

import app.ui.Component;

/**
 * Holds the controls that the game screen adds in setupToolbar.
 */
public class Toolbar extends Component {
}
