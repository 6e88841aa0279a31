package com.kakao.mdrt.data.model.remote

import domain.Fare

/**
 * Copies the three fare tiers unchanged, with no range checks.
 */
fun FareDto.toFare(): Fare {
    return Fare(
        adult = adult,
        teen = teen,
        child = child
    )
}
