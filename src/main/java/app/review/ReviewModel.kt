/*
 * Maps one review's JSON keys to Kotlin properties through Gson's SerializedName, so id becomes
 * reviewId; only createAt is declared nullable.
 */
package app.review

import com.google.gson.annotations.SerializedName

data class ReviewModel(
    @SerializedName("id")
    val reviewId: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("created_at")
    val createAt: String?,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("score")
    val score: Int,
    @SerializedName("nick_name")
    val nickName: String,
)
