/*
 * Passes queued id strings to the backend's evaluateScript one at a time from a five-thread pool.
 * enqueue appends the id to pending and submits a task. Each task waits on lock until busy is
 * false, sets busy, and evaluates the head of pending. The completion callback clears busy and
 * wakes one waiting task, so the next evaluation starts only after the backend signals the
 * previous one done.
 */
package app.bridge;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialTaskRunner {

    private static final ExecutorService executor = Executors.newFixedThreadPool(5);

    private static final Object lock = new Object();
    private static final List<String> pending = Collections.synchronizedList(new LinkedList<>());
    private static boolean busy = false;

    public static void enqueue(String id, AppBackend b) {
        pending.add(id);
        executor.submit(() -> runTask(b));
    }

    private static void runNext(AppBackend b) {
        synchronized (lock) {
            while (busy) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            busy = true;
        }
        b.evaluateScript(pending.remove(0), () -> release());
    }

    private static void release() {
        synchronized (lock) {
            busy = false;
            lock.notify();
        }
    }

    private static void runTask(AppBackend b) {
        runNext(b);
    }

}
