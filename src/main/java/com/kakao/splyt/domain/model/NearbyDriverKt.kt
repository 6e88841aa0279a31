/*
 * Maps nearby-driver DTOs, one at a time or as a list, into NearbyDriver values.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.NearbyDriverDto

fun NearbyDriverDto.toNearbyDriver() = NearbyDriver(driver_id, position.toPosition())

/**
 * Keeps the input order, and an empty list gives an empty list.
 */
fun List<NearbyDriverDto>.toNearbyDrivers(): List<NearbyDriver> {
    val arrayList = ArrayList<NearbyDriver>()
    forEach {
        arrayList.add(it.toNearbyDriver())
    }
    return arrayList
}
