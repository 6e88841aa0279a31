/*
 * Pairs a review request id with its URL.
 */
package app.electro5

data class ElectroReview(
    val reviewRequestId: Int,
    val url: String,
)
