/*
 * Chess game of a user, stored remotely as a RemoteDocument under RemoteDocumentConfiguration. It
 * keeps the user's colour, the game type and status, the result and the moves as SAN text, plus
 * the event, site, date and player names. It also holds a last-write timestamp and the engine
 * settings: tips, undo, evaluation and opening book flags, and engine depth and accuracy as
 * natural numbers.
 */
package com.briverex.chess.beans.remote;

import com.briverex.chess.beans.type.ChessColor;
import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.beans.type.ChessGameType;
import com.briverex.core.persistency.annotation.RemoteDocumentConfiguration;
import com.briverex.core.persistency.types.GregorianDate;
import com.briverex.core.persistency.types.NaturalNumber;
import com.briverex.core.remote.type.RemoteDocument;

import io.github.wolfraam.chessgame.result.ChessGameResultType;

@RemoteDocumentConfiguration
public class ChessGame extends RemoteDocument {

    public String userId;

    public ChessColor chessColorUser;

    public ChessGameType chessGameType;

    public ChessGameStatus chessGameStatus;

    public ChessGameResultType chessGameResult;

    public String san;

    public String event;

    public String site;

    public GregorianDate date;

    public String whiteName;

    public String blackName;

    public Long lastWriteTimestamp;

    public boolean allowTips;

    public boolean allowUndo;

    public boolean engineEvaluation;

    public boolean engineOpeningBook;

    public NaturalNumber engineDepth;

    public NaturalNumber engineAccuracy;
}
