/*
 * Runs a task behind a "networking" message through NetworkSession and turns its failures into
 * dialogs for the user.
 */
package app.network;

import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.StaleDataException;

import app.bridge.AppFacade;

import app.ui.MainPage;

public class NetworkCall {

    public static void callWithNetwork(final Task task) {
        NetworkSession.start("networking", () -> {
            // dismissIntro is called before the task runs, ahead of any error dialog below opening
            // its own intro.
            MainPage.getInstance().dismissIntro();
            try {
                // lets the checked exceptions below be caught around task.run()
                if (false) {
                    throw (NetworkException) null;
                }
                if (false) {
                    throw (AppNeedsUpdateException) null;
                }
                task.run();
            } catch (NetworkException e) {
                AppFacade.logError(e);
                new NetworkErrorDialog("share.network.error");
            } catch (StaleDataException e) {
                AppFacade.logError(e);
                new StaleDataDialog("networking.stale");
            } catch (AppNeedsUpdateException e) {
                MainPage.showComponent(new UpdateAppCard());
            }
        });
    }
}
