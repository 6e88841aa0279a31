/*
 * The adapter position and amount of a tapped button, passed to onClick.
 */
package app.amount

data class ClickTarget(
    val position: Int,
    val amount: Int,
)
