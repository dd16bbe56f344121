/*
 * Collects executor services in one static list. register is synchronized, so concurrent callers
 * add to the list one at a time.
 */
package app.executor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Keeps every executor the providers made.
 */
public final class ExecutorRegistry {
    private static final List<ExecutorService> executors = new ArrayList<>();

    public static synchronized void register(ExecutorService executorService) {
        executors.add(executorService);
    }
}
