/*
 * Deletes a registered card by its id through the card repository.
 */
package app.usecase7

import app.booking.repository.CardRepository

/**
 * 등록된 카드 삭제
 */
class DeleteCardUseCase(
    private val repository: CardRepository
){
    suspend operator fun invoke(cardId: String) = repository.delete(cardId)
}
