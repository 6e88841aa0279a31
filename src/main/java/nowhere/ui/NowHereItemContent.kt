/*
 * Composable item builder for a lazy list. For each index it draws the category at that position
 * as a 58dp section. It passes that index together with the fixed sectionIndex as the selected
 * index. Every item shares the same click callback, and the index must lie within the categories
 * list.
 */
package nowhere.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.nowhere.model.CategoryItem

internal class NowHereItemContent(
    private val categories: List<CategoryItem>,
    private val sectionIndex: Int,
    private val onCategoryClick: (CategoryItem, Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        NowHereCategorySection(
            category = categories[index],
            index = index,
            selectedIndex = sectionIndex,
            modifier = Modifier.size(58.dp),
            onCategoryClick = onCategoryClick
        )
    }
}
