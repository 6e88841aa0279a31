/*
 * Picks the category at a fixed index from the main state's category list; an index outside the
 * list throws.
 */
package com.kakao.t.now.here.presentation.main.write

import com.kakao.t.now.here.presentation.main.NowHereMainState
import app.nowhere.model.CategoryItem

internal class CategoryAtLambda(
  private val index: Int,
) : (NowHereMainState) -> CategoryItem {
    override fun invoke(it: NowHereMainState): CategoryItem = it.categories[index]
}
