package app.job;

import app.ui.Component;

import java.util.List;

public interface JobComponent<T> {

  /** Performs the job in the background and returns its result */
  T getWork();

  /** Invoked before the job is started */
  default void start() {
    JobDefaults.navigateToHome(this);
  }

  /** Receives the result of the job */
  void onResult(T result);

  /** Receives the error thrown by the job */
  default void onError(Throwable error) {
    JobDefaults.reportUncaughtError(this, error);
  }

  /** Invoked when the job has finished, before its result or error is delivered */
  default void onDetach() {
    JobDefaults.resetNavigation(this);
  }

  /** Whether the job is run elsewhere instead of being scheduled by the runner */
  default boolean isDelegated() {
    return JobDefaults.defaultIsDelegated(this);
  }

  /** An optional additional list of child components the job result should be deliverd to. */
  default List<Component> getAdditionalTargets() {
    return JobDefaults.defaultChildren(this);
  }

  default Integer getRetryDelay() {
    return JobDefaults.defaultRetryDelay(this);
  }
}
