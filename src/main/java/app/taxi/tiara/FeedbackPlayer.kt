/*
 * Gives user feedback: each public call first fires a 500 ms one-shot vibration at default
 * amplitude, then plays either the default ringtone or a chosen SoundType, all through
 * TaxiPlugin's application context.
 */
package app.taxi.tiara

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

import app.sound.SoundType
import com.kakao.taxi.TaxiPlugin

object FeedbackPlayer {

    /**
     * Fetches the vibrator system service on every call instead of keeping a reference.
     */
    private fun vibrate2() {
        val vibrator = TaxiPlugin.applicationContext
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /**
     * 진동 및 기본 사운드 재생
     */
    fun playDefaultSound() {
        vibrate2()
        app.sound.playDefaultRingtone(TaxiPlugin.applicationContext)
    }

    /**
     * 진동 및 사용자 사운드 타입 재생
     */
    fun playSound(sound: SoundType) {
        vibrate2()
        app.sound.playSound(TaxiPlugin.applicationContext, sound)
    }
}
