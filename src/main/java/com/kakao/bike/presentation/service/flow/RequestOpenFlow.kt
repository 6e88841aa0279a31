package com.kakao.bike.presentation.service.flow

import android.app.Notification
import android.content.Context
import app.plugin.di.BikeKoinHolder
import com.kakao.bike.model.api.Device
import com.kakao.bike.usecase.RequestTrip
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Asks for a trip on [device] and opens its lock; emits the new trip's id. Gives up after
 * [TIMEOUT_SECONDS] with a TimeoutException.
 */
class RequestOpenFlow(
    private val context: Context,
    private val device: Device,
    private val pin: String?,
    private val isQrCode: Boolean,
    private val startForeground: (Int, Notification) -> Unit,
    private val requestTrip: RequestTrip = BikeKoinHolder.bikeKoinInstance.koin.get()
) {
    fun requestOpen(): Single<Long> =
        requestTrip(device, pin, false)
            .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    private companion object {
        const val TIMEOUT_SECONDS = 60L
    }
}
