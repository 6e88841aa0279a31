/*
 * Fades out the fragment's bgDim view, either as a suspending extension on OptionDetailFragment or
 * as a suspend function object bound to OptionSelectFragment.
 */
package com.kakao.taxi.ui.home

import app.location8.fadeOut
import kotlinx.coroutines.CoroutineScope

internal suspend fun OptionDetailFragment.fadeOutBgDim() {
    viewBinding.bgDim.fadeOut()
}

internal class FadeOutBgDim(private val fragment: OptionSelectFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewBinding.bgDim.fadeOut()
    }
}
