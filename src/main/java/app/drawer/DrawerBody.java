/*
 * Scrollable drawer content area: full width, full height minus 56 pixels, overflowing content
 * scrolls.
 */
package app.drawer;

import app.ui.Component;

public class DrawerBody extends Component
{
    @Override
    protected String getOpeningTag()
    {
        return "<div style='position:relative; height: calc(100% - 56px); width: 100%; overflow: auto;'>";
    }
}
