package com.kakao.taxi.ui.home

import android.content.DialogInterface

/**
 * 확인 버튼을 누르면 택시 홈으로 이동한다.
 */
internal class ConfirmDialogClickListener(
    private val fragment: DispatchingFragment,
) : (DialogInterface) -> Unit {
    /**
     * The DialogInterface argument is unused. Pressing confirm always goes to taxi home.
     */
    override fun invoke(it: DialogInterface) {
        with(fragment) { goToTaxiHome() }
    }
}
