/*
 * A no-argument callback that calls the fragment's navigateHome and does nothing else.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class ShowCancelDialogAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigateHome()
    }
}
