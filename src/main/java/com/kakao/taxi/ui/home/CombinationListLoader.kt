/*
 * A suspending callback that reads the combinationList property of the fragment's view model when
 * invoked; it never uses the scope argument.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal class CombinationListLoader(
    private val fragment: OptionDetailFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.combinationList
    }
}
