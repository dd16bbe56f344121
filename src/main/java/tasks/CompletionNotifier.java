/*
 * Runnable that delivers a finished task to a registration's completion listener, checking for the
 * listener and invoking it while holding that registration's lock.
 */
package tasks;

final class CompletionNotifier implements Runnable {
    final OnCompleteRegistration task;
    final PendingTask result;

    @Override
    public final void run() {
        synchronized (OnCompleteRegistration.getLock(this.task)) {
            // Reads the listener under the lock; if it has been cleared to null, nothing is
            // delivered.
            if (OnCompleteRegistration.getListener(this.task) != null) {
                OnCompleteRegistration.getListener(this.task).onComplete(this.result);
            }
        }
    }

    CompletionNotifier(OnCompleteRegistration task, PendingTask result) {
        this.task = task;
        this.result = result;
    }
}
