package com.kakao.bike.presentation.service.status

import com.kakao.t.library.core.util.exception.GatewayException

/** What TripManageService tells the screen that asked for a trip, while the trip is requested and the lock opened. */
sealed class AuthActivityStatus {
    object Requesting : AuthActivityStatus()
    object RequestFinished : AuthActivityStatus()
    data class RequestSucceeded(val tripId: Long) : AuthActivityStatus()
    object AlreadyOpened : AuthActivityStatus()
    object SmartLockFailed : AuthActivityStatus()
    object RequestTimedOut : AuthActivityStatus()
    object RequestFailed : AuthActivityStatus()
    /** The server refused the trip; [message] is its reason for the rider. */
    data class RequestRefused(val code: Int, val message: String) : AuthActivityStatus()
}

/** A refusal of the trip request by the server, as the status the screen shows. */
fun requestGatewayExceptionToAuthActivityStatus(e: GatewayException): AuthActivityStatus =
    AuthActivityStatus.RequestRefused(e.code, e.message)
