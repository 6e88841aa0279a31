package com.brisavik.newbike.domain.service

import notification.NotificationContent
import resource.R
import sound.NotificationSound
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Abstraction for bluetooth disconnected warning
 */
internal class BluetoothDisconnectWarning(private val service: BikeTripService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 30 seconds converts to 30,000 ms.
        val painTime = TimeUnit.SECONDS.toMillis(30)
        // If the scope is cancelled during this wait, delay throws and the warning is never shown.
        delay(painTime)
        service.notificationHelper.show(
            NotificationContent(
                3,
                service.applicationContext.getString(R.string.bike_riding_warning_disconnect)
            ),
            NotificationContent.Channel(
                "BLUETOOTH",
                service.applicationContext.getString(R.string.bike_notification_channel_bluetooth),
                NotificationContent.Importance.HIGH,
                showBadge = true,
                sound = NotificationSound.Default
            )
        )
    }
}
