/*
 * Returns a user pass's refund amount straight from the pass service, possibly null.
 */
package app.usecase5

import repository2.PassService

internal class PassRefundAmountQuery(
    private val passRepository: PassService,
) {
    suspend operator fun invoke(userPassId: String) : Int? {
        return passRepository.getPassRefundAmount(userPassId)
    }
}
