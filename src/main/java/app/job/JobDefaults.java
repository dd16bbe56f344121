/*
 * Supplies the default behaviour of the JobComponent hooks: start adds a SpinnerBox child and
 * finishing detaches it, errors go to WebBridge, and the optional hooks return false or null.
 */
package app.job;

import app.bridge.WebBridge;
import app.ui.Component;
import app.ui2.SpinnerBox;

import java.util.List;

public final class JobDefaults<T> {

  public static List defaultChildren(JobComponent component) {
    return null;
  }

  public static Integer defaultRetryDelay(JobComponent component) {
    return null;
  }

  public static void reportUncaughtError(JobComponent component, Throwable error) {
    WebBridge.reportErrorAsync(error);
  }

  public static boolean defaultIsDelegated(JobComponent component) {
    return false;
  }

  /**
   * The casts to Component mean any JobComponent using these defaults must also be a Component.
   */
  public static void resetNavigation(JobComponent component) {
    ((Component) component).findChild(SpinnerBox.class).detach();
  }

  public static void navigateToHome(JobComponent component) {
    ((Component) component).addChild(new SpinnerBox());
  }
}
