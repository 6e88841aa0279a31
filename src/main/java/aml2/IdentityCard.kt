/*
 * Closed set of card kinds: a license card or a resident card.
 */
package aml2

sealed class IdentityCard {
    data class LicenseCard(
        val licenseNumber: String,
        val licenseType: String
    ) : IdentityCard()

    data class ResidentCard(
        val issueDate: String
    ) : IdentityCard()
}
