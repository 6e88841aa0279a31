/*
 * Turns a CategoryState into one flat list of every category across all its sections, keeping
 * section order.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.CategoryState

internal val CategoryFlattener = CategoryFlattener@{ categoryState: CategoryState ->
    categoryState.totalCategories.flatMap { section -> section.categories }
}
