/*
 * Data-free counterpart of CollapsibleState: the same four cases, none carrying a count.
 */
package app.parking.ui

sealed class SheetMode {
    data object Collapsed : SheetMode()
    data object Expand : SheetMode()
    data object Hide : SheetMode()
    data object None : SheetMode()
}
