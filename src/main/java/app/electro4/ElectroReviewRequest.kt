/*
 * Gson request body for a review, in which only review_type must be given.
 */
package app.electro4

import com.google.gson.annotations.SerializedName

/**
 * The station, pick and screen fields are nullable and default to null when left out.
 */
data class ElectroReviewRequest(
    @SerializedName("pick_id")
    val pick_id: Int? = null,
    @SerializedName("meta_station_id")
    val meta_station_id: Int? = null,
    @SerializedName("review_type")
    val review_type: String,
    @SerializedName("screen")
    val screen: String? = null,
)
