/*
 * Remote element holding one rating value of a rating history.
 */
package com.briverex.chess.beans.remote;

import com.briverex.core.remote.type.RemoteElement;

public class ChessRatingHistoryElement extends RemoteElement {

    public Long rating;

}
