/*
 * Adapts a BizHomeFragment into a DisplayCategory callback that passes each category to
 * onCategoryClick.
 */
package com.kakao.t.presentation.home.biz

import app.displaycategory.DisplayCategory

private class CategoryClickRef(
    private val receiver: BizHomeFragment
) : (DisplayCategory) -> Unit {
  override operator fun invoke(
    category: DisplayCategory
  ) {
    receiver.onCategoryClick(category)
  }
}
