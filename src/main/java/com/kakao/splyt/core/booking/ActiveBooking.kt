package com.kakao.splyt.core.booking

/**
 * The splyt booking in progress, as the host reports it; null when there is none.
 */
class ActiveBooking {
    @Volatile
    var bookingId: Long? = null
}
