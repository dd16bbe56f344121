package app.home;

import com.briverex.chess.component.home.AddChessGameCard;
import com.briverex.chess.component.home.ChessArchiveCard;
import com.briverex.chess.component.home.ChessMyGamesCard;
import com.briverex.chess.component.home.ChessOpeningBookCard;
import com.briverex.chess.component.home.StartEngineGameCard;
import com.briverex.chess.component.user.ChessUserProfileCard;
import com.briverex.core.component.application.card.LoginFirebaseCard;
import com.briverex.core.component.application.card.PromoteAppCrossPlatformCard;
import com.briverex.core.component.application.card.ReadCard;
import com.briverex.core.component.application.card.ShareAppCard;
import com.briverex.core.component.application.card.ShopCard;
import com.briverex.core.framework.OS;

import app.chess.game.UserProfileService;

import app.session.FirebaseSessionManager;

import app.ui.Component;
import app.ui.ComponentProvider;
import app.ui.ContentSource;

import java.util.List;

/**
 * Picks home cards by state and returns early after each case. With no session it shows login and
 * promo cards. With a session but no profile it shows only the profile card. Otherwise the cards
 * depend on whether another app opened a PGN text with this one.
 */
public class HomeCardsComponent extends ContentSource
        implements ComponentProvider {

    @Override
    public void addComponents(List<Component> components) {
        if (!new FirebaseSessionManager().hasSession()) {
            components.add(new LoginFirebaseCard());
            // The shop card is added only on web and the share card only off web, so the two are
            // never both present.
            if (app.bridge.AppFacade.getPlatform() == OS.WEB) {
                components.add(new ShopCard(app.bridge.AppFacade.getApp()));
            }
            components.add(new PromoteAppCrossPlatformCard());
            components.add(new ReadCard());
            if (app.bridge.AppFacade.getPlatform() != OS.WEB) {
                components.add(new ShareAppCard());
            }
            return;
        }

        UserProfileService profileService = new UserProfileService();
        if (profileService.getCurrentProfile() == null) {
            components.add(new ChessUserProfileCard());
            return;
        }

        String openedPgn = app.bridge.AppFacade.getLaunchPgn();
        if (openedPgn == null) {
            components.add(new ChessMyGamesCard());
            components.add(new ChessArchiveCard());
            components.add(new ChessOpeningBookCard());
            components.add(new StartEngineGameCard());
            components.add(new PromoteAppCrossPlatformCard());
            if (app.bridge.AppFacade.getPlatform() != OS.WEB) {
                components.add(new ShareAppCard());
            }
        } else {
            // The card is built with the value before clearLaunchPgn runs. Without such a text, the
            // regular game cards are shown instead.
            components.add(new AddChessGameCard(openedPgn));
            app.bridge.AppFacade.clearLaunchPgn();
        }
    }

    @Override
    public String getDescription() {
        return "ChessHomeComponents";
    }
}
