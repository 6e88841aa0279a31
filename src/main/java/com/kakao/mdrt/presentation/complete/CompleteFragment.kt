/*
 * Shows the completion screen as a Compose view. The fragment-scoped CompleteViewModel feeds the
 * screen, and the activity-scoped MainViewModel handles navigation back home. The screen also gets
 * the injected analytics adapter. Arguments passed to newInstance become the view model's starting
 * input, and its loading flag drives the fragment's loading UI.
 */
package com.kakao.mdrt.presentation.complete

import presentation.complete.CompleteScreen

import presentation.complete.CompleteViewModel

import analytics2.AnalyticsAdapter
import app.booking7.Destination
import app.renbeza.createRenbezaComposeView
import app.identity.IntentFactory
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.main.MainViewModel
import org.koin.android.ext.android.inject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class CompleteFragment : BaseFragment() {
    /**
     * Shared with the hosting activity, so calling executePath here navigates at activity level
     * rather than inside this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModel()
    private val completeViewModel: CompleteViewModel by fragmentViewModel()
    private val tiaraTracker: AnalyticsAdapter by inject()

    companion object {
        fun newInstance(args: Destination.Complete): CompleteFragment = CompleteFragment().apply {
            // Must be set before the fragment view model is first used, because Mavericks reads
            // these arguments to build its initial state.
            arguments = args.asMavericksArgs()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            CompleteScreen(
                completeViewModel = completeViewModel,
                analyticsAdapter = tiaraTracker,
                onServiceInquiryClick = { requireActivity().startActivity(IntentFactory.customerCenter()) },
                onMdrtHomeClick = { mainViewModel.executePath(Destination.Home) }
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The property overload emits only when isLoading actually changes, so handleLoading is
        // not called again for unrelated state updates.
        completeViewModel.onEach(CompleteState::isLoading) { handleLoading(it) }
    }
}
