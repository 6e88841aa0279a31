/*
 * Immutable record of nine card-related fields, including lengths, codes and a nested encryption
 * definition. Data-class equality compares all of them.
 */
package app.card

data class CardValidation(
    val name: String,
    val financialPublicKey: String,
    val cardValidationLength: Int,
    val cardNumberLength: Int,
    val cardImageUrl: String,
    val cardValidationType: String,
    val binCode: String,
    val financialCode: String,
    val cardEncryptDef: CardEncryptDef,
)
