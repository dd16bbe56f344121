/*
 * Asks the user to confirm account deletion: "no" refreshes home and "yes" starts deletion. The
 * deletion result always comes back through onEvent as "true" or "false". For a logged-in user the
 * facade receives two script strings that raise an event on this card by its id. Otherwise it
 * receives two callbacks that enter the web bridge context and then call onEvent. On "true",
 * sessions are cleared, home is refreshed and a confirmation is shown; on "false", home is
 * refreshed and a recent sign-in message is shown.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.ApplicationController;

import app.modal.MessageModal;

import app.text.TranslatedText;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import button.ActionLink;
import button.ButtonItem;

import app.session.FirebaseSessionManager;

public class DeleteAccountCard extends Card {

    public DeleteAccountCard() {
        super("delete.account");
    }

    /**
     * Overrides the base column count with a fixed 8.
     */
    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    protected boolean hasSmallHeader() {
        return true;
    }

    @Override
    protected void build() {
        super.build();
        addChild(new CardIcon(Icon.DELETE));
        addContent(new TranslatedText("delete.account.areyousure"));
        addChild(new ActionLink("yesno.no", WebBridge::refreshHomeAsync));
        addChild(new ButtonItem("yesno.yes", this::requestAccountDeletion));
    }

    private void requestAccountDeletion() {
        // The controller's pre-delete hook runs before either deletion path, whatever the login
        // state.
        ApplicationController.getApplicationController().beforeDeleteAccount();
        if (AppFacade.isLoggedIn()) {
            // the outcome is reported back as an event on this card
            AppFacade.deleteAccount("wikit.handleEvent('" + getId() + "', 'true');",
                    "wikit.handleEvent('" + getId() + "', 'false');");
        } else {
            // On success the facade calls deleteAccountConfirmed; otherwise it calls
            // reportRecentSignInDeclined. Both callbacks end in onEvent, just like the script
            // strings in the logged-in branch.
            AppFacade.deleteAccount(this::deleteAccountConfirmed, this::reportRecentSignInDeclined);
        }
    }

    private void confirmAccountDeletion() {
        onEvent("true");
    }

    private void deleteAccountConfirmed() {
        // The call is wrapped in runInContext, so onEvent and its UI work run inside the web
        // bridge context rather than directly in the facade callback.
        WebBridge.runInContext(this::confirmAccountDeletion);
    }

    private void reportRecentSignInRequired() {
        onEvent("false");
    }

    private void reportRecentSignInDeclined() {
        WebBridge.runInContext(this::reportRecentSignInRequired);
    }

    @Override
    public void onEvent(String accountDeletionConfirmed) {
        if ("true".equals(accountDeletionConfirmed)) {
            // A new session manager is created only to clear the stored sessions before home is
            // refreshed.
            FirebaseSessionManager firebaseSessionManager = new FirebaseSessionManager();
            firebaseSessionManager.clearSessions();
            WebBridge.refreshHomeAsync();
            new MessageModal("delete.account.confirm");
        }

        if ("false".equals(accountDeletionConfirmed)) {
            WebBridge.refreshHomeAsync();
            new MessageModal("delete.account.recentSignIn");
        }
    }
}
