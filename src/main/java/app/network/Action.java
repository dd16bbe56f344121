/*
 * Serializable no-argument callback; lambdas targeting it are serializable too. NetworkSession
 * stores one on MainPage.
 */
package app.network;

import java.io.Serializable;

public interface Action extends Serializable {

    void run();
}
