/*
 * Immutable value holding a person's name, SSN, uploaded image URL, transaction purpose, capital
 * source and identity card.
 */
package aml2

data class AmlPostEddInfo(
    val name: String,
    val ssn: String,
    val uploadedImageFileUrl: String,
    val transactionPurposeType: String,
    val transactionPurposeDesc: String?,
    val capitalSourceType: String,
    val capitalSourceDesc: String?,
    val personalIdInfo: IdentityCard)
