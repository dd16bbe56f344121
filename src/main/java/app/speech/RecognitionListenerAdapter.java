package app.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;

/**
 * A speech recognition listener with empty stub methods.
 * 
 * Classes that want to react to recognition of speech may extend this class. It serves
 * to simplify implementation.
 * 
 */
public abstract class RecognitionListenerAdapter implements RecognitionListener {

    /**
     * Only these callbacks get empty bodies. The other RecognitionListener methods, such as
     * onResults and onError, must still be implemented by subclasses.
     */
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(final byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(final int eventType, final Bundle params) {
    }

    @Override
    public void onReadyForSpeech(final Bundle params) {
    }

    @Override
    public void onRmsChanged(final float rmsdB) {

    }

}
