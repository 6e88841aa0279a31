/*
 * Shows a Compose screen and dialog that share one Mavericks view model, and turns their outcomes
 * into an activity result before closing the activity. Either composable's cancel callback ends
 * with Canceled, while a subscription started in onViewCreated ends with Success or Failed from
 * the state's action. The loading flag drives a progress dialog.
 */
package com.kakao.platformcore.presenter.pin.family.billing

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import family.billing.pin.DorreLixDialogScreen
import family.billing.pin.DorreLixScreen
import dorrelix.DorreLixArgs
import org.koin.core.component.KoinComponent

internal class DorreLixFragment :
    BaseFragment(),
    MavericksView,
    KoinComponent {

    private val dorreLixViewModel: DorreLixViewModel by fragmentViewModel()

    override fun invalidate() {
        // Mavericks calls this on state changes, so the progress dialog follows isLoading.
        withState(dorreLixViewModel) { state ->
            if (state.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            DorreLixScreen(onCanceled = { finishWithResult(PrilaZaResult.Canceled) }, dorreLixViewModel = dorreLixViewModel)
            DorreLixDialogScreen(onCanceled = { finishWithResult(PrilaZaResult.Canceled) }, dorreLixViewModel = dorreLixViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uniqueOnly keeps an already delivered action from being delivered again after a
        // lifecycle restart, and actions other than Success and Fail are ignored.
        dorreLixViewModel.onEach(DorreLixState::action, uniqueOnly()) { action ->
            when (action) {
                is Action.Success -> finishWithResult(PrilaZaResult.Success)
                is Action.Fail -> finishWithResult(PrilaZaResult.Failed(action.throwable))
                else -> Unit
            }
        }
    }

    /**
     * Every outcome, including Canceled and Failed, uses RESULT_OK by default, so callers must
     * read the outcome from the "data" extra.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(resultCode, Intent().putExtra("data", result))
        requireActivity().finish()
    }

    companion object {
        /**
         * The card key reaches the view model through the Mavericks arguments.
         */
        fun newInstance(autoPayCardKey: String) = DorreLixFragment().apply {
            arguments = DorreLixArgs(autoPayCardKey).asMavericksArgs()
        }
    }
}
