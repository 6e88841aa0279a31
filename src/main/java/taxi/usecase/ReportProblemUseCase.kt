/*
 * Sends a free-text problem report for a call id through FeedbackRepository.
 */
package taxi.usecase

import app.call.repository2.FeedbackRepository

class ReportProblemUseCase(private val feedbackRepository: FeedbackRepository) {
    suspend fun reportProblem(callId: String, content: String) =
            feedbackRepository.reportProblem(callId, content)
}
