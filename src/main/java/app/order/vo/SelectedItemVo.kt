/*
 * Immutable record of a chosen item's name, payment method, integer price and flag.
 */
package app.order.vo

data class SelectedItemVo(
    val selectedItemName: String,
    val paymentMethod: String,
    val price: Int,
    val isSafe: Boolean,
)
