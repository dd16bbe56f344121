/*
 * A job with one run method: no argument, no result and no checked exception.
 */
package com.briverex.core.job;

public interface BackgroundJob {
    void run();
}
