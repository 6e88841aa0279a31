/*
 * Plays sound and vibration feedback from one context, sending sound to a shared helper and
 * vibration to the system vibrator.
 */
package app.services

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RawRes

class FeedbackPlayer constructor(
    applicationContext: Context,
) {
    private val context = applicationContext
    /**
     * Looked up on the first vibration; if the service is not a Vibrator, the safe cast leaves
     * null and playVibration does nothing.
     */
    private val vibrator by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    fun playSound(@RawRes rawRes: Int) {
        app.sound.playSound(context, rawRes)
    }

    fun playVibration() {
        vibrator?.vibrate(
            VibrationEffect.createOneShot(TIME_MILLISECOND_VIBRATE, VibrationEffect.DEFAULT_AMPLITUDE)
        )
    }

    private companion object {
        @Deprecated("점차적으로 사라질 예정입니다.")
        const val TIME_MILLISECOND_VIBRATE = 500L
    }
}
