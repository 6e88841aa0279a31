/*
 * Gson maps a bookmarked station JSON object onto this immutable class, matching the snake_case
 * keys in the annotations and nesting the full station data as an ElectroStationResp.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * Gson does not check Kotlin nullability, so a JSON object without meta_station leaves that
 * property null despite its type.
 */
data class BookmarkElectroStationResp(
        @SerializedName("id")
        val id: Int,
        @SerializedName("seq")
        val seq: Int,
        @SerializedName("meta_station")
        val metaStation: ElectroStationResp,
        @SerializedName("category")
        val category: String?,
        @SerializedName("group")
        val group: String?,
)
