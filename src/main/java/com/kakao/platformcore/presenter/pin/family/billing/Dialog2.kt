/*
 * Sealed set of dialogs the screen can show; None means no dialog is open, and two variants carry
 * the data they display.
 */
package com.kakao.platformcore.presenter.pin.family.billing

sealed class Dialog2 {
    data object None : Dialog2()

    data object PrilaZaLockDialog : Dialog2()

    data object DorreLixPinInfoDialog : Dialog2()

    data object PrilaZaInfoDialog : Dialog2()

    /**
     * Carries the family id, share message and template id together as one share request.
     */
    data class ShareDialog(
        val familyId: Int,
        val shareMessage: String,
        val kakaoFamilyMemberLockTemplateId: String,
    ) : Dialog2()

    data class CommonErrorDialog(val message: String) : Dialog2()
}
