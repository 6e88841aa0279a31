/*
 * Turns a bike push payload into a notification. The JSON is decoded into PushVO, and pushes that
 * fail to decode or carry no message are dropped. The rest are shown on the bike trip channel,
 * with an intent built from the trip id, landing url and push type.
 */
package com.brisavik.newbike.vertical

import android.content.Context
import app.api6.NotificationPresenter
import app.links.Notification2
import app.messaging.MessageReceiver
import app.resources8.SoundResources
import app.resources8.StringIds
import app.sound.SoundType
import com.brisavik.newbike.data.model.PushVO
import com.brisavik.newbike.domain.model.PushType
import com.brisavik.newbike.domain.service.BikeTripService
import com.brisavik.newbike.presentation.navigation.BikeNavigationActivity
import kotlinx.serialization.json.Json
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The bike plugin's push receiver: each bike push (trip completed, paused, penalty, ...) becomes a
 * notification that opens the bike navigation screen for its trip and type.
 */
class AmlEddForm : MessageReceiver, BikeKoinComponent {

    /**
     * inject is lazy, so both values are resolved when the first message arrives.
     */
    private val context: Context by inject()
    private val notificationPresenter: NotificationPresenter by inject()

    override fun receiveMessage(payload: String, id: String?) {
        val push = try {
            json.decodeFromString(PushVO.serializer(), payload)
        } catch (e: Exception) {
            // A malformed or incomplete payload is logged and dropped, and no notification is
            // shown.
            Timber.w(e)
            return
        }
        // A push without text shows nothing.
        val message = push.message ?: return
        // Matched by enum name; an unknown or missing type yields null, and the notification is
        // still shown.
        val pushType = PushType.entries.firstOrNull { it.name == push.type }
        notificationPresenter.show(
            notification = Notification2(
                id = NOTIFICATION_ID_PUSH,
                message = message,
                intents = listOf(
                    BikeNavigationActivity.getIntent(context, push.trip_id, push.landing_url, pushType)
                ),
            ),
            channel = Notification2.Channel(
                id = BikeTripService.NOTIFICATION_DEFAULT_CHANNEL_ID,
                name = context.getString(StringIds.bike_history_detail_riding_info),
                importance = Notification2.Importance.HIGH,
                vibration = true,
                sound = SoundType.Custom(SoundResources.sound_driver_dispatched),
            ),
            ongoingCall = false,
        )
    }

    private companion object {
        /**
         * Every push is shown under this same id.
         */
        const val NOTIFICATION_ID_PUSH = 1
        /**
         * Lets payloads with extra fields still decode.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
