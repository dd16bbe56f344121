/*
 * Player record from the archive search; its fideId is sent as a search filter.
 */
package com.briverex.chess.beans;

import java.io.Serializable;

public class ChessPlayerArchived implements Serializable {

    public String fideId;

    public String name;

    public String imageUrl;

    public String infoUrl;

}
