/*
 * Opens an agreement's url in a web view activity whose toolbar shows a back button.
 */
package com.kakao.mdrt.presentation.payment

import android.content.Context
import com.kakao.t.library.user.data.model.remote.Agreement
import app.identity.DismissAction
import app.identity.IntentFactory

class OpenAgreementWebviewAction(private val agreement: Agreement, private val context: Context) : Function0<Unit> {
    override fun invoke() {
        // An agreement without a url returns here, so no activity is started.
        val url = agreement.url ?: return
        context.startActivity(IntentFactory.userawareWebview(context, toolbarStatus = DismissAction.BACK_BUTTON, url = url))
    }
}
