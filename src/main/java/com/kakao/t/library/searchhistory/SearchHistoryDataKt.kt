/*
 * Gives the title as a place name only when a subtitle exists.
 */
@file:JvmName("SearchHistoryDataKt")

package com.kakao.t.library.searchhistory

val SearchHistoryData.poiName: String?
    get() {
        return when (subtitle != null) {
            true -> title
            else -> null
        }
    }
