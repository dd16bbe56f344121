/*
 * Runnable that passes a failed task's exception to a registration's failure listener, looking up
 * and calling the listener while holding that registration's lock.
 */
package tasks;

final class FailureNotifier implements Runnable {
    final OnFailureRegistration task;
    final PendingTask result;

    @Override
    public final void run() {
        synchronized (OnFailureRegistration.getLock(this.task)) {
            // A null listener means nothing is delivered.
            if (OnFailureRegistration.getListener(this.task) != null) {
                OnFailureRegistration.getListener(this.task).onFailure(result.getException());
            }
        }
    }

    FailureNotifier(OnFailureRegistration task, PendingTask result) {
        this.task = task;
        this.result = result;
    }
}
