/*
 * Holds one order tag; Gson maps its name key, which may be null.
 */
package com.kakao.flower.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryTagDto(
    @SerializedName("name")
    val name: String? // 태그명
)
