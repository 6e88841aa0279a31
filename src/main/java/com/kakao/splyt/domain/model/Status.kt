/*
 * Lists ride states, each paired with a fixed integer code.
 */
package com.kakao.splyt.domain.model

/**
 * Codes skip ranges (6 to 100, 102 to 200), so value differs from ordinal.
 */
enum class Status(val value: Int) {
    DISPATCHING(1),
    DISPATCH_REQUESTED(2),
    DISPATCH_FAILED(3),
    WAITING_DRIVER(4),
    DRIVER_ARRIVING(5),
    DRIVER_ARRIVED(6),
    RIDING(100),
    COMPLETED(102),
    CANCELING(200),
    CANCELED(201),
    PAYING(202),
    STOPPED(203),
    ERROR(900),
    UNKNOWN(901)
}
