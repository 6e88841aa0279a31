/*
 * Shows the agreement screen for the "AD_PRIVACY" screen type and closes once it returns. On
 * success it initializes the offerwall user id in a lifecycle coroutine before finishing, and any
 * other result finishes at once. OfferwallShowActivity's listener starts it when agreements are
 * missing.
 */
package com.kakao.t.library.offerwall

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.identity.AgreementsContract
import app.identity.AgreementsContract.AgreementResult
import app.identity.AgreementsContract.AgreementsArgs
import app.identity.AgreementsContract.AgreementsArgs.AgreementType
import kotlinx.coroutines.launch
import app.offerwall3.OfferwallService
import org.koin.android.ext.android.getKoinScope
import app.koin4.KoinAware

class OfferwallAgreementWrapperActivity : BaseActivity(), KoinAware {
    private val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<OfferwallService>(OfferwallService::class) }

    /**
     * The launcher is registered at construction because registerForActivityResult must be called
     * before the activity is started.
     */
    private val agreementLauncher = registerForActivityResult(AgreementsContract()) { result ->
        if (result is AgreementResult.Success) {
            lifecycleScope.launch {
                service.initUserId()
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        agreementLauncher.launch(AgreementsArgs(AgreementType.Screen("AD_PRIVACY")))
    }
}
