/*
 * Translates the server's trip status strings into the app's Status enum.
 */
package com.kakao.splyt.domain.model

/**
 * Matching is exact and case-sensitive. For example, "Request" gives DISPATCH_REQUESTED, but
 * "request" or any unlisted string gives UNKNOWN rather than throwing.
 */
fun String.toStatus(): Status =
    when (this) {
        "Request" -> Status.DISPATCH_REQUESTED
        "TryRequest" -> Status.DISPATCHING
        "DriverNotFound" -> Status.DISPATCH_FAILED
        "EnRoute" -> Status.WAITING_DRIVER
        "Arriving" -> Status.DRIVER_ARRIVING
        "Arrived" -> Status.DRIVER_ARRIVED
        "OnBoard" -> Status.RIDING
        "Completed" -> Status.COMPLETED
        "Canceled" -> Status.CANCELED
        "SystemFail" -> Status.ERROR
        "TryEnRoute" -> Status.PAYING
        "TryCanceled" -> Status.CANCELING
        "NoShow" -> Status.STOPPED
        else -> Status.UNKNOWN
    }
