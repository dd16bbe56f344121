/*
 * Serializable unit of work that NetworkCall runs; lambdas targeting it are serializable too.
 */
package app.network;

import java.io.Serializable;

public interface Task extends Serializable {

    void run();
}
