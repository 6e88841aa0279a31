/*
 * Gson-mapped record of a bookmarked station, with the full station response nested under the
 * meta_station key and an optional category.
 */
package app.electro4

import com.google.gson.annotations.SerializedName

data class BookmarkElectroStationResp(
    @SerializedName ("id")
    val id: Int,
    @SerializedName("seq")
    val seq: Int,
    @SerializedName ("meta_station")
    val metaStation: ElectroStationResp,
    @SerializedName ("category")
    val category: String?
)
