package com.brisavik.newbike.domain.service

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.concurrent.CancellationException

internal class ResumeRideCollector(private val service: BikeTripService) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        try {
            // A null tripId throws IllegalArgumentException here, which the Throwable branch logs
            // instead of propagating.
            service.notificationBuilder(requireNotNull(service.tripId))
        } catch (e: CancellationException) {
            // CancellationException은 반드시 다시 발생시켜야 합니다.
            throw e
        } catch (e: Throwable) {
            // 그 외 모든 예외는 에러(Error)까지 포함하여 로깅합니다.
            Timber.w(e)
        }

    }
}
