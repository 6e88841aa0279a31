/*
 * Maps the serializable card validation record to the CardValidation model, converting its nested
 * encryption settings too.
 */
package app.creditcard

import app.card.CardValidation

/**
 * Arguments are positional, so their order must match CardValidation's constructor parameters.
 */
fun CardValidationDto.toCardValidation() = CardValidation(
    name,
    financialPublicKey,
    cardValidationLength,
    cardNumberLength,
    cardImageUrl,
    cardValidationType,
    binCode,
    financialCode,
    cardEncryptDef.toCardEncryptDef()
)
