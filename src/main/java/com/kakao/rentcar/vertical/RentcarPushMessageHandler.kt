package com.kakao.rentcar.vertical

import app.messaging.MessageReceiver
import timber.log.Timber

/**
 * Receives the pushes the host hands to the rent-a-car plugin. Booking changes are read again from
 * the server when a screen opens, so a push is only logged here.
 */
internal class RentcarPushMessageHandler : MessageReceiver {
    override fun receiveMessage(payload: String, id: String?) {
        Timber.i("rentcar push received: id=$id")
    }
}
