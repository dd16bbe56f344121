package app.bridge;

/**
 * the speech to text API. A component implementing this interface
 * can receive the results from speech recognition.
 */
public interface SpeechListener {

    /**
     * @param listeningId an id for a single listening run.
     * @param text        the text that was recognized
     * @param isSentence  indicates whether the recognition is complete.
     */
    void onSpeechResult(String listeningId, String text, boolean isSentence);
}
