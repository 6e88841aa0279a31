/*
 * An error handler that sets loadBannerNonGateException to Unit on the view model and always
 * returns true.
 */
package com.kakao.taxi.presentation.riding

import kotlin.Unit

internal class HideLoadingOnError(
    private val viewModel: RidingViewModel,
) : (Throwable) -> Boolean {
    override fun invoke(ignored: Throwable) = true.also {
        viewModel.loadBannerNonGateException.value = Unit
    }
}
