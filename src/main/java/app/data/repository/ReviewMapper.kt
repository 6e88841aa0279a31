package app.data.repository

import app.resource.DateUtils.toDateFormatNotUTC
import app.review.ReviewModel
import app.review.model.Review

/**
 * A review from the server as the review list shows it; an unreadable date stays null.
 */
object ReviewMapper {
    fun toDomain(model: ReviewModel): Review =
        Review(
            reviewId = model.reviewId,
            content = model.content,
            createAt = model.createAt?.let { runCatching { it.toDateFormatNotUTC() }.getOrNull() },
            productCode = model.productCode,
            score = model.score,
            nickName = model.nickName
        )
}
