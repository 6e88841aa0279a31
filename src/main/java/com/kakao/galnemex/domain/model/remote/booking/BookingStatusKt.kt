package com.kakao.galnemex.domain.model.remote.booking

/**
 * Only ARRIVING, ARRIVED and ON_BOARD count; every other status, including REQUEST and COMPLETED,
 * returns false.
 */
fun BookingStatus.isOperation() =
    this == BookingStatus.ARRIVING || this == BookingStatus.ARRIVED || this == BookingStatus.ON_BOARD
