package com.kakao.t.library.paymentdialog.v2

import android.content.DialogInterface
import intents.ExternalIntents

internal class OpenPlayStoreListener(
    private val fragment: PaymentSetupDialogFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        // Only the first kakaoTalkPackageName is used; first() throws NoSuchElementException when
        // it is empty.
        fragment.requireActivity().startActivity(
            ExternalIntents.playStore(
                context = fragment.requireActivity(),
                packageName = fragment.targetEnv.kakaoTalkPackageName.first()
            )
        )
    }
}
