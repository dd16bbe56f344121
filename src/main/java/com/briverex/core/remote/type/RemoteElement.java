/*
 * Empty, serializable base type of the elements read from the remote store.
 */
package com.briverex.core.remote.type;

import java.io.Serializable;

public abstract class RemoteElement implements Serializable {
}
