/*
 * Runs the PayPal vault flow with Braintree and registers the resulting nonce through the view
 * model. Braintree asks for its client token through getClientToken, which hands the request to
 * viewModel.fetchClientToken. PayPal results arrive in onPayPalSuccess or onPayPalFailure. A
 * success sends the nonce string to registerPaypal. The activity then waits for
 * PaypalConnectState.tokenRegister to settle, and finishes with RESULT_OK or RESULT_CANCELED. Open
 * and close transitions are set to none, so the screen shows only its progress animation.
 */
package com.kakao.t.platformcore.paypal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.ui.BaseActivity
import app.binding.PaypalConnectBinding
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.ClientTokenCallback
import com.braintreepayments.api.ClientTokenProvider
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.PayPalVaultRequest
import app.error.getDefaultMessage
import timber.log.Timber
import app.ui.util.toast
import paypal.connect.PaypalConnectViewModel
import com.kakao.t.platformcore.presenter.paypal.PaypalConnectState
import com.kakao.taxi.R

class PaypalConnectActivity: BaseActivity(), PayPalListener, ClientTokenProvider, MavericksView {

    companion object {
        /**
         * Passed to BraintreeClient as the return scheme for the PayPal browser flow.
         */
        const val RETURN_SCHEME = "com.example.taxi.braintree"
    }

    private val viewModel by viewModel(PaypalConnectViewModel::class)
    private lateinit var braintreeClient: BraintreeClient
    private lateinit var payPalClient: PayPalClient
    private val binding by lazy { PaypalConnectBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Because this activity is the ClientTokenProvider, Braintree gets its token through
        // getClientToken.
        braintreeClient = BraintreeClient(this, this, RETURN_SCHEME)
        payPalClient = PayPalClient(this, braintreeClient)
        // The listener must be set before tokenizing, or results would not reach onPayPalSuccess
        // or onPayPalFailure.
        payPalClient.setListener(this)

        // Observing before tokenizing ensures the registration result is never missed.
        observeTokenRegister()

        // Start PayPal tokenization only on first launch from the register deep link
        if (savedInstanceState == null) {
            val data = intent.data
            if (data?.host == "register_paypal"){
                payPalClient.tokenizePayPalAccount(this, PayPalVaultRequest())
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later reads of intent see the newest deep link rather
        // than the launch one.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        binding.ivProgress.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        binding.ivProgress.pauseAnimation()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        viewModel.registerPaypal(payPalAccountNonce.string)
    }

    override fun onPayPalFailure(error: Exception) {
        Timber.w(error)
        // A user cancel shows no toast, but it still ends with RESULT_CANCELED.
        if (error !is UserCanceledException){
            if (error is BraintreeException) {
                toast(R.string.base_error_common)
            } else {
                toast(error.getDefaultMessage(this))
            }
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun getClientToken(callback: ClientTokenCallback) = viewModel.fetchClientToken(callback)

    /**
     * Nothing renders from state here, because onAsync callbacks drive all outcomes.
     */
    override fun invalidate() = Unit

    private fun observeTokenRegister() {
        // uniqueOnly keeps the same tokenRegister result from being handled again when the
        // observer restarts, so finish and toast run once per result.
        viewModel.onAsync(
                PaypalConnectState::tokenRegister,
                uniqueOnly("tokenRegister"),
                onFail = {
                    Timber.w(it)
                    toast(it.getDefaultMessage(this))
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                },
                onSuccess = {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
        )
    }
}
