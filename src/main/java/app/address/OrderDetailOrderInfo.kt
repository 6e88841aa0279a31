/*
 * Title and description pair with an optional integer, null when omitted.
 */
package app.address

data class OrderDetailOrderInfo(
    val title: String,
    val description: String,
    val drawableEnd: Int? = null,
)
