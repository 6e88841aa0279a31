/*
 * Runs a PayPal vault flow through Braintree and reports the outcome as the activity result. On a
 * first start whose intent data host is "register_paypal", it asks the PayPal client to tokenize
 * an account; Braintree gets its client token by calling back into this activity, which hands the
 * request to the view model. A returned nonce goes to the view model for registration, and the
 * observed tokenRegister result sets RESULT_OK or RESULT_CANCELED and finishes. A tokenizing
 * failure finishes as canceled, with a toast unless the user cancelled.
 */
package com.kakao.t.platformcore.presenter.paypal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.ui.BaseActivity
import app.binding.PaypalConnectBinding
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalVaultRequest
import com.braintreepayments.api.UserCanceledException
import app.error.getDefaultMessage
import com.braintreepayments.api.ClientTokenCallback
import com.braintreepayments.api.ClientTokenProvider
import com.braintreepayments.api.PayPalListener
import app.resources8.StringIds
import timber.log.Timber
import app.ui.util.enableTransparentEdgeToEdgeOnDarkBackground
import app.ui.util.toast
import paypal.connect.PaypalConnectViewModel
import java.util.concurrent.CancellationException

class PaypalConnectActivity : BaseActivity(),
    PayPalListener,
    ClientTokenProvider,
    MavericksView {

    companion object {
        /**
         * Passed to BraintreeClient as the return URL scheme for coming back into the app.
         */
        const val RETURN_SCHEME = "com.kakao.taxi.braintree"
    }

    private val viewModel: PaypalConnectViewModel by viewModel()

    private val binding: PaypalConnectBinding by lazy {
        PaypalConnectBinding.inflate(layoutInflater)
    }

    private lateinit var payPalClient: PayPalClient
    private var braintreeClient: BraintreeClient? = null

    override fun finish() {
        super.finish()
        // Zero animations here and in onCreate, so the screen neither slides in nor out.
        overridePendingTransition(0, 0)
    }

    /**
     * Braintree calls this whenever it needs a client token; the view model completes the
     * callback.
     */
    override fun getClientToken(callback: ClientTokenCallback) {
        viewModel.fetchClientToken(callback)
    }

    /**
     * Nothing is rendered from state; results are handled only through onAsync.
     */
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)

        enableTransparentEdgeToEdgeOnDarkBackground()
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        braintreeClient = BraintreeClient(this, this, RETURN_SCHEME)
        // The listener must be set before tokenizing starts, or results would not reach this
        // activity.
        payPalClient = PayPalClient(this, braintreeClient!!)
        payPalClient.setListener(this)

        observeTokenRegister()

        // Runs only on first creation, so a recreated activity does not send a second vault
        // request; with other or missing intent data no flow starts.
        savedInstanceState ?: run {
            intent.data.takeIf { it?.host == "register_paypal" }?.let {
                val request = PayPalVaultRequest()
                payPalClient.tokenizePayPalAccount(this, request)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps intent pointing at the newest launch intent.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        binding.ivProgress.pauseAnimation()
    }

    override fun onPayPalFailure(error: Exception) {
        Timber.w(error)
        // 캔슬시 안내 토스트 쓰지 않기 위해 캔슬 예외는 무시
        when (error) {
            is CancellationException,
            is UserCanceledException -> {
                // 캔슬 예외는 무시
            }

            is BraintreeException -> {
                // The cancel branch is matched first, so cancels never reach this generic error
                // toast.
                toast(StringIds.base_error_common)
            }

            else -> {
                toast(error.getDefaultMessage(this))
            }
        }
        this.setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        // The nonce string is sent for registration; completion arrives through
        // observeTokenRegister.
        viewModel.registerPaypal(payPalAccountNonce.string)
    }

    override fun onResume() {
        super.onResume()
        binding.ivProgress.resumeAnimation()
    }

    private fun observeTokenRegister() {
        viewModel.onAsync(
            PaypalConnectState::tokenRegister,
            deliveryMode = uniqueOnly("tokenRegister"),
            onFail = {
                Timber.w(it)
                toast(it.getDefaultMessage(this))
                this.setResult(Activity.RESULT_CANCELED)
                finish()
            },
            onSuccess = {
                this.setResult(Activity.RESULT_OK)
                finish()
            },
        )
    }
}
