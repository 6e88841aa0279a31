/*
 * Loads the detail for one card ID by passing it straight to the card repository.
 */
package app.usecase7

import app.booking8.CardDetail
import app.booking.repository.CardRepository

class CardDetailUseCase(private val repository: CardRepository) {

    suspend operator fun invoke(cardId: String): CardDetail {
        return repository.detail(cardId)
    }
}
