/*
 * Holds an Int resource id and an optional image URL, compared by value.
 */
package app.wheel.call

data class ServiceTypeImage(
    val resId: Int,
    val imageUrl: String?
)
