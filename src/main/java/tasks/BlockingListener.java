/*
 * Lets a caller block until one result arrives, success or failure, through a single-count latch.
 */
package tasks;

import java.util.concurrent.CountDownLatch;

final class BlockingListener implements ResultListener {

    private final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onSuccess(Object obj) {
        // Either callback releases a waiting await; the value and the exception are both
        // discarded, and later calls have no effect.
        this.latch.countDown();
    }

    public final void await() throws InterruptedException {
        this.latch.await();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.latch.countDown();
    }

    BlockingListener(TaskUtils taskUtils) {
    }
}
