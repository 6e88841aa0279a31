/*
 * Plain data describing one notification: its id, message, alert and ongoing flags, images,
 * intents, actions and a hint. Nested types describe a channel and its importance, and a
 * notification action.
 */
package app.links

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.sound.SoundType

data class Notification2(
  val id: Int,
  val message: CharSequence,
  val onlyAlertOnce: Boolean = false,
  val ongoing: Boolean = false,
  val largeIcon: Bitmap? = null,
  val picture: Bitmap? = null,
  val intents: List<Intent> = emptyList(),
  val sanitize: Boolean = true,
  val actions: List<Action> = emptyList(),
  val hint: String = ""
) {

  /**
   * Takes every parameter except hint and passes the same value that the primary constructor uses
   * as hint's default.
   */
  constructor(
    id: Int,
    message: CharSequence,
    onlyAlertOnce: Boolean = false,
    ongoing: Boolean = false,
    largeIcon: Bitmap? = null,
    picture: Bitmap? = null,
    intents: List<Intent> = emptyList(),
    sanitize: Boolean = true,
    actions: List<Action> = emptyList()
  ) : this(id, message, onlyAlertOnce, ongoing, largeIcon, picture, intents, sanitize, actions, "")

  /**
   * Four levels, ordered from HIGH down to MIN. Channel uses DEFAULT unless told otherwise.
   */
  enum class Importance {
    HIGH, DEFAULT, LOW, MIN
  }

  /**
   * By default a channel does not bypass Do Not Disturb, keeps lights and vibration on, and uses
   * the default ringtone sound.
   */
  data class Channel(
    val id: String,
    val name: String,
    val importance: Importance = Importance.DEFAULT,
    val description: String? = null,
    val bypassDnd: Boolean = false,
    val lights: Boolean = true,
    val vibration: Boolean = true,
    val sound: SoundType = SoundType.DefaultRingtoneSound,
    val version: Int = 2
  )

  /**
   * icon and title are resource ids, as their annotations require, and pendingIntent is what the
   * action carries.
   */
  data class Action(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val pendingIntent: PendingIntent
  )
}
