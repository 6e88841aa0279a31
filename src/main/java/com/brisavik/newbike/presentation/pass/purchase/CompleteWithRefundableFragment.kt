/*
 * Hosts the refund-completion Compose screen, handing it the fragment's args and view model plus
 * four callbacks that turn screen events into actions: navigating to the trip refund failure
 * screen, collecting bike debts, handling URLs, and opening home. Separately, invalidate mirrors
 * the view model's loading flag into the base fragment's loading indicator.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics2.ScreenTrackable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.presentation.base.BaseFragment
import app.api6.DebtCollector
import app.renbeza.createRenbezaComposeView
import deeplink2.DeepLinkHandler
import app.attribution.handleUrl
import app.attribution.navigateTo
import app.navigation.Navigation
import org.koin.core.component.inject
import presentation.pass.purchase.CompleteWithRefundableArgs
import presentation.pass.purchase.CompleteWithRefundableScreen
import presentation.pass.purchase.CompleteWithRefundableViewModel

internal class CompleteWithRefundableFragment : BaseFragment(), ScreenTrackable {

    override val screenName: String = "바이크_패스소급"

    private val viewModel: CompleteWithRefundableViewModel by fragmentViewModel()
    private val args: CompleteWithRefundableArgs by args()

    /**
     * analytics is passed with each URL the screen emits to handleUrl.
     */
    internal val analytics: DeepLinkHandler by inject()
    internal val router: DebtCollector by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createRenbezaComposeView {
        CompleteWithRefundableScreen(
            args = args,
            viewModel = viewModel,
            moveToPassRefundFail = {
                navigateTo(
                    CompleteWithRefundableFragmentDirections.actionCompleteWithRefundableFragmentToTripRefundFailFragment()
                )
            },
            collectDebt = {
                router.collectDebts("BIKE") {}
            },
            handleUrl = {
                handleUrl(analytics, it)
            },
            finishVertical = {
                startActivity(Navigation.home(requireActivity()))
            }
        )
    }

    /**
     * Mavericks calls invalidate on state changes, so the loading indicator follows isLoading on
     * every state update.
     */
    override fun invalidate(): Unit = withState(viewModel) { state ->
        if (state.isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }
}
