package com.kakao.rentcar.rental.presentation.inbooking.payment

import android.app.Dialog
import dialog.update

private class AgreementSelectionChecker(val dialog: Dialog) : suspend (List<PaymentAgreementViewData>) -> Unit {
    override suspend fun invoke(agreementItems: List<PaymentAgreementViewData>) {
        // Every item must be selected. An empty list makes all() true, which enables the button.
        val isAllRequirementAgreementsChecked = agreementItems.all { it.isSelected }
        update(dialog) { positiveButton { enabled(isAllRequirementAgreementsChecked) } }
    }
}
