/*
 * Forwards a problem report, made of a call id and free text content, to the injected
 * ProblemReportApi.
 */
package app.call.repository2

import app.taxi.call2.ProblemReportApi

class FeedbackRepository(
    private val feedbackDataSource: ProblemReportApi,
) {
    suspend fun reportProblem(callId: String, content: String) {
        return feedbackDataSource.reportProblem(callId, content)
    }
}
