/*
 * Asks the card state holder whether a card is needed, forwarding an optional flag that defaults
 * to null.
 */
package app.usecase7

import app.booking.repository.CardStateHolder

class ShouldNeedCardUseCase(
    private var cacheRepository: CardStateHolder
) {
    operator fun invoke(afterGetValue: Boolean? = null) =
        cacheRepository.shouldNeedCard(afterGetValue)
}
