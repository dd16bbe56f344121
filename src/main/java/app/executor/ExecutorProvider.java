package app.executor;

/**
 * Makes an executor on demand.
 */
public interface ExecutorProvider {
    Object create();
}
