package app.bridge;

import callback.Action;
import app.callback.Producer;

/**
 * Every task runs through AppFacade.runSynchronized. A null name marks an unnamed task.
 */
public class TaskRunner {

    public static void runNamed(String name, Action action) {
        executeNamed(name, () -> callVoid(action));
    }

    public static void run(Action action) {
        runNamed(null, action);
    }

    public static <T> T executeNamed(String name, Producer<T> action) {
        return AppFacade.runSynchronized(name, action);
    }

    public static <T> T execute(Producer<T> action) {
        return executeNamed(null, action);
    }

    /**
     * Adapts an Action with no result to a Producer; the result is always null.
     */
    private static Object callVoid(Action action) {
        action.call();
        return null;
    }
}
