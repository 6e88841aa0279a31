/*
 * Serializable record of one card type's validation lengths, codes, image URL and nested
 * CardEncryptDefDto encryption settings.
 */
package app.creditcard

import kotlinx.serialization.Serializable

@Serializable
data class CardValidationDto(
    val name: String,
    val financialPublicKey: String,
    val cardValidationLength: Int,
    val cardNumberLength: Int,
    val cardImageUrl: String,
    val cardValidationType: String,
    val binCode: String,
    val financialCode: String,
    val cardEncryptDef: CardEncryptDefDto
)
