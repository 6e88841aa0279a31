package app.ui.bottomsheet

/**
 * Possible values of [BottomSheetState].
 */
enum class SheetValue {
    /**
     * The bottom sheet is visible, but only showing its peek height.
     */
    Collapsed,

    /**
     * The bottom sheet is half expanded.
     */
    HalfExpanded,

    /**
     * The bottom sheet is visible at its maximum height.
     */
    Expanded,
}
