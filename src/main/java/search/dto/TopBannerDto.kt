/*
 * Gson-mapped banner with a required title and an optional leading icon URL.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class TopBannerDto(
    @SerializedName("prefix_icon") val prefixIconUrl: String?,
    @SerializedName("title") val title: String
)
