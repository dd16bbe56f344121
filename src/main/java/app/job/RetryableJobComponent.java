package app.job;

/** This component signals that it wants to retry on failure */
public interface RetryableJobComponent<T> extends JobComponent<T> {
}
