// Stand-in for a Play services Tasks listener registration (tasks.OnCompleteRegistration): the
// listener told of a task's completion, and the lock it is read and called under.
package tasks;

final class OnCompleteRegistration {
    private final Object lock = new Object();
    private final PendingTask.OnCompleteListener listener;

    OnCompleteRegistration(PendingTask.OnCompleteListener listener) {
        this.listener = listener;
    }

    static Object getLock(OnCompleteRegistration registration) {
        return registration.lock;
    }

    static PendingTask.OnCompleteListener getListener(OnCompleteRegistration registration) {
        return registration.listener;
    }
}
