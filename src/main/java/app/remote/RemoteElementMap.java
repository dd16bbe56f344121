package app.remote;

import com.briverex.core.remote.type.RemoteElement;

import java.util.HashMap;

/**
 * hash map of remote elements by key.
 */
public class RemoteElementMap< V extends RemoteElement > extends HashMap< String, V >
{
}
