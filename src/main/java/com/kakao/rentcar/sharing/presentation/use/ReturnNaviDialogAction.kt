package com.kakao.rentcar.sharing.presentation.use

import sharing.use.dialog.showFenteViaNaviDialog

internal class ReturnNaviDialogAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        // Shows the dialog and gives it FenteViaNaviAction to run for navigation.
        fragment.showFenteViaNaviDialog(FenteViaNaviAction(fragment))
    }
}
