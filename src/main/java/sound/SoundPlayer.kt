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
}
