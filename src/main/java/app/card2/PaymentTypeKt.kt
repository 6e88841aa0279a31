/*
 * Maps each payment type to the label sent in the analytics page-view metadata.
 */
package app.card2

fun PaymentType.toMeta() = when (this) {
    PaymentType.PRE -> "prepaid"
    PaymentType.POST -> "postpaid"
    PaymentType.SIMPLE -> "mpayment"
}
