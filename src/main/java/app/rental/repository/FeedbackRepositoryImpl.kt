/*
 * Sends user feedback to the rental API after converting it to its transfer form. Errors from the
 * call reach the suspending caller.
 */
package app.rental.repository

import com.kakao.rentcar.rental.data.entity.toFeedbackDTO
import com.kakao.rentcar.rental.domain.entity.Feedback
import app.rental.repository2.FeedbackRepository
import rental.data.api.RentalApi

class FeedbackRepositoryImpl(private val rentcarApi: RentalApi) : FeedbackRepository{

    override suspend fun setFeedback(feedback: Feedback) {
        rentcarApi.sendFeedback(feedback.toFeedbackDTO())
    }

}
