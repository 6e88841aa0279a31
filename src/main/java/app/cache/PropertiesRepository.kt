/*
 * Exposes the shared CallRepository's premium, reservation, safe-message domain and wheel property
 * lookups as suspend calls, passing each request through unchanged.
 */
package app.cache

import app.api2.CallRepository

class PropertiesRepository {
    suspend fun getPremiumProperties() =
        CallRepository.getInstance().getPremiumProperties()

    suspend fun getReservationProperties() =
        CallRepository.getInstance().getReservationProperties()

    suspend fun getSafeMsgDomain(callId: String) =
        CallRepository.getInstance().getSafeMsgDomain(callId)

    suspend fun getWheelProperties() =
        CallRepository.getInstance().getWheelProperties()
}
