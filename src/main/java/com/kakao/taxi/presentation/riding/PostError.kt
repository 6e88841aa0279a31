/*
 * An error handler that sets the view model's _payError to the received Throwable.
 */
package com.kakao.taxi.presentation.riding

internal class PostError(
    private val viewModel: RidingViewModel,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = run { viewModel._payError.value = e }
}
