// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer (SDK not served): speaks through Android's
// own TextToSpeech and records the last text.
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeechSynthesizer {

    private static String lastText;
    private TextToSpeech tts;

    private SpeechSynthesizer(Context context, InitListener listener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINA);
            }
            if (listener != null) {
                listener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * The listener is ignored and 0 is always returned; iFlytek calls back and returns error
     * codes.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        lastText = text;
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speech");
        return 0;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    /** The text of the last startSpeaking call (for tests). */
    public static String getLastText() {
        return lastText;
    }
}
