/*
 * Submits feedback text, optionally tied to a booking, and a null booking id is passed through as
 * is.
 */
package app.rentcar.usecase

import app.rental.repository2.FeedbackRepository
import com.kakao.rentcar.rental.domain.entity.Feedback

class SetFeedbackUseCase(private val userRepository: FeedbackRepository) {
    suspend operator fun invoke(content: String, bookingId: String?) {
        userRepository.setFeedback(Feedback(content, bookingId))
    }
}
