/*
 * Function object that accepts every sheet value by returning true.
 */
package app.ui.bottomsheet

internal object AlwaysTruePredicate : (SheetValue) -> Boolean {
    override fun invoke(sheetValue: SheetValue): Boolean = true
}
