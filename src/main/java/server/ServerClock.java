/*
 * Time source in milliseconds, read from the device's system clock.
 */
package server;

public class ServerClock {

    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
