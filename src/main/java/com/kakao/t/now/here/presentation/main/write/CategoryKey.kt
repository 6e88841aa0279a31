/*
 * Gives a lazy list a per-index value that is always null, and checks the index against
 * categories.
 */
package com.kakao.t.now.here.presentation.main.write

import app.nowhere.model.CategoryItem

class CategoryKey(
    private val categories: List<CategoryItem>
) : (Int) -> Any? {
    /**
     * An out-of-range index throws before null is returned.
     */
    override fun invoke(index: Int): Any? {
        // 항목별 contentType은 따로 지정하지 않는다.
        categories[index]
        return null
    }
}
