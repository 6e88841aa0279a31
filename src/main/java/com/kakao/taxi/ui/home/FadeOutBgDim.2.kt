package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import util.ViewAnimations

/**
 * Coroutine block that fades out the fragment's background dim view.
 */
internal class FadeOutBgDim(private val fragment: OptionSelectFragment) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ViewAnimations.fadeOut(fragment.viewBinding.bgDim)
    }
}
