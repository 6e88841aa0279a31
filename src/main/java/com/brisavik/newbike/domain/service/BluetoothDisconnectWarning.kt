/*
 * Waits thirty seconds and then posts the disconnect warning as a high-importance notification on
 * the BLUETOOTH channel with the default ringtone sound. The wait is a suspending delay, so
 * cancelling the calling coroutine during those thirty seconds means nothing is shown.
 */
package com.brisavik.newbike.domain.service

import app.links.Notification2
import com.kakao.taxi.R
import app.sound.SoundType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Abstraction for bluetooth disconnected warning
 */
internal class BluetoothDisconnectWarning(private val service: BikeTripService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // TimeUnit turns 30 seconds into 30,000 milliseconds for delay.
        val painTime = TimeUnit.SECONDS.toMillis(30)
        delay(painTime)
        service.notificationHelper.show(
            Notification2(
                3,
                service.applicationContext.getString(R.string.bike_riding_warning_disconnect)
            ),
            Notification2.Channel(
                "BLUETOOTH",
                service.applicationContext.getString(R.string.bike_notification_channel_bluetooth),
                Notification2.Importance.HIGH,
                sound = SoundType.DefaultRingtoneSound
            )
        )
    }
}
