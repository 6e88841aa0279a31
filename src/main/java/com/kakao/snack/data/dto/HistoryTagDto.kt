/*
 * Gson-mapped history tag whose name may be null.
 */
package com.kakao.snack.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryTagDto(
    @SerializedName("name") val name: String?
)
