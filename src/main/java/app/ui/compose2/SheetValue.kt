/*
 * Lists the four positions a bottom sheet can rest at.
 */
package app.ui.compose2

/**
 * 底部面板值
 */
enum class SheetValue {

    Collapsed,

    Expanded,

    Half_expanded,

    Hide,
}
