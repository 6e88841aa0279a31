/*
 * Holds a JSON object read by Gson, whose snake_case keys such as car_id and card_key land in
 * camelCase properties.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class BriteRioResp(
    @SerializedName("id")
    val id: Int,
    @SerializedName("car_id")
    val carId: Int,
    @SerializedName("connector_type")
    val connectorType: String,
    @SerializedName("card_key")
    val cardKey: String,
    @SerializedName("plate_number")
    val plateNumber: String
)
