package app.drawer;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.modal.YesNoModal;
import app.session.FirebaseSessionManager;

class LogoutConfirmation extends YesNoModal
{
    private final LogoutItem logoutItem;

    LogoutConfirmation(LogoutItem logoutItem, String message, Object... parameters)
    {
        super(message, parameters);
        this.logoutItem = logoutItem;
    }

    @Override
    public void onAnswer(boolean yes)
    {
        // Only a yes answer logs out: stored Firebase sessions are cleared, Firebase signs out,
        // then home reloads. A no answer changes nothing.
        if (yes)
        {
            new FirebaseSessionManager().clearSessions();
            AppFacade.signOut();
            WebBridge.refreshHomeAsync();
        }
    }
}
