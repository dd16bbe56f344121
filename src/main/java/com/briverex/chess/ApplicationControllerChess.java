/*
 * Chess-specific hooks for the app controller. When a session exists, it adds a profile entry to
 * the drawer and shows the user's profile card on click. It lets the board and the archive search
 * consume the back action. Before account deletion it removes the user's stored games, and it
 * supplies the home cards as home content.
 */
package com.briverex.chess;

import condition.EqualsCondition;

import app.bridge.WebBridge;
import app.chess.game.UserProfileService;
import app.drawer.DrawerBody;
import app.drawer.NavigationItem;
import app.firestore.FieldPath;
import app.home.HomeCardsComponent;
import app.network.NetworkCall;
import app.session.FirebaseSessionManager;
import app.ui.Component;
import app.ui.ContentSource;
import app.ui.MainPage;
import app.ui.SingleComponentContent;

import chess.board.ChessBoardCard;

import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.beans.remote.ChessUserProfile;
import com.briverex.chess.component.archive.SearchChessArchiveCard;
import com.briverex.chess.component.user.ChessUserProfileCard;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.remote.FirestoreHelper;

import java.util.Collection;

public class ApplicationControllerChess extends ApplicationController {

    @Override
    public void fillDrawerTop(DrawerBody drawerBody) {
        // The session is checked when the drawer is filled, so the entry appears only if a session
        // exists then.
        if (new FirebaseSessionManager().hasSession()) {
            drawerBody.addChild(new NavigationItem("entity.profile", Icon.PERSON, () -> NetworkCall.callWithNetwork(() -> {
                // A refreshed session is fetched on click, and its uid selects the profile to
                // load.
                FirebaseAuthSession session = new FirebaseSessionManager().getRefreshedSession();
                ChessUserProfile user = new UserProfileService().fetchProfile(session.uid);
                if (user != null) {
                    MainPage.showComponent(new ChessUserProfileCard(user));
                } else {
                    // With no profile found, the home view is refreshed instead of showing a card.
                    WebBridge.refreshHomeAsync();
                }
            }))
            );
        }
    }

    @Override
    public boolean handleBack(ContentSource topContent) {
        // The board handles its own back action, and returning true tells the caller that back was
        // consumed.
        if (topContent instanceof ChessBoardCard) {
            ((ChessBoardCard) topContent).onBack();
            return true;
        } else if (topContent instanceof SingleComponentContent) {
            Component c = ((SingleComponentContent) topContent).getComponent();
            // Only the archive search card is intercepted. Any other single component falls back
            // to the base handling.
            if (c instanceof SearchChessArchiveCard) {
                ((SearchChessArchiveCard) c).finish();
                return true;
            } else {
                return super.handleBack(topContent);
            }
        } else {
            return super.handleBack(topContent);
        }
    }

    @Override
    public void beforeDeleteAccount() {
        NetworkCall.callWithNetwork(() -> {
            // This uses the current session without refreshing it, unlike the drawer action.
            FirebaseAuthSession session = new FirebaseSessionManager().getCurrentSession();

            // Matches every game whose userId equals the session uid, then deletes each one with
            // its own write.
            Collection<ChessGame> games = new FirestoreHelper().searchWithFieldMask(ChessGame.class, new EqualsCondition(new FieldPath("userId"), session.uid));
            for (ChessGame game : games) {
                new FirestoreHelper().save(game, FirestoreHelper.WriteOperation.DELETE);
            }
        });
    }

    @Override
    public ContentSource getHomeComponents() {
        // Home content is always a new HomeCardsComponent.
        return new HomeCardsComponent();
    }
}
