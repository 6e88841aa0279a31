/*
 * Fetches pass subscription information from the pass service. A gateway error with one specific
 * code becomes BikeException.NotValidPassSubscription, and any other gateway error is rethrown
 * unchanged.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService

class PassSubscriptionFetcher(
    private val passRepository: PassService
) {
    suspend operator fun invoke(): PassSubscriptionInformation {
        try {
            return passRepository.getPassSubscriptionInformation()
        } catch (exception: GatewayException) {
            // Only this one code is mapped to the bike-domain exception.
            if (exception.code == 92021) {
                throw BikeException.NotValidPassSubscription
            } else {
                throw exception
            }
        }
    }
}
