/*
 * Fetches the card count straight from the card repository, unchanged.
 */
package app.usecase7

import app.booking8.CardCount
import app.booking.repository.CardRepository

class CountUseCase(private val repository: CardRepository) {

    suspend operator fun invoke(): CardCount {
        return repository.count()
    }
}
