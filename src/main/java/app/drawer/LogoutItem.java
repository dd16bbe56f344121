/*
 * Drawer entry for logging out: shows a translated label with the signed-in user's display name,
 * adds a logo for Apple, Google or Facebook sessions, and on click clears background content and
 * opens a LogoutConfirmation.
 */
package app.drawer;

import app.html.HtmlEscaper;
import app.text.TranslatedText;
import app.ui.Component;
import app.ui.MainPage;
import app.ui2.ImageComponent;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.FirebaseAuthSession;

public class LogoutItem extends Component
{
    private void confirmLogout()
    {
        MainPage.getInstance().getBackgroundComponent().removeContent();
        // The yes answer in LogoutConfirmation does the actual logout.
        new LogoutConfirmation(this, "logout.areyousure");
    }

    @Override
    protected String getOpeningTag()
    {
        // Requires a current Firebase session; LeftDrawer adds this item only when one exists, and
        // attach relies on it too.
        final FirebaseAuthSession session = ApplicationController.getApplicationController().getFirebaseAuthSession();
        return "<div class=\"wikit-navigation clickable\">" + "<span class='wikit-navigation-text'>" +
                HtmlEscaper.escape(new TranslatedText("logout", session.displayName).getText()) + "</span>";
    }

    @Override
    protected void attach()
    {
        super.attach();
        final FirebaseAuthSession session = ApplicationController.getApplicationController().getFirebaseAuthSession();
        Component logoComponent;
        // Any other provider gets no logo, leaving only the text label.
        switch (session.firebaseAuthProvider)
        {
            case APPLE:
                logoComponent = ImageComponent.ofPath("images/apple.png");
                break;
            case GOOGLE:
                logoComponent = ImageComponent.ofPath("images/google.png");
                break;
            case FACEBOOK:
                logoComponent = ImageComponent.ofPath("images/facebook.png");
                break;
            default:
                logoComponent = null;
        }
        if (logoComponent != null)
        {
            addChild(logoComponent);
            logoComponent.addClass("wikit-navigation-icon");
        }
        // Click handling is wired at attach time rather than in a constructor.
        setClickListener(this::confirmLogout);
    }
}
