/*
 * Wraps any item with checked and disabled flags, both false by default.
 */
package app.checkable

data class CheckableVo<Item>(
    val item: Item,
    val isChecked: Boolean = false,
    val isDisabled: Boolean = false
)
