// Stand-in for a Play services Tasks listener registration (tasks.OnFailureRegistration): the
// listener told of a task's failure, and the lock it is read and called under.
package tasks;

final class OnFailureRegistration {
    private final Object lock = new Object();
    private final ResultListener listener;

    OnFailureRegistration(ResultListener listener) {
        this.listener = listener;
    }

    static Object getLock(OnFailureRegistration registration) {
        return registration.lock;
    }

    static ResultListener getListener(OnFailureRegistration registration) {
        return registration.listener;
    }
}
