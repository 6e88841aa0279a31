/*
 * Enables the dialog's positive button only while every agreement item is selected; an empty list
 * counts as all selected, so the button is then enabled.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import android.app.Dialog
import app.dialog.update

internal class AgreementSelectionChecker(val dialog: Dialog) : suspend (List<PaymentAgreementViewData>) -> Unit {
    override suspend fun invoke(agreementItems: List<PaymentAgreementViewData>) {
        val isAllRequirementAgreementsChecked = agreementItems.all { it.isSelected }
        dialog.update { positiveButton { enabled(isAllRequirementAgreementsChecked) } }
    }
}
