/*
 * Passes validation calls unchanged to a CardBinValidator and returns its result.
 */
package billing.validation

import app.card.CardValidation

class CardValidationFacade(private val billingService: CardBinValidator) {
    suspend fun validation(binNo: String): CardValidation = billingService.validation(binNo)
}
