package com.kakao.parking.price

/** Which line of a lot's time rate a price is: the base time or each extra time after it. */
enum class PriceTier {
    BASIC,
    EXTRA,
}
