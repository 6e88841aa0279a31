/*
 * Converts each domain Status into the string code used for it on the data side.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Status

class StatusToDataMapper: Mapper<Status, String> {
    override fun map(input: Status): String {
        return when (input) {
            Status.DISPATCHING -> "TryRequest"
            Status.DISPATCHED -> "Request"
            Status.DISPATCH_FAILED -> "DriverNotFound"
            Status.CANCELING -> "TryCanceled"
            Status.CANCELED -> "Canceled"
            Status.PAYING -> "TryEnRoute"
            Status.WAITING_DRIVER -> "EnRoute"
            Status.DRIVER_ARRIVED -> "Arriving"
            Status.RIDING -> "OnBoard"
            Status.STOPPED -> "NoShow"
            Status.COMPLETED -> "Completed"
            // ERROR and UNKNOWN both map to the same string, so that string cannot tell them
            // apart. Because the when has no else branch, adding a Status value will not compile
            // until it gets a branch here.
            Status.ERROR, Status.UNKNOWN -> "SystemFail"
        }
    }
}
