/*
 * A no-argument callback that calls a navigation method on the fragment; ReturnNaviDialogAction
 * passes it to its dialog.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class FenteViaNaviAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigateToKakaoNavi()
    }
}
