/*
 * Gson-mapped response carrying a review request id and a URL.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroReviewResp(

    @SerializedName("review_request_id")
    val reviewRequestId: Int,

    @SerializedName("url")
    val url: String

)
