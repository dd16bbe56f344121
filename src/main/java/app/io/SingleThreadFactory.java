/*
 * A thread factory that names each thread it creates "SingleThread".
 */
package app.io;

import java.util.concurrent.ThreadFactory;

final class SingleThreadFactory {
    static final ThreadFactory factory = runnable -> new Thread(runnable, "SingleThread");
}
