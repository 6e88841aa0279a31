/*
 * Forwards a booking's claim answers for one question to the repository's sendClaims unchanged.
 */
package claim

import app.core2.ClaimRepository

class ClaimSubmitter(private val claimRepository: ClaimRepository) {
    suspend operator fun invoke(bookingSrl: Long, questionId: Long, answerIds: Array<Long>) {
        claimRepository.sendClaims(bookingSrl, questionId, answerIds)
    }
}
