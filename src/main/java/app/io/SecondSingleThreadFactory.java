/*
 * A thread factory that names each thread it creates "SecondSingleThread".
 */
package app.io;

import java.util.concurrent.ThreadFactory;

final class SecondSingleThreadFactory {
    static final ThreadFactory factory = runnable -> new Thread(runnable, "SecondSingleThread");
}
