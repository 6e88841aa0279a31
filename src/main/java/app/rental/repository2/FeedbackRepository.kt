/*
 * Declares a single suspending operation that submits a Feedback entity.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.Feedback

interface FeedbackRepository {
    suspend fun setFeedback(feedback: Feedback)
}
