/*
 * Hosts a Compose billing screen inside a Mavericks fragment and turns the screen's outcome
 * callbacks into an activity result. The fragment reads its skippable flag from arguments built by
 * newInstance. It passes the screen a PIN view model scoped to the activity, a billing view model
 * scoped to the fragment, and an injected analytics adapter. Whenever billing state changes,
 * invalidate shows or hides a progress dialog based on isLoading. Every exit callback sets the
 * result and finishes the host activity.
 */
package com.kakao.t.platformcore.pin.screen.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import analytics2.AnalyticsAdapter
import app.identity.PrilaZaResult
import app.identity.ProviderType
import app.pin2.PinViewModel
import billing.BillingArgs
import com.kakao.t.platformcore.presenter.pin.billing.PinBillingViewModel
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import unnamed.RenbezaTheme

internal class BillingFragment : BaseFragment(), KoinComponent, MavericksView {

    private val args: BillingArgs by args()

    /**
     * Scoped to the hosting activity, so other fragments of that activity get this same instance,
     * while the billing view model lives only as long as this fragment.
     */
    private val pinViewModel: PinViewModel by activityViewModel()
    private val billingViewModel: PinBillingViewModel by fragmentViewModel()

    private val sharedService: AnalyticsAdapter by inject()

    override fun invalidate() = withState(billingViewModel) { state ->
        if (state.isLoading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so the UI is
            // released along with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenbezaTheme {
                    BillingScreen(
                        onCardPrepared = { requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) },
                        onCardFinish = { requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) },
                        onNext = {
                            finishWithResult(PrilaZaResult.Canceled, Activity.RESULT_OK)
                        },
                        onUserLogin = {
                            finishWithResult(PrilaZaResult.Success, Activity.RESULT_OK)
                        },
                        onBenefitCohortFailed = { exception ->
                            finishWithResult(PrilaZaResult.Failed(exception), Activity.RESULT_OK)
                        },
                        skippable = args.isSkippable,
                        pinViewModel = pinViewModel,
                        billingViewModel = billingViewModel,
                        sharedService = sharedService
                    )
                }
            }
        }
    }

    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        // The result travels under the "data" key, so callers must read that same key.
        requireActivity().setResult(resultCode, Intent().apply { putExtra("data", result) })
        requireActivity().finish()
    }

    companion object {
        fun newInstance(
            pinPaymentMethod: ProviderType,
            skippable: Boolean = false
        ): BillingFragment {
            return BillingFragment().apply {
                // Stores BillingArgs in the arguments Bundle so the args() delegate can read it
                // back after the fragment is recreated.
                arguments = BillingArgs(
                    pinPaymentMethod = pinPaymentMethod,
                    isSkippable = skippable
                ).asMavericksArgs()
            }
        }
    }
}
