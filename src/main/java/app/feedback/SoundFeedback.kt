/*
 * Plays a sound or a vibration through the application context, choosing between them by the
 * device ringer mode. The audio manager is fetched once, when the object is first used, and every
 * method shares it.
 */
package app.feedback

import android.content.Context
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator
import app.sound.playDefaultRingtone
import com.kakao.wheel.vertical.plugin.WheelPlugin

object SoundFeedback {

    private val audioManager: AudioManager = WheelPlugin.applicationContext
        .getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getManager() = audioManager

    fun isVibrateMode() = audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE

    fun playDefaultSound() {
        playSound(null)
    }

    fun playSound(resId: Int?) {
        if (resId != null) {
            app.sound.playSound(WheelPlugin.applicationContext, resId)
        } else {
            playDefaultRingtone(WheelPlugin.applicationContext)
        }
    }

    /**
     * Vibrate mode takes precedence over any sound; otherwise a null resId falls back to the
     * default ringtone.
     */
    fun playSoundOrVibrate(resId: Int?) {
        if (isVibrateMode()) {
            playVibration()
        } else {
            if (resId != null) {
                playSound(resId)
            } else {
                playDefaultSound()
            }
        }
    }

    /**
     * With forcing false, this vibrates only in vibrate mode; with forcing true, it vibrates for
     * 500 ms whatever the ringer mode is.
     */
    fun playVibration(forcing: Boolean = false) {
        if (forcing || audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            val v = WheelPlugin.applicationContext
                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            @Suppress("DEPRECATION")
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

}
