/*
 * Reads the categoryId of the category at a fixed index in the main state's list; an index outside
 * the list throws.
 */
package com.kakao.t.now.here.presentation.main.write

import com.kakao.t.now.here.presentation.main.NowHereMainState

internal class CategoryIdAtLambda(
  private val index: Int,
) : (NowHereMainState) -> String {
    override fun invoke(mainState: NowHereMainState): String = mainState.categories[index].categoryId
}
