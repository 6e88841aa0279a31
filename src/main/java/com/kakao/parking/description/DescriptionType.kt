package com.kakao.parking.description

/** Which screen's notes [DescriptionBuilder] gives. */
enum class DescriptionType {
    /** The screen of a pick while the car is parked: how to leave the lot and what is charged. */
    PARKING,

    /** The price screen of a lot paid on site only: how the lot is paid and its warnings. */
    ON_SITE_SELECT,
}
