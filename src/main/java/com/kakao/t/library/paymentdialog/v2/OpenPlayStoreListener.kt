/*
 * Dialog click handler that starts the IntentFactory Play Store intent for the first entry of the
 * fragment's KakaoTalk package name source.
 */
package com.kakao.t.library.paymentdialog.v2

import android.content.DialogInterface
import app.identity.IntentFactory

internal class OpenPlayStoreListener(
    private val fragment: PaymentSetupDialogFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        fragment.requireActivity().startActivity(
            IntentFactory.playStore(
                context = fragment.requireActivity(),
                packageId = fragment.dataSource.kakaoTalkPackageName.first()
            )
        )
    }
}
