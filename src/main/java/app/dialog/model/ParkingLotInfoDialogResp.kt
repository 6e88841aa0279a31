/*
 * Gson model of a parking lot info dialog; SerializedName maps button_type to type and active to
 * isActive.
 */
package app.dialog.model

import com.google.gson.annotations.SerializedName

data class ParkingLotInfoDialogResp(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("button_type")
    val type: String,
    @SerializedName("active")
    val isActive: Boolean,
)
