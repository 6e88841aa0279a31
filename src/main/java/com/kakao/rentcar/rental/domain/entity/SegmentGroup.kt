/*
 * Fixed set of sedan and SUV size classes, van, camper and an UNKNOWN value.
 */
package com.kakao.rentcar.rental.domain.entity

enum class SegmentGroup {
    SEDAN_SMALL, SEDAN_MEDIUM, SEDAN_BIG,
    SUV_SMALL, SUV_MEDIUM, SUV_BIG,
    VAN, CAMPER, UNKNOWN
}
