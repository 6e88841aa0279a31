/*
 * Context helpers that play a sound through app.sound or run a short vibration.
 */
package app.ext2

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.sound.SoundType

fun Context.playSound(sound: SoundType) {
    app.sound.playSound(this, sound)
}

@Suppress("DEPRECATION")
fun Context.playVibration() {
    // API 31 and up gets the default vibrator from VibratorManager; older levels use the
    // deprecated VIBRATOR_SERVICE.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    // One 500 ms pulse at default strength.
    vibrator.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE))
}
