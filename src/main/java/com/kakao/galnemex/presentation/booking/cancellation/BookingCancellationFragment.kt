/*
 * Hosts the booking cancellation screen: a Compose view draws the cancellation content and its
 * dialog layer from a fragment-scoped view model, and the fragment reacts to that view model's
 * state. Navigation actions in the state go either to the activity-scoped main view model, which
 * opens the map, or to a back-stack pop. The loading flag toggles the shared loading indicator.
 */
package com.kakao.galnemex.presentation.booking.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.galnemex.presentation.core.BaseFragment
import booking.cancellation.composable2.BookingCancellationDialogScreen
import booking.cancellation.composable2.BookingCancellationScreen
import app.renbeza.createRenbezaComposeView
import app.main.MainViewModel
import booking.cancellation.NavigationAction
import app.model3.Destination
import app.booking.cancellation.BookingCancellationViewModel

class BookingCancellationFragment : BaseFragment() {
    /**
     * Scoped to this fragment and discarded with it, unlike the activity-scoped main view model,
     * which is shared across screens.
     */
    private val bookingCancellationViewModel: BookingCancellationViewModel by fragmentViewModel()
    private val mainViewModel: MainViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            BookingCancellationScreen(
                popBackStack = ::popBackStack,
                viewModel = bookingCancellationViewModel
            )
            BookingCancellationDialogScreen(viewModel = bookingCancellationViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uniqueOnly delivers each distinct action once, so recreating the view does not replay an
        // old navigation; any other action is ignored.
        bookingCancellationViewModel.onEach(
            prop1 = BookingCancellationState::action,
            deliveryMode = uniqueOnly()
        ) { action ->

            when (action) {
                is NavigationAction.ToMapAction -> mainViewModel.executePath(Destination.Map2(null, null, false))
                is NavigationAction.PopBackStackAction -> popBackStack()
                else -> Unit
            }
        }
    }

    /**
     * Mavericks calls this on state changes; the current state is read synchronously and isLoading
     * is mirrored onto the loading indicator.
     */
    override fun invalidate() = withState(bookingCancellationViewModel) { state ->
        state.run {
            if (state.isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    companion object {
        /**
         * asMavericksArgs puts the destination into the argument bundle, where Mavericks view
         * models for this fragment can read it.
         */
        fun newInstance(path: Destination.BookingCancellation2) =
            BookingCancellationFragment().apply { arguments = path.asMavericksArgs() }
    }
}
