package com.kakao.parking.core

/** Which screen's notes [ParkingDescriptionBuilder] gives. */
enum class DescriptionScreen {
    /** The price screen of a lot reserved ahead. */
    SELECT_PRICE,
}
