/*
 * Describes one notification channel by id, name, optional description, importance, sound and
 * version. When unset, importance defaults to NONE, sound to None and version to 0.
 */
package parking.notification

import android.net.Uri

data class VerticalNotificationChannelInfo(
    val id: String,
    val name: String,
    val description: String? = null,
    val important: Importance = Importance.NONE,
    val sound: Sound = Sound.None,
    val version: Int = 0,
) {
    enum class Importance { NONE, MIN, LOW, DEFAULT, HIGH }

    sealed class Sound {
        data class CustomSound(val soundUri: Uri) : Sound()
        data object BrandSound : Sound()
        data object ErrorSound : Sound()

        data object None : Sound()
    }
}
