/*
 * Holds a one-way cancel flag and, on the first cancel call, runs the registered listener and then
 * an Android CancellationSignal. All state is guarded by the instance monitor. cancel flips the
 * flags under the lock, runs the callbacks outside it, then clears cancelling and wakes any
 * waiters. setOnCancelListener first waits out a cancel that is still running, then swaps the
 * listener, and calls a new listener at once if the object is already canceled.
 */
package cancel;

import android.os.CancellationSignal;

public final class Cancellable {

    private boolean canceled;
    private boolean cancelling;
    private OnCancelListener listener;
    private Object signal;

    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    public Cancellable() {
    }

    /**
     * Caller must hold the monitor, since wait releases it so that cancel's finally block can
     * clear cancelling. An interrupt is ignored and the wait resumes.
     */
    private void waitForCancelling() {
        while (cancelling) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Only the first call runs callbacks. Later calls return at once, even while the first call is
     * still inside them.
     */
    public void cancel() {
        OnCancelListener listenerT;
        Object signalT;
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            cancelling = true;
            listenerT = listener;
            signalT = signal;
        }
        // Callbacks run without the lock, so a listener can call isCanceled or other methods of
        // this object without blocking.
        try {
            if (listenerT != null) {
                listenerT.onCancel();
            }
            if (signalT != null) {
                ((CancellationSignal) signalT).cancel();
            }
        }
        finally {
            // Runs even if a callback throws, so a waiter in waitForCancelling is always woken.
            synchronized (this) {
                cancelling = false;
                notifyAll();
            }
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            waitForCancelling();

            // Setting the same listener again changes nothing and does not notify it a second
            // time.
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!canceled || listener == null) {
                return;
            }
        }
        // already canceled: notify the new listener outside the lock
        listener.onCancel();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
