/*
 * Drives background jobs owned by components in a RootComponent tree. startPendingJobs starts each
 * component whose job state is null and marks it SPINNER or SPINNER_DELEGATE. Non-delegated jobs
 * are handed to runJob on a background thread, which stores the serialized outcome as a
 * SessionJobResult keyed by session, window and component id. deliverResults later loads these
 * records, deletes each consumed one and hands its outcome to the component and any additional
 * targets. Records whose component id matches no job component are deleted too.
 */
package app.job;

import app.bridge.AppFacade;
import app.bridge.ScriptBuilder;
import app.bridge.WebBridge;
import filter.AndFilter;
import filter.EqualsFilter;
import app.ui.Component;
import app.ui.RootComponent;
import app.util.ObjectSerializer;
import com.briverex.core.component.lib.job.ComponentWithJobState;
import com.briverex.core.persistency.beans.SessionJobResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JobRunner {

  /** Starts the jobs of components that have not started one yet. */
  public void startPendingJobs(RootComponent root) {
    // Set when any component, newly started or already running, is in SPINNER state after this
    // pass.
    boolean isSpinnerPresent = false;
    for (JobComponent job : root.<JobComponent> findAllChildren(JobComponent.class)) {
      Component component = (Component) job;
      // A null state means the job never started, so components already running, delegated or
      // finished are skipped and each job starts once.
      if (component.getJobState() == null) {
        job.start();
        component.setDelay(System.currentTimeMillis());
        // Delegated jobs are not scheduled here, and since deliverResults only serves SPINNER
        // components, their stored results are not delivered to them.
        if (job.isDelegated()) {
          component.setJobState(ComponentWithJobState.SPINNER_DELEGATE);
        } else {
          component.setJobState(ComponentWithJobState.SPINNER);
          scheduleJob(job);
        }
      }
      isSpinnerPresent |= (component.getJobState() == ComponentWithJobState.SPINNER);
    }
    if (isSpinnerPresent) {
      ScriptBuilder.getCurrent().waitingForUserInput = false;
    }
  }

  /** Runs the job of a component and stores its result or error for the current session and window. */
  private static void runJob(JobComponent source) {
    Component component = (Component) source;
    AppFacade.logDebug("Starting job for component " + component.getId());

    Object result;
    // Any Throwable becomes the stored outcome, so deliverResults later sees it as an error and
    // routes it to onError or showApplicationError.
    try {
      result = source.getWork();
    } catch (Throwable e) {
      result = e;
    }

    SessionJobResult sjr = new SessionJobResult();
    sjr.sessionId = AppFacade.getSessionId();
    sjr.windowId = AppFacade.getUserState().windowId;
    sjr.componentId = component.getId();
    // If the result cannot be serialized, the serialization error is stored instead; a failure
    // while storing that error leaves runJob with the exception and inserts no record.
    try {
      sjr.bytesId = AppFacade.saveBytes(new ObjectSerializer().serialize(result));
    } catch (Throwable t) {
      sjr.bytesId = AppFacade.saveBytes(new ObjectSerializer().serialize(t));
    }

    AppFacade.getPersistency().insert(sjr);
    AppFacade.logDebug("Finished job for component " + component.getId());

    WebBridge.runInContext(() -> reportFinished(component));
  }

  /** Deliver results of jobs to their components. */
  public void deliverResults(RootComponent root) {
    List<JobComponent> jobComponents = root.findAllChildren(JobComponent.class);
    Map<String, SessionJobResult> jobResults = loadJobResults();

    for (JobComponent job : jobComponents) {
      Component component = (Component) job;

      // Removing rather than reading leaves only unclaimed records in the map for the cleanup loop
      // at the end.
      SessionJobResult sjr = jobResults.remove(component.getId());
      boolean jobFinished = sjr != null;

      // The record is deleted before delivery, so a result reaches its components once.
      if (component.getJobState() == ComponentWithJobState.SPINNER && jobFinished) {
        AppFacade.getPersistency().delete(sjr);

        // The job's own component comes first, followed by getAdditionalTargets, which is null by
        // default.
        List<Component> targets = new LinkedList<Component>();
        targets.add(component);
        List<Component> additionalTargets = job.getAdditionalTargets();
        if (additionalTargets != null) {
          targets.addAll(additionalTargets);
        }

        byte[] result;
        Object outcome;
        result = AppFacade.loadBytes(sjr.bytesId);
        // A RuntimeException while deserializing becomes the outcome and is delivered as an error.
        try {
          outcome = new ObjectSerializer().deserialize(result);
        } catch (RuntimeException t) {
          outcome = t;
        }

        for (Component target : targets) {
          // Detached targets are only logged and keep their current job state.
          if (target.isAttached()) {
            AppFacade.logDebug("Giving component " + target.getId() + " result of job");
            target.setJobState(ComponentWithJobState.FINISHED);
            JobComponent jobTarget = (JobComponent) target;

            // onDetach runs before onResult or onError; by default it removes the SpinnerBox added
            // by start.
            jobTarget.onDetach();
            if (outcome instanceof Throwable) {
              // Retryable targets get showApplicationError instead of onError.
              if (target instanceof RetryableJobComponent<?>) {
                AppFacade.logDebug("network error, offering retry");
                target.showApplicationError();
              } else {
                jobTarget.onError((Throwable) outcome);
              }
            } else {
              jobTarget.onResult(outcome);
            }
          } else {
            AppFacade.logDebug("Component " + target.getId() + " no longer attached");
          }
        }
      }
    }
    // results without a matching component are discarded
    for (SessionJobResult orphanResult : jobResults.values()) {
      AppFacade.getPersistency().delete(orphanResult);
    }
  }

  private static void reportFinished(Component child) {
    AppFacade.logDebug("Reporting job finished for component " + child.getId());
  }

  private void scheduleJob(JobComponent jobResult) {
    AppFacade.runInBackground(() -> runJob(jobResult));
  }

  private Map<String, SessionJobResult> loadJobResults() {
    List<SessionJobResult> jobResultList = AppFacade.getPersistency().findWhere(
        SessionJobResult.class,
        new AndFilter(
            new EqualsFilter("sessionId", AppFacade.getSessionId()),
            new EqualsFilter("windowId", AppFacade.getUserState().windowId)));
    // Keyed by componentId; when two records share an id, the later one in the list replaces the
    // earlier.
    Map<String, SessionJobResult> jobResults = new HashMap<String, SessionJobResult>();
    for (SessionJobResult jobResult : jobResultList) {
      jobResults.put(jobResult.componentId, jobResult);
    }
    return jobResults;
  }
}
