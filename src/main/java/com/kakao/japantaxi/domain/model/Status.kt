/*
 * Enumerates dispatch, cancel, payment and ride states, plus ERROR and UNKNOWN values.
 */
package com.kakao.japantaxi.domain.model

enum class Status {
    DISPATCHING,
    DISPATCHED,
    DISPATCH_FAILED,
    CANCELING,
    CANCELED,
    PAYING,
    WAITING_DRIVER,
    DRIVER_ARRIVED,
    RIDING,
    STOPPED,
    COMPLETED,
    ERROR,
    UNKNOWN
}
