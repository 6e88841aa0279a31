/*
 * Gson response pairing a numeric review request id with a url string.
 */
package app.electro4

import com.google.gson.annotations.SerializedName

data class ElectroReviewRequestResp(
    @SerializedName("review_request_id")
    val review_request_id: Int,
    @SerializedName("url")
    val url: String
)
