package com.brisavik.newbike.presentation.pass.subscription

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch
import app.pass.subscription.SubscriptionAction

/**
 * 구독 상태의 결제수단 변경 목적이 갱신(RENEW)인지 확인한 뒤,
 * Fragment가 RESUMED 상태일 때 결제수단 설정 다이얼로그를 표시합니다.
 *
 * @param fragment 다이얼로그를 표시할 Fragment입니다.
 */
private class PaymentPurposeCheckLauncher(
    private val fragment: PassSubscriptionFragment
) : () -> Unit
{
    override fun invoke() {
        fragment.lifecycleScope.launch {
            // Reads the current state once, so the purpose is fixed before the dialog opens.
            val subscriptionState = fragment.passSubscriptionViewModel().awaitState()

            val isRestarting = subscriptionState.paymentChangePurpose == SubscriptionAction.RENEW

            // Suspends until RESUMED, so the dialog is never shown while the fragment is paused or
            // stopped.
            fragment.withResumed {
                fragment.showPaymentSetupDialog(isRestarting)
            }
        }
    }
}
