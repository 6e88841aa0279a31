/*
 * Looks up card validation data from the billing facade using only the start of the card number.
 */
package Pp

import billing.validation.CardValidationFacade
import app.card.CardValidation

class CardNumberValidator(
    private val billingRepository: CardValidationFacade,
) {
    suspend operator fun invoke(cardNumber: String): CardValidation? {
        // take(8) keeps the whole string when it is shorter than eight characters, so short input
        // is sent unchanged.
        return billingRepository.validation(cardNumber.take(8))
    }
}
