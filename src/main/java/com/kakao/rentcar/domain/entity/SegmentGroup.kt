/*
 * Car segment groups; SelectedCar parcels each one by constant name.
 */
package com.kakao.rentcar.domain.entity

enum class SegmentGroup {
    SEDAN_SMALL, SEDAN_MEDIUM, SEDAN_BIG, SUV_SMALL, SUV_MEDIUM, SUV_BIG, VAN
}
