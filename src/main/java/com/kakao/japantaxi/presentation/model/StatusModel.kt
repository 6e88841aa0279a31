/*
 * Ride statuses grouped by line: dispatch, cancel, payment, trip, then ERROR and UNKNOWN.
 */
package com.kakao.japantaxi.presentation.model

enum class StatusModel {
    DISPATCHING, DISPATCHED, DISPATCH_FAILED,
    CANCELING, CANCELED,
    PAYING,
    WAITING_DRIVER, DRIVER_ARRIVED, RIDING, STOPPED, COMPLETED,
    ERROR, UNKNOWN;
}
