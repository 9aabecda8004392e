package app.listeners;

import android.speech.tts.TextToSpeech;


/**
 * Given where a TextToSpeech needs an init listener; every result is ignored.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    // The initialization status is not used.
    @Override
    public void onInit(int status) {
    }
}
