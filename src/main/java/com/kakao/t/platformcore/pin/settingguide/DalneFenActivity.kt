/*
 * Hosts a Compose screen driven by a Mavericks view model and hands its outcome back to the caller
 * as an activity result. getIntent attaches the PinAction.DalneFen argument; onCreate sets up the
 * themed screen with callbacks that each end the activity through finishWithResult, then mirrors
 * the state's loading flag into a progress dialog.
 */
package com.kakao.t.platformcore.pin.settingguide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import analytics2.AnalyticsAdapter
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.util.putMavericksArgs
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenState
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenViewModel
import org.koin.core.component.KoinComponent
import org.koin.android.ext.android.inject
import unnamed.RenbezaTheme

class DalneFenActivity : BaseActivity(), MavericksView, KoinComponent {

    private val viewModel: DalneFenViewModel by viewModel()
    private val dependency: AnalyticsAdapter by inject()

    companion object {
        fun getIntent(
            context: Context,
            pinType: PinAction.DalneFen,
        ): Intent {
            val intent = Intent(context, DalneFenActivity::class.java)
            // The pinType becomes this activity's Mavericks arguments, which the viewModel()
            // delegate can use for its initial state.
            return intent.putMavericksArgs(pinType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            RenbezaTheme {
                DalneFenScreen(
                    viewModel = viewModel,
                    onPinSettingResultSuccess = {
                        finishWithResult(PrilaZaResult.Canceled)
                    },
                    onActivityResultSuccess = {
                        finishWithResult(PrilaZaResult.Success)
                    },
                    onPinSettingResultError = {
                        finishWithResult(PrilaZaResult.Failed(it))
                    },
                    dependency,
                )
            }
        }
        observeLoading()
    }

    /**
     * A no-op, since the Compose screen is handed the view model directly.
     */
    override fun invalidate() = Unit

    /**
     * Every result uses RESULT_OK, so the caller tells the outcomes apart only by the
     * PrilaZaResult stored under the "data" extra.
     */
    private fun finishWithResult(
        result: PrilaZaResult,
        resultCode: Int = Activity.RESULT_OK,
    ) {
        val intent = Intent()
        intent.putExtra("data", result)
        setResult(resultCode, intent)
        finish()
    }

    private fun observeLoading() {
        // Runs on the current isLoading value and each later change, showing or dismissing the
        // dialog to match.
        viewModel.onEach(DalneFenState::isLoading) { loading ->
            if (loading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }
}
