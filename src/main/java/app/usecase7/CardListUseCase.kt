/*
 * Returns the registered cards from the card repository without filtering or mapping them.
 */
package app.usecase7

import app.booking8.RegisteredCard
import app.booking.repository.CardRepository

class CardListUseCase(private val repository: CardRepository) {

    suspend operator fun invoke(): List<RegisteredCard> {
        return repository.card()
    }
}
