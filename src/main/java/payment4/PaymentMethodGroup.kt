/*
 * Describes a titled, prioritised group of payment method identifiers of one fixed type.
 */
package payment4

data class PaymentMethodGroup(
    val type: PaymentMethodGroupType,
    val title: String,
    val priority: Int,
    val methods: List<String>,
) {
    enum class PaymentMethodGroupType {
        TPOINT,
        TCARD,
        KAKAOPAY,
        ETC,
        FAMILY_SHARE,
        BIZ,
    }
}
