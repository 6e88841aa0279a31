/*
 * A one-shot UI notice: a toast with an optional string resource, or nothing.
 */
package app.booking.model2

sealed class Notice2 {
    data class Toast(val messageRes: Int?) : Notice2()

    data object None : Notice2()
}
