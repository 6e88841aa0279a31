/*
 * Translates the server's booking status string into the app's Status enum.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Status

class DataToStatusMapper : Mapper<String, Status> {

    /**
     * Matching is exact and case-sensitive, and any string not listed yields UNKNOWN. Labels do
     * not line up by name: "Request" gives DISPATCHED, "TryRequest" gives DISPATCHING and
     * "TryEnRoute" gives PAYING.
     */
    override fun map(input: String): Status = when (input) {
        "Request" -> Status.DISPATCHED
        "TryRequest" -> Status.DISPATCHING
        "DriverNotFound" -> Status.DISPATCH_FAILED
        "EnRoute" -> Status.WAITING_DRIVER
        "Arriving" -> Status.DRIVER_ARRIVED
        "OnBoard" -> Status.RIDING
        "NoShow" -> Status.STOPPED
        "Completed" -> Status.COMPLETED
        "Canceled" -> Status.CANCELED

        // Error
        "SystemFail" -> Status.ERROR
        "TryEnRoute" -> Status.PAYING
        "TryCanceled" -> Status.CANCELING
        else -> Status.UNKNOWN
    }
}
