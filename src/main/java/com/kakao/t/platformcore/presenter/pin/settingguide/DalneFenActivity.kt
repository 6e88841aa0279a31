/*
 * Shows a screen and its dialog, both backed by DalneFenViewModel, and turns the view model's
 * state into calls to start other activities. When the action is an identity check, it launches
 * verification. A successful check leads into PIN setting. The PIN result goes back to the caller
 * as a PrilaZaResult under the "data" extra. Each action is reset to None after its launch.
 */
package com.kakao.t.platformcore.presenter.pin.settingguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import dalnefen.compose.DalneFenDialogScreen
import dalnefen.compose.DalneFenScreen
import app.renbeza.setRenbezaContent
import app.identity.PrilaZaResult
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.PinContract
import app.identity.VerificationResult
import org.koin.core.component.KoinComponent
import app.util.putMavericksArgs

class DalneFenActivity : BaseActivity(), MavericksView, KoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen and the dialog share one cancel callback, so closing either of them ends the
        // activity with Canceled.
        setRenbezaContent {
            DalneFenScreen(viewModel) {
                finishWithResult(PrilaZaResult.Canceled)
            }
            DalneFenDialogScreen(viewModel) {
                finishWithResult(PrilaZaResult.Canceled)
            }
        }
        bindViewModel()
    }

    /**
     * The result code defaults to RESULT_OK, so Canceled and Failed also arrive as OK, and callers
     * must read the "data" extra to tell the outcomes apart.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = RESULT_OK) {
        val intent = Intent()
        intent.putExtra("data", result)
        setResult(resultCode, intent)
        finish()
    }

    private val viewModel: DalneFenViewModel by viewModel()

    // Relays the outcome of the PIN flow to the caller
    private val pinTypeLauncher = registerForActivityResult(PinContract()) {
        // Any result other than Success, including a failure, is reported upward as Canceled.
        if (it == PrilaZaResult.Success) {
            finishWithResult(PrilaZaResult.Success, RESULT_OK)
        } else {
            finishWithResult(PrilaZaResult.Canceled)
        }
    }

    // A successful verification continues to PIN setting with the verified hash id
    private val identityLauncher = registerForActivityResult(IdentityVerificationContract()) {
        when (it) {
            is VerificationResult.Success -> {
                pinTypeLauncher.launch(PinAction.PinSetting(it.hashId))
            }
            is VerificationResult.Inconsistency -> {
                // An inconsistency keeps the activity open and shows a warning through view-model
                // state. Any other verification result is ignored and leaves the user on the
                // screen.
                viewModel.setDialog(DalneFenDialog.IdentityWarningDialog(it.message))
            }
            else -> {
            }
        }
    }

    override fun invalidate() {}

    private fun bindViewModel() {
        viewModel.onEach(DalneFenState::isLoading) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }

        // With uniqueOnly an action fires only when it changes. Resetting it to None after a
        // launch lets the same action trigger again later.
        viewModel.onEach(DalneFenState::action, uniqueOnly()) { action ->
            when (action) {
                is DalneFenAction.ShowPinActivity -> {
                    pinTypeLauncher.launch(action.pinType)
                    viewModel.setAction(DalneFenAction.None)
                }
                is DalneFenAction.ShowIdentityVerificationActivity -> {
                    val args = IdentityVerificationArgs(
                        identityType = action.identityType,
                        purpose = "identity"
                    )
                    identityLauncher.launch(args)
                    viewModel.setAction(DalneFenAction.None)
                }
                is DalneFenAction.Fail -> {
                    val result = PrilaZaResult.Failed(action.throwable)
                    // Fail finishes at once without resetting the action, carrying the throwable
                    // inside PrilaZaResult.Failed.
                    finishWithResult(result, RESULT_OK)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Callers should start this intent for a result, since the activity always ends through
         * setResult.
         */
        fun getIntent(context: Context, pinType: PinAction.DalneFen): Intent {
            val intent = Intent(context, DalneFenActivity::class.java)
            return intent.putMavericksArgs(pinType)
        }
    }
}
