/*
 * Forwards the setup state's selected payment info, or null when none is selected, together with
 * the referrer scheme and vertical, to the view model's purchase request.
 */
package com.brisavik.newbike.presentation.pass.purchase

internal class PurchaseRequestAction(
    private val fragment: PurchasePassDetailFragment
) : Function1<PassPurchasePaymentSetupState, Unit> {

    public override fun invoke(passPaymentSetupState: PassPurchasePaymentSetupState) {
        this.fragment.purchasePassViewModel.requestPurchasePass(
            passPaymentSetupState.selectedPaymentInfo?.paymentInfo,
            this.fragment.args.referrerAppScheme,
            this.fragment.args.referrerVertical
        )
    }
}
