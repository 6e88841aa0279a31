/*
 * Gson-mapped item with a required title and optional icon URLs before and after it.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class AdditionalInfoDto(
    @SerializedName("prefix_icon") val prefixIconUrl: String?,
    @SerializedName("title") val title: String,
    @SerializedName("suffix_icon") val suffixIconUrl: String?
)
