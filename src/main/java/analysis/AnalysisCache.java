package analysis;

import app.analysis.EvaluationValue;

import java.util.HashMap;

/**
 * Evaluations of a game, keyed by position id (analysis) or by move index (engine games).
 */
public class AnalysisCache extends HashMap<Object, EvaluationValue> {
}
