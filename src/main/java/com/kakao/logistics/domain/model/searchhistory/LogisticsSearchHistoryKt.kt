/*
 * Converts a search history's core LatLng into the vector map's LatLng.
 */
@file:JvmName("LogisticsSearchHistoryKt")

package com.kakao.logistics.domain.model.searchhistory

import com.kakao.vectormap.LatLng

fun LogisticsSearchHistory.toVectorMapLatLng(): LatLng =
    LatLng.from(this.location.lat, this.location.lng)
