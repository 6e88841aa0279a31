/*
 * Collapsed and expanded states each carry a count; Hide and None carry no data.
 */
package app.parking.ui

sealed class CollapsibleState {
    data class Collapsed(
        val count: Int,
    )
    : CollapsibleState()

    data class Expand(
        val count: Int,
        )
        : CollapsibleState()
    data object Hide : CollapsibleState()
    data object None : CollapsibleState()
}
