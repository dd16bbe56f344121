/*
 * Runnable that hands a successful task's result to a registration's success listener, with lookup
 * and call made under that registration's lock.
 */
package tasks;

final class SuccessNotifier implements Runnable {
    final OnSuccessRegistration task;
    final PendingTask result;

    @Override
    public final void run() {
        synchronized (OnSuccessRegistration.getLock(task)) {
            // The listener may be null, in which case the result is dropped.
            if (OnSuccessRegistration.getListener(task) != null) {
                OnSuccessRegistration.getListener(task).onSuccess(result.getResult());
            }
        }
    }

    SuccessNotifier(OnSuccessRegistration task, PendingTask result) {
        this.task = task;
        this.result = result;
    }
}
