/*
 * On each Unit signal, refetches the trip for the service's current tripId and discards the
 * result. Cancellation is rethrown, and every other exception is ignored, including the one a null
 * tripId raises.
 */
package com.brisavik.newbike.domain.service

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class StopRideCollector(private val service: BikeTripService) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        try {
            service.fetchTripUseCase(requireNotNull(service.tripId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 실패는 무시한다.
        }
    }
}
