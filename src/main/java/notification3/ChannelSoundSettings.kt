/*
 * Works as a channel callback: invoking it with a NotificationChannel applies the stored region
 * item's sound through updateSoundSettings.
 */
package notification3

import android.app.NotificationChannel
import android.content.Context
import app.ui.updateSoundSettings

internal class ChannelSoundSettings(
        private val context: Context,
        private val soundSettings: NotificationSender.RegionItem
) : (NotificationChannel) -> Unit {

    override fun invoke(channel: NotificationChannel) {
        updateSoundSettings(channel, context, soundSettings.sound)
    }
}
