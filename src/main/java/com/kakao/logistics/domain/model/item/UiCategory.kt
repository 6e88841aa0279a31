/*
 * Enumerates the UI categories, giving each a lowercase name and exposing all entries as ALL.
 */
package com.kakao.logistics.domain.model.item

import kotlin.enums.EnumEntries

enum class UiCategory {
    MOTORCYCLE,
    PASSENGER_CAR,
    FREIGHT_CAR,
    DELIVERY,
    CONV_STORE_PARCEL;

    fun toLowerCase(): String = name.lowercase()

    companion object {
        val ALL: EnumEntries<UiCategory> = UiCategory.entries
    }
}
