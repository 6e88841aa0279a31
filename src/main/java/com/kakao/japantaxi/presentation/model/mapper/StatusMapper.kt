/*
 * Translates each domain Status, from dispatching through completion plus ERROR and UNKNOWN, to
 * the StatusModel constant of the same name. PushMessageMapper can take it through its constructor
 * for this conversion.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.presentation.model.StatusModel

class StatusMapper : Mapper<Status, StatusModel> {
    override fun map(input: Status): StatusModel {
        // All thirteen constants are listed without an else, so a new domain status fails
        // compilation until it gets a mapping here.
        return when (input) {
            Status.DISPATCHING -> StatusModel.DISPATCHING
            Status.DISPATCHED -> StatusModel.DISPATCHED
            Status.DISPATCH_FAILED -> StatusModel.DISPATCH_FAILED
            Status.CANCELING -> StatusModel.CANCELING
            Status.CANCELED -> StatusModel.CANCELED
            Status.PAYING -> StatusModel.PAYING
            Status.WAITING_DRIVER -> StatusModel.WAITING_DRIVER
            Status.DRIVER_ARRIVED -> StatusModel.DRIVER_ARRIVED
            Status.RIDING -> StatusModel.RIDING
            Status.STOPPED -> StatusModel.STOPPED
            Status.COMPLETED -> StatusModel.COMPLETED
            Status.ERROR -> StatusModel.ERROR
            Status.UNKNOWN -> StatusModel.UNKNOWN
        }
    }
}
