/*
 * Lists the two resting positions the bottom sheet can settle into.
 */
package app.ui.bottomsheet

enum class SheetValue2 {
    Collapsed,
    Expanded,
}
