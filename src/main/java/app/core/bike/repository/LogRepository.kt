package app.core.bike.repository

import io.reactivex.Completable

/** Reports smart-lock failures of a trip request (no trip id before the trip exists). */
interface LogRepository {
    fun logSmartLockScanError(tripId: Long?, deviceId: String, isForce: Boolean): Completable
    fun logSmartLockConnectError(tripId: Long?, deviceId: String, isForce: Boolean): Completable
    fun logSmartLockAuthError(tripId: Long?, deviceId: String, isForce: Boolean): Completable
    fun logSmartLockOpenWithoutResponseError(tripId: Long?, deviceId: String, isForce: Boolean): Completable
    fun logSmartLockOpenWithResponseError(tripId: Long?, deviceId: String, isForce: Boolean): Completable
}
