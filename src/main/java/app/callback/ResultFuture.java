/*
 * Hands one value from one thread to a waiting thread. accept stores the value and releases a
 * one-shot latch, and get waits up to twelve seconds for that latch.
 */
package app.callback;

import callback.ValueConsumer;

import com.briverex.core.util.TimeOutException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ResultFuture<T> implements ValueConsumer<T> {

    private static final long TIMEOUT_SECONDS = 12;

    private final CountDownLatch completed = new CountDownLatch(1);
    private T value;

    @Override
    public void accept(T value) {
        // The value is written before countDown, so a waiter that the latch releases sees it.
        this.value = value;
        completed.countDown();
    }

    public T get() throws TimeOutException {
        try {
            if (completed.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return value;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new TimeOutException();
    }
}
