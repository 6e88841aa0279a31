package analytics3

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import app.sound.playSound

/**
 * Helper class for handling sound playback and device vibration.
 */
class VibrationHelper(
    private val applicationContext: Context
) {

    /**
     * Looked up on first use; it is null when the service is not a Vibrator, and then
     * playVibration does nothing.
     */
    private val vibrator: Vibrator? by lazy {
        applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    /**
     * Play a sound resource
     */
    fun playSound(rawRes: Int) {
        playSound(applicationContext, rawRes)
    }

    /**
     * Trigger a vibration effect for 500ms
     */
    @Suppress("DEPRECATION")
    fun playVibration() {
        vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
