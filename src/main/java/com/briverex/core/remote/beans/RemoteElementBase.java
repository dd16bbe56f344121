/*
 * Abstract base of remote elements kept as local entities; adds nothing to EntityBase.
 */
package com.briverex.core.remote.beans;

import com.briverex.core.persistency.beans.EntityBase;

public abstract class RemoteElementBase extends EntityBase {
}
