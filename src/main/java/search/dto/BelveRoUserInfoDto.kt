/*
 * Gson maps the JSON keys onto these two fields, and either may be null.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class BelveRoUserInfoDto(
    @SerializedName("userGroup") val userGroup: String?,
    @SerializedName("wheelCntByMonth") val wheelCountByMonth: Int?,
)
