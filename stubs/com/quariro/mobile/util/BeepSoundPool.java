// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** The capture beep, a short system tone. */
public class BeepSoundPool {
    private static final BeepSoundPool instance = new BeepSoundPool();
    private ToneGenerator tone;
    private boolean played, paused;

    public static BeepSoundPool getInstance() { return instance; }

    public boolean createSoundPool(Context context) {
        try {
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        } catch (RuntimeException e) {
            tone = null;
        }
        return tone != null;
    }

    public void playBeepSound() {
        if (tone != null && !paused) tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        played = true;
    }

    public boolean isPlayed() { return played; }
    public boolean isPaused() { return paused; }
    public void resumeBeepSound() { paused = false; }

    public void releaseSoundPool() {
        if (tone != null) tone.release();
        tone = null;
        played = false;
    }
}
