/*
 * Clickable drawer entry showing a Material icon and an HTML-escaped label; its click clears the
 * main page's background content before running the supplied action.
 */
package app.drawer;

import app.event.ClickListener;
import app.html.HtmlEscaper;
import app.text.TextSource;
import app.text.TranslatedText;
import app.ui.Component;
import app.ui.MainPage;
import com.briverex.core.component.lib.misc.Icon;

public class NavigationItem extends Component
{
    private final TextSource text;
    private final Icon icon;

    public NavigationItem(String text, Icon icon, ClickListener start)
    {
        // The string is a translation key, wrapped in TranslatedText.
        this(new TranslatedText(text), icon, start);
    }

    public NavigationItem(TextSource text, Icon icon, ClickListener start)
    {
        // The action is wrapped so that every click first empties the background component, then
        // runs start.
        super(() -> navigateAway(start));
        this.text = text;
        this.icon = icon;
    }

    private static void navigateAway(ClickListener start)
    {
        MainPage.getInstance().getBackgroundComponent().removeContent();
        start.onClick();
    }

    @Override
    protected String getOpeningTag()
    {
        return "<div class=\"wikit-navigation clickable\"><i class=\"material-icons wikit-navigation-icon\">" + icon.getCode() + "</i>" +
                "<span class='wikit-navigation-text'>" + HtmlEscaper.escape(text.getText()) + "</span>";
    }
}
