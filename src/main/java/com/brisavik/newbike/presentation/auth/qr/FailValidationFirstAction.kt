package com.brisavik.newbike.presentation.auth.qr

/**
 * 공통 QR 화면에 검증 실패를 알립니다.
 */
internal class FailValidationFirstAction(private val fragment: AuthQRFragment) : () -> Unit {
    /**
     * Reads commonQrFragment on each call, not when this action is built.
     */
    override fun invoke() {
        fragment.commonQrFragment.onFailValidation()
    }
}
