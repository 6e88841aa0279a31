/*
 * Builds the item-content lambda for a lazy list of categories. Each call looks up the category at
 * the given index and draws a 58 dp NowHereCategorySection for it. The entry whose categoryId is
 * "ALL" draws nothing. The selected index is captured when the lambda is built, so a new selection
 * needs a new call to this function.
 */
package com.kakao.t.now.here.presentation.main.write

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.nowhere.model.CategoryItem
import nowhere.ui.NowHereCategorySection

/**
 * An index outside categories throws before anything is drawn.
 */
fun CategoryItemContent(
    categories: List<CategoryItem>,
    selectedIndex: Int,
    onCategoryClick: (CategoryItem, Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = categories[index]
    // 전체(ALL) 카테고리는 표시하지 않는다.
    if (item.categoryId != "ALL") {
        // The index is passed on unchanged, so it still counts any skipped "ALL" entry.
        NowHereCategorySection(
            index = index,
            selectedIndex = selectedIndex,
            category = item,
            onCategoryClick = onCategoryClick,
            modifier = Modifier.size(58.dp)
        )
    }
}
