/*
 * Shows a Compose screen for a suspended account, passing it the reason string read from the
 * launching intent and two click handlers. One handler opens WithdrawalActivity; the other starts
 * the intent returned by IntentFactory.customerCenter().
 */
package com.kakao.t.presentation.suspended

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import base.ui.BaseActivity
import com.kakao.t.presentation.withdrawal.WithdrawalActivity
import app.koin4.KoinAware
import app.rx.IntentExtras
import app.identity.IntentFactory
import presentation.suspended.SuspendedScreen
import unnamed.RenbezaTheme

class SuspendedActivity : BaseActivity(), KoinAware {
    /**
     * Read from this activity's launching intent through the IntentExtras.string() delegate; it is
     * typed String?, so SuspendedScreen can receive null.
     */
    private val Intent.reason: String? by IntentExtras.string()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            RenbezaTheme {
                // Method references let the screen trigger navigation without holding the activity
                // itself.
                SuspendedScreen(
                    intent.reason,
                    this::onWithdrawalClick,
                    this::onCustomerCenterClick,
                )
            }
        }
    }

    private fun onCustomerCenterClick() {
        val intent = IntentFactory.customerCenter()
        startActivity(intent)
    }

    private fun onWithdrawalClick() {
        val intent = Intent(this, WithdrawalActivity::class.java)
        startActivity(intent)
    }
}
