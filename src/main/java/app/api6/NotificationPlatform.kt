/*
 * Builds, posts and cancels Android notifications for one plugin. The plugin's ids (0 to 255) are
 * mapped into a private system id range, and its channels are placed in a channel group keyed by
 * the plugin id. Both show and getPlatformObject go through buildNotification. That method first
 * makes sure the group and channel exist through createChannel, then assembles the tap
 * PendingIntent, style, actions and vibration and light defaults. cancel, cancelAll and show all
 * translate ids with getActualId, so a given plugin id always reaches the same system
 * notification.
 */
package app.api6

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannelGroup
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.norlario.WakeLockManager
import app.call2.CallCache
import app.links.Notification2
import app.links.toImportance
import app.links.toPriority
import app.location5.BuildInfo
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.createChannelIfNeeded
import app.ui.deleteNotificationChannel
import app.ui.updateSoundSettings
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.presentation.home.HomeActivity
import timber.log.Timber

class NotificationPlatform(
    private val plugin: VerticalPlugin,
    private val context: Context,
    private val cache: CallCache,
    private val pluginIndex: Int,
    private val buildInfo: BuildInfo,
) : NotificationPresenter {
    private val notificationManagerLazy = lazy { NotificationManagerCompat.from(context) }
    private fun buildNotification(notification: Notification2, channel: Notification2.Channel): Notification {
        // An id outside 0..255 throws IllegalArgumentException here, before anything is posted,
        // because it would spill into the next plugin's id block.
        require(notification.id in 0..ID_MAX_PER_PLUGIN) { "id must be between 0 and 255" }
        val defaultIntent = Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val intent = if (notification.ongoing && notification.intents.isNotEmpty()) {
            // Ongoing notifications open only the notification's own intents.
            TaskStackBuilder.create(context)
                .apply { notification.intents.forEach { intent -> addNextIntent(intent) } }
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else if (notification.intents.isNotEmpty()) {
            // Put the home screen beneath the notification's own intents.
            TaskStackBuilder.create(context)
                .apply {
                    // The home intent goes first, so it becomes the root of the task and Back from
                    // the notification's screens lands on home.
                    addNextIntent(defaultIntent)
                    for (intent in notification.intents) {
                        addNextIntent(intent)
                    }
                }
                .intents
                .apply {
                    // Assigning flags replaces any flags already on the root intent, so it keeps
                    // exactly NEW_TASK and CLEAR_TOP.
                    first().flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                .let {
                    PendingIntent.getActivities(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
        } else {
            // Every PendingIntent here uses request code 0 with FLAG_UPDATE_CURRENT, so a matching
            // earlier PendingIntent has its extras replaced rather than a second one being
            // created.
            PendingIntent.getActivity(context, 0, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        // createChannel runs first and returns the channel id. If there is a picture, the expanded
        // view shows it and hides the large icon; otherwise it shows the full message text.
        // Ongoing notifications are not auto-cancelled on tap.
        val builder = NotificationCompat.Builder(context, createChannel(channel))
            .setContentTitle(title)
            .setContentText(notification.message)
            .setContentIntent(intent)
            .setSmallIcon(DrawableResources.icon_noti)
            .setLargeIcon(notification.largeIcon)
            .setStyle(
                notification.picture
                    ?.let { b -> NotificationCompat.BigPictureStyle().bigLargeIcon(null as Bitmap?).bigPicture(b) }
                    ?: NotificationCompat.BigTextStyle().bigText(notification.message),
            )
            .setOnlyAlertOnce(notification.onlyAlertOnce)
            .setOngoing(notification.ongoing)
            .setAutoCancel(!notification.ongoing)
            .setPriority(channel.importance.toPriority())
            .setColor(ContextCompat.getColor(context, ColorResources.base1))
        // Each action's title is a string resource id, resolved through context.getString.
        notification.actions
            .map { action ->
                NotificationCompat.Action.Builder(action.icon, context.getString(action.title), action.pendingIntent)
            }
            .map {
                it.build()
            }.forEach {
                builder.addAction(it)
            }
        // Only the vibrate and lights bits are set, never sound, which is configured on the
        // channel instead. With both enabled, defaults is DEFAULT_VIBRATE or DEFAULT_LIGHTS (2 or
        // 4 = 6). With neither, it stays 0.
        var defaults = 0
        if (channel.vibration) {
            defaults = defaults or Notification.DEFAULT_VIBRATE
        }
        if (channel.lights) {
            defaults = defaults or Notification.DEFAULT_LIGHTS
        }
        builder.setDefaults(defaults)
        return builder.build()
    }

    private fun actualIdOf(notification: Notification2) = getActualId(notification.id)

    /**
     * The manager is created on first use, not at construction.
     */
    private val notificationManager: NotificationManagerCompat by notificationManagerLazy

    /**
     * Prefixing the plugin id keeps channel ids apart across plugins: plugin "p" with channel "c"
     * gives "p:c".
     */
    private fun makeChannelId(channel: Notification2.Channel) = plugin.id + ":" + channel.id

    /**
     * Recomputed on every access from the brand string and the plugin name, joined by a space.
     */
    private val title: String
        get() = context.getString(StringIds.brand_name) + " " + plugin.name

    private fun createChannel(channel: Notification2.Channel): String {
        val groups = notificationManager.notificationChannelGroups
        val group = groups.find { it.id == plugin.id }
        // The group is looked up on every call and created only when no group with this plugin id
        // exists yet.
        if (group == null) {
            notificationManager.createNotificationChannelGroup(NotificationChannelGroup(plugin.id, plugin.name))
        }
        return createChannelIfNeeded(
            context,
            makeChannelId(channel),
            channel.name,
            channel.importance.toImportance(),
            channel.version,
            buildInfo,
        ) {
            // The new channel is placed in this plugin's group, and its DND bypass, lights,
            // vibration and sound are applied from the Notification2.Channel.
            setGroup(plugin.id)
            setBypassDnd(channel.bypassDnd)
            enableLights(channel.lights)
            enableVibration(channel.vibration)
            updateSoundSettings(context, channel.sound)
        }
    }

    override fun cancel(id: Int) {
        notificationManager.cancel(getActualId(id))
    }

    /**
     * Cancels all 256 ids in this plugin's block, whether or not they were shown, and leaves other
     * plugins' notifications alone.
     */
    override fun cancelAll() {
        (0..ID_MAX_PER_PLUGIN).map { getActualId(it) }.forEach { notificationManager.cancel(it) }
    }

    override fun deleteChannel(channel: Notification2.Channel) {
        // Uses the same id composition as createChannel, so it targets the channel that method
        // made.
        deleteNotificationChannel(context, makeChannelId(channel), channel.version)
    }

    // Every plugin owns its own block of 256 ids above ID_FIRST_USER.
    override fun getActualId(id: Int): Int {
        // Example: pluginIndex 2 and id 5 give 5 + 512 + 65536 = 66053 (0x10205).
        val actualId = id + pluginIndex.shl(8) + ID_FIRST_USER
        Timber.d("Actual ID generated from id $id: $actualId[0x${actualId.toString(16)}]")
        return actualId
    }

    /**
     * Returns the built Notification without posting it. Building still creates the group and
     * channel if they are missing.
     */
    override fun getPlatformObject(notification: Notification2, channel: Notification2.Channel): Any = buildNotification(notification, channel)

    @SuppressLint("MissingPermission")
    override fun show(notification: Notification2, channel: Notification2.Channel, ongoingCall: Boolean) {
        // Suppression needs both an ongoing call and the cache flag; otherwise the notification is
        // posted.
        if (ongoingCall && cache.suppressNotification.get()) {
            Timber.d("Suppressing notification from ${plugin.id}")
            return
        }
        // Posting again under the same actual id replaces the earlier notification.
        notificationManager.notify(actualIdOf(notification), buildNotification(notification, channel))
        // Only HIGH importance acquires a wake lock, and a suppressed notification returns before
        // reaching this.
        if (channel.importance == Notification2.Importance.HIGH) {
            WakeLockManager.acquire(context)
        }
    }

    private companion object {
        const val ID_MAX_PER_PLUGIN = 0xFF
        const val ID_PLUGIN_MASK = 0xFF00
        const val ID_FIRST_USER = 0x10000
    }
}
