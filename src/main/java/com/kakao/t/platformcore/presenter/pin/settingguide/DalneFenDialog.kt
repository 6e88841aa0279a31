package com.kakao.t.platformcore.presenter.pin.settingguide

/**
 * None is the default dialog in DalneFenState.
 */
sealed class DalneFenDialog {
    data class IdentityWarningDialog(val message: String) : DalneFenDialog()
    data object None : DalneFenDialog()
}
