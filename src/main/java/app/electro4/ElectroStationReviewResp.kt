/*
 * Gson fills this immutable data class from one station review's JSON object, using each
 * @SerializedName key. The car name, the attachments and the extra answers are nullable, so they
 * may be null.
 */
package app.electro4

import com.google.gson.annotations.SerializedName

data class ElectroStationReviewResp(
    @SerializedName("id") val id: Int,
    @SerializedName("user_nickname") val user_nickname: String,
    @SerializedName("content") val content: String,
    @SerializedName("created_at") val created_at: String,
    @SerializedName("car_name") val car_name: String?,
    @SerializedName("review_attach_files") val review_attach_files: List<ElectroStationReviewImageResp>?,
    @SerializedName("additional_answer") val additional_answer: List<String>?
) {
    /**
     * Each attachment has only an optional image URL.
     */
    data class ElectroStationReviewImageResp(
        @SerializedName("url") val url: String?
    )
}
