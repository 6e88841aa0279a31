/*
 * Category-and-index callback that ignores both of its arguments and does nothing.
 */
package nowhere.ui

import app.nowhere.model.CategoryItem

private object NoOpIndexedListener : (CategoryItem, Int) -> Unit {
    override fun invoke(item: CategoryItem, index: Int) = Unit
}
