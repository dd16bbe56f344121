// Stand-in for a Play services Tasks listener registration (tasks.OnSuccessRegistration): the
// listener told of a task's success, and the lock it is read and called under.
package tasks;

final class OnSuccessRegistration {
    private final Object lock = new Object();
    private final ResultListener listener;

    OnSuccessRegistration(ResultListener listener) {
        this.listener = listener;
    }

    static Object getLock(OnSuccessRegistration registration) {
        return registration.lock;
    }

    static ResultListener getListener(OnSuccessRegistration registration) {
        return registration.listener;
    }
}
