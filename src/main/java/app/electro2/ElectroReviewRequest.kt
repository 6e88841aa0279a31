/*
 * Request body whose fields Gson maps to snake_case JSON keys for a review.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * Only review_type must be given; the ids and screen default to null.
 */
data class ElectroReviewRequest(

    @SerializedName("pick_id")
    val pick_id: Int? = null,

    @SerializedName("meta_station_id")
    val meta_station_id: Int? = null,

    @SerializedName("review_type")
    val review_type: String,

    @SerializedName("screen")
    val screen: String? = null

)
