/*
 * Fetches the validation result for a card number prefix from CardValidationApi and converts the
 * returned DTO with toCardValidation.
 */
package billing.validation

import app.card.CardValidation
import app.creditcard.toCardValidation

class CardBinValidator(private val billingService: CardValidationApi) {

    suspend fun validation(binNo: String): CardValidation {
        val cardValidation = billingService.validation(binNo)
        return cardValidation.toCardValidation()
    }

}
