/*
 * A card that runs a background job: getWork delegates to the subclass's fetchData, and the
 * outcome comes back through onResult or onError. Both sort failures the same way. A
 * NetworkException opens the network error modal, whose dismissal refreshes home. An
 * AppNeedsUpdateException shows UpdateAppCard, and any other throwable is reported. Navigation,
 * retry delay, delegation and extra targets come from JobDefaults.
 */
package com.briverex.core.component.lib.job;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.job.JobComponent;
import app.job.JobDefaults;
import app.modal.MessageModal;
import app.ui.MainPage;

import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;

import java.util.List;

abstract public class CardWithNetworkJob<T> extends Card implements JobComponent<T> {

  public CardWithNetworkJob(String title) {
    super(title);
  }

  protected abstract T fetchData();

  protected abstract void showResult(T result);

  @Override
  public void start() {
    JobDefaults.navigateToHome(this);
  }

  @Override
  public Integer getRetryDelay() {
    return JobDefaults.defaultRetryDelay(this);
  }

  @Override
  public final T getWork() {
    return fetchData();
  }

  @Override
  public boolean isDelegated() {
    return JobDefaults.defaultIsDelegated(this);
  }

  @Override
  public void onError(Throwable ex) {
    // Network errors are logged here before the modal; the matching branch in onResult does not
    // log.
    if (ex instanceof NetworkException) {
      AppFacade.logError(ex);
      new MessageModal("share.network.error") {

        @Override
        public void onDismiss() {
          WebBridge.refreshHomeAsync();
        }

      };
    } else if (ex instanceof AppNeedsUpdateException) {
      MainPage.showComponent(new UpdateAppCard());
    } else {
      WebBridge.reportErrorAsync(ex);
    }
  }

  @Override
  public final void onResult(Object result) {
    if (result instanceof NetworkException) {
      new MessageModal("share.network.error") {

        @Override
        public void onDismiss() {
          WebBridge.refreshHomeAsync();
        }

      };
    } else if (result instanceof AppNeedsUpdateException) {
      MainPage.showComponent(new UpdateAppCard());
    } else if (result instanceof Throwable) {
      WebBridge.reportErrorAsync((Throwable) result);
    } else {
      showResult((T) result);
    }
  }

  @Override
  public void onDetach() {
    JobDefaults.resetNavigation(this);
  }

  @Override
  public List getAdditionalTargets() {
    return JobDefaults.defaultChildren(this);
  }
}
