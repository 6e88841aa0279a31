/*
 * Fragment that hosts the PIN setup screen. It builds a Compose UI from PinSettingScreen and
 * PinSettingDialogScreen, both driven by the fragment-scoped PinSettingViewModel. invalidate
 * mirrors that model's loading flag into a progress dialog, and onViewCreated reacts to its action
 * field. On success the fragment either passes a pin type to the activity-scoped PinViewModel or
 * finishes the activity with a PrilaZaResult. Failure and cancel always finish the activity.
 */
package com.kakao.t.platformcore.presenter.pin.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.pin2.PinViewModel
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import app.identity.PinAction
import org.koin.core.component.KoinComponent
import app.pin3.PinSettingDialogScreen
import app.pin3.PinSettingScreen
import app.resources8.StringIds
import app.pin.PinSettingArgs
import app.util.toast

class PinSettingFragment :
    BaseFragment(),
    MavericksView,
    KoinComponent {
    companion object {
        /**
         * Both parameters default to null and are packed into PinSettingArgs as Mavericks
         * arguments, which the args delegate reads back.
         */
        fun newInstance(
            hashId: String? = null,
            onSuccessPinType: PinAction? = null,
        ) = PinSettingFragment().apply {
            arguments =
                PinSettingArgs(
                    hashId = hashId,
                    onSuccessPinType = onSuccessPinType,
                ).asMavericksArgs()
        }
    }

    /**
     * This model is scoped to the host activity, so setPinType changes state that outlives this
     * fragment.
     */
    private val pinViewModel: PinViewModel by activityViewModel()
    private val pinSettingViewModel: PinSettingViewModel by fragmentViewModel()
    private val args: PinSettingArgs by args<PinSettingArgs>()

    /**
     * Mavericks calls this on each state change, so the progress dialog always follows isLoading.
     */
    override fun invalidate() {
        withState(pinSettingViewModel) {
            if (it.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView =
            createRenbezaComposeView {
                PinSettingScreen(
                    onCanceled = { finishWithResult(PrilaZaResult.Canceled) },
                    pinSettingViewModel = pinSettingViewModel,
                )

                PinSettingDialogScreen(pinSettingViewModel)
            }

        // Block screenshots and screen recording while the PIN is being set
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )

        return composeView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // uniqueOnly delivers each action value once, so a re-created view does not repeat the
        // toast or finish the activity a second time.
        pinSettingViewModel.onEach(PinSettingState::action, uniqueOnly()) { action ->
            when (action) {
                is PinSettingAction.Success -> {
                    toast(requireActivity(), StringIds.pin_setting_success_msg)
                    // If onSuccessPinType is set, the activity is not finished here;
                    // finishWithResult(Success) runs only when it is null.
                    args.onSuccessPinType?.let {
                        pinViewModel.setPinType(newPinType = it)
                    } ?: finishWithResult(PrilaZaResult.Success)
                }

                is PinSettingAction.Fail -> {
                    finishWithResult(PrilaZaResult.Failed(action.throwable))
                }

                else -> Unit
            }
        }
    }

    /**
     * resultCode defaults to RESULT_OK, so Canceled and Failed also return RESULT_OK, and callers
     * must read the "data" extra to tell the outcomes apart.
     */
    private fun finishWithResult(
        result: PrilaZaResult,
        resultCode: Int = Activity.RESULT_OK,
    ) {
        requireActivity().setResult(
            resultCode,
            Intent().apply {
                putExtra("data", result)
            },
        )
        requireActivity().finish()
    }
}
