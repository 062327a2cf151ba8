package com.za.rescue.dealer.utils;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 语音播报: one synthesizer for the app, created in App.onCreate after SpeechUtility.
 */
public class SpeechManager {

    private static final SpeechManager INSTANCE = new SpeechManager();
    private SpeechSynthesizer mTts;

    public static SpeechManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The init result code is only logged, so a failed start shows up in the log alone.
        mTts = SpeechSynthesizer.createSynthesizer(context, code -> Log.d("SpeechManager", "init code:" + code));
    }

    /**
     * 播报文字, replacing whatever is being spoken.
     */
    public void speech(String text) {
        // Before init, speech and stopSpeech do nothing instead of failing.
        if (mTts != null) {
            mTts.startSpeaking(text, null);
        }
    }

    public void stopSpeech() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }
}
