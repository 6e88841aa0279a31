/*
 * Describes one notification channel: its id, label, optional description, importance, sound
 * behaviour and an integer version. Every field except id and name has a default.
 */
package app.purchase

import android.net.Uri

data class VerticalNotificationChannelInfo(
    val id: String,
    val name: String,
    val description: String? = null,
    val important: Importance = Importance.NONE,
    val sound: Sound = Sound.DefaultSound,
    val version: Int = 0
) {

    sealed class Sound {
        object DefaultSound : Sound()
        object VibrateSound : Sound()
        object SilentSound : Sound()
        class CustomSound(val soundUri: Uri) : Sound()
    }

    enum class Importance {
        NONE, MIN, LOW, DEFAULT, HIGH
    }

}
