package com.kakao.rentcar.presentation.inbooking.payment

import android.app.Dialog
import app.dialog.update

/**
 * 결제 이용 동의 약관 상태 관찰.
 * 약관 리스트의 `isSelected` 중 하나라도 false 면 동의 다이얼로그의 positive 버튼을 비활성화한다.
 */
internal class AgreementSelectionObserver(private val dialog: Dialog) {
    /** 모든 약관에 동의하면 positive 버튼을 활성화, 일부라도 미동의면 비활성화한다. */
    suspend operator fun invoke(agreementList: List<CarType>) {
        // all returns true for an empty list, so no agreements leaves the positive button enabled.
        val isAgreedComplete = agreementList.all { it.isSelected }
        dialog.update {
            positiveButton {
                enabled(isAgreedComplete)
            }
        }
    }
}
