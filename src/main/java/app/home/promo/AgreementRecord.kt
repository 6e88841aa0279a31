/*
 * Pairs a string code with its consent state, agreed or not.
 */
package app.home.promo

data class AgreementRecord(
    val code: String,
    val agreed: Agreement2,
)
