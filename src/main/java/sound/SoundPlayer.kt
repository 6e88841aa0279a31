package sound

import android.content.Context
import app.sound.SoundType
import app.sound.playSound

/**
 * Plays the sounds of the older parking plugin's screens through the app's sound player.
 */
class SoundPlayer(private val context: Context) {

    /** The brand sound, played when a pick (reservation) went through. */
    fun playSoundDriverDispatched() {
        playSound(context.applicationContext, SoundType.BrandSound)
    }

    /** The T brand sound, played when an on-site pick was created. */
    fun playTBrandSound() {
        playSound(context.applicationContext, SoundType.BrandSound)
    }

    companion object {
        /**
         * Plays the raw sound [rawResId] and vibrates briefly, as the older parking screens do
         * when a pick went through.
         */
        fun playSoundWithVibrate(rawResId: Int) {
            val context = com.kakao.parking.AppContextHolder.getApplicationContext()
            android.media.MediaPlayer.create(context, rawResId)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? android.os.Vibrator
            vibrator?.vibrate(android.os.VibrationEffect.createOneShot(VIBRATE_MILLIS, android.os.VibrationEffect.DEFAULT_AMPLITUDE))
        }

        private const val VIBRATE_MILLIS = 200L
    }
}
