/*
 * Hosts the PIN management screens and reports an outcome to whichever activity launched it.
 * Loading state drives a progress dialog, and a Fail action ends the activity with a Failed
 * result. Cancelling from either screen ends it with Canceled. Each exit goes through
 * finishWithResult, and every call shown keeps the default RESULT_OK, so callers must tell
 * outcomes apart by the result object.
 */
package com.kakao.t.platformcore.presenter.pin.management

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.renbeza.setRenbezaContent
import app.identity.PrilaZaResult
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import org.koin.core.component.KoinComponent
import Kq.PinManagementDialogScreen
import Kq.PinManagementScreen

class PinManagementActivity :
    BaseActivity(),
    MavericksView,
    KoinComponent {
    private val viewModel: PinManagementViewModel by viewModel()

    companion object {
        fun getIntent(context: Context) = Intent(context, PinManagementActivity::class.java)
    }

    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        val intent = Intent()
        // Callers read the outcome from the "data" extra.
        intent.putExtra("data", result)

        setResult(resultCode, intent)
        finish()
    }

    override fun invalidate() {
        // not implemented
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both screens share one view model; the dialog screen is composed after the main screen.
        setRenbezaContent {
            PinManagementScreen(
                pinManagementViewModel = viewModel,
                onCanceled = {
                    finishWithResult(PrilaZaResult.Canceled)
                }
            )

            PinManagementDialogScreen(
                pinManagementViewModel = viewModel,
                onCanceled = {
                    finishWithResult(PrilaZaResult.Canceled)
                },
            )
        }

        observeState()
    }

    private fun observeState() {
        viewModel.onEach(PinManagementState::isLoading) { isLoading ->
            if (isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }

        // uniqueOnly() stops a repeated identical action from firing twice; actions other than
        // Fail are ignored.
        viewModel.onEach(PinManagementState::action, uniqueOnly()) { action ->
            when (action) {
                is PinAction.Fail -> finishWithResult(PrilaZaResult.Failed(action.throwable))
                else -> Unit
            }
        }
    }
}
