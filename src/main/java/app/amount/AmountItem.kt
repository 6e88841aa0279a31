/*
 * One amount button's value and whether it is shown as selected.
 */
package app.amount

data class AmountItem(
    val selected: Boolean = false,
    val amount: Int,
)
