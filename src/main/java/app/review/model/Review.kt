/*
 * Immutable review data; createAt is nullable, unlike every other field.
 */
package app.review.model

import java.util.Date

data class Review(
    val reviewId: Long,
    val content: String,
    val createAt: Date?,
    val productCode: String,
    val score: Int,
    val nickName: String
)
