package app.analysis;

import org.json.simple.JSONArray;

import java.io.Serializable;

/**
 * The server's evaluation of a position: best move (SAN, may be null), score in percent and the
 * engine lines ({score, moves}) when sent.
 */
public class EvaluationValue implements Serializable {
    public final String bestMove;
    public final int value;
    public final JSONArray analysis;

    public EvaluationValue(String bestMove, int value, JSONArray analysis) {
        this.bestMove = bestMove;
        this.value = value;
        this.analysis = analysis;
    }

    public EvaluationValue(String bestMove, int value) {
        this(bestMove, value, null);
    }
}
