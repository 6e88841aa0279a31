/*
 * A no-argument callback that calls the fragment's navigateToHomeAndFinish and does nothing else.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class ShowReturnGuideAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigateToHomeAndFinish()
    }
}
