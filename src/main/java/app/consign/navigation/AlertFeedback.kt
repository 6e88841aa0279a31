/*
 * Plays alert feedback: a given sound resource, the device's default notification ringtone, or a
 * short vibration. The choice depends on the ringer mode read from one shared AudioManager.
 * playSoundOrVibrate routes to the other methods. The context comes from Koin, and the manager is
 * resolved from it when the object is first initialized, so Koin must already provide a Context
 * before first use.
 */
package app.consign.navigation

import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator

import com.kakao.consignment.vertical.ConsignKoinComponent
import org.koin.core.component.inject

object AlertFeedback : ConsignKoinComponent {
    val context: Context by inject()
    val manager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun playSound(resId: Int?) {
        resId?.let { context.run { app.sound.playSound(this, it) } }
    }

    fun playSoundOrVibrate(resId: Int?) {
        // Vibrate mode only vibrates; normal and silent modes both attempt a sound.
        if (isVibrateMode()) {
            playVibration()
        } else {
            /* 강제로 무음모드라도 벨소리 선택시 벨소리 재생 */
            if (resId == null) {
                playDefaultSound()
            } else {
                playSound(resId)
            }
        }
    }

    fun playDefaultSound() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        RingtoneManager.getRingtone(context, uri)?.play()
    }

    /**
     * @param forcing 강제로 진동 설정
     */
    fun playVibration(forcing: Boolean = false) {
        // Unless forcing is set, nothing happens outside vibrate mode; otherwise a single 500 ms
        // pulse at default amplitude plays.
        if (!forcing && manager.ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
            return
        }

        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val vibrationEffect = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE)
        vibrator.vibrate(vibrationEffect)
    }

    fun isVibrateMode(): Boolean {
        return manager.ringerMode == AudioManager.RINGER_MODE_VIBRATE
    }
}
