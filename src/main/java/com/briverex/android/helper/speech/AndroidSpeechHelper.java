/*
 * Bridges microphone permission and Android speech recognition to the web layer. A permission
 * request stores one pending callback and fires it when the result for request code 114 comes
 * back. Each recognition session is keyed by a caller-given listening id. Its recognizer is
 * created and started on the UI thread, streams partial and final text to WebBridge, and is
 * cancelled and destroyed through stopSpeechRecognition.
 */
package com.briverex.android.helper.speech;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import app.bridge.WebBridge;
import app.speech.RecognitionListenerAdapter;
import app.util2.AppLog;
import util.UiExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callback.Action;

public class AndroidSpeechHelper extends AndroidHelper {

    /**
     * Holds at most one pending callback, so a second ask before the result replaces the first
     * callback.
     */
    private Action microphonePermissionCallBack;
    /**
     * Filled inside the UI-thread task of startSpeechRecognition and emptied by
     * stopSpeechRecognition. Reusing an id replaces its entry.
     */
    private final Map<String, SpeechRecognizer> listeningId2SpeechRecognizer = new HashMap<>();

    public void askPermissionMicrophone(Action callback) {
        microphonePermissionCallBack = callback;
        // Request code 114 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 114);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback runs whether the permission was granted or denied. Callers learn the
        // outcome from hasMicrophonePermission.
        if (requestCode == 114) {
            if (microphonePermissionCallBack != null) {
                microphonePermissionCallBack.call();
                // Cleared after the call, so a repeated result for 114 does not fire the same
                // callback twice.
                microphonePermissionCallBack = null;
            }
        }
    }

    public void stopSpeechRecognition(String listeningId) {
        // Removing first means a second stop with the same id finds nothing and does nothing.
        SpeechRecognizer recognizer = listeningId2SpeechRecognizer.remove(listeningId);
        if (recognizer != null) {
            // Cancel and destroy are posted to the UI thread, where the recognizer was created.
            UiExecutor.execute(() -> {
                recognizer.cancel();
                recognizer.destroy();
            });
        }
    }

    public boolean hasMicrophonePermission() {
        return (ContextCompat.checkSelfPermission(getMainActivity(), Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED);
    }

    public void startSpeechRecognition(String listeningId, String locale) {
        UiExecutor.execute(() -> {
            final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(getMainActivity());
            listeningId2SpeechRecognizer.put(listeningId, recognizer);
            final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true); // We want the results here already.
            // Only one hypothesis is asked for, and getTopRecognitionResult reads index 0 of the
            // list.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            recognizer.setRecognitionListener(new RecognitionListenerAdapter() {
                @Override
                public void onError(int error) {
                    AppLog.logInfo("Error in RecognitionListener:" + error);
                    // An error is reported as final, with empty text, so the web side can end the
                    // session.
                    WebBridge.onSpeechRecognition(listeningId, "", true);
                }

                private String getTopRecognitionResult(Bundle results) {
                    final ArrayList<String> recognition = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // Returns null when the list is missing or empty, and that null is passed on
                    // to WebBridge.
                    if (recognition != null && recognition.size() > 0) {
                        return recognition.get(0);
                    }
                    return null;
                }

                @Override
                public void onPartialResults(Bundle results) {
                    // Partial results are sent with the final flag false, and onResults sends
                    // true.
                    WebBridge.onSpeechRecognition(listeningId, getTopRecognitionResult(results), false);
                }

                @Override
                public void onResults(Bundle results) {
                    WebBridge.onSpeechRecognition(listeningId, getTopRecognitionResult(results), true);
                }
            });
            recognizer.startListening(intent);
        });
    }

    public boolean supportsSpeechRecognition() {
        // Checked against the application rather than the activity, so this works without a main
        // activity.
        return SpeechRecognizer.isRecognitionAvailable(MainApplication.getMainApplication());
    }
}
