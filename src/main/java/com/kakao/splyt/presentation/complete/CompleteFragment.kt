/*
 * Hosts the booking-completion screen as a Compose view and feeds it the booking action from the
 * fragment arguments and state from a fragment-scoped view model. The args delegate reads the
 * action that newInstance stores in arguments, so the fragment needs to be created through
 * newInstance. Each state change recomposes CompleteScreen with the current warning toast, and
 * dismissing the toast clears it through the view model.
 */
package com.kakao.splyt.presentation.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import app.renbeza.createRenbezaComposeView
import app.identity.IntentFactory
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.fragmentViewModel
import app.model.BookingAction
import com.kakao.splyt.presentation.base.SplytBaseFragment
import presentation.complete2.CompleteDialogScreen
import presentation.complete2.CompleteScreen

class CompleteFragment : SplytBaseFragment() {
    /**
     * One instance scoped to this fragment, shared by both screens below.
     */
    private val completeViewModel by fragmentViewModel(BookingCompleteViewModel::class)
    private val args by args<BookingAction.CompleteAction>()

    companion object {
        fun newInstance(args: BookingAction.CompleteAction): CompleteFragment {
            val f = CompleteFragment()
            // Stores the action under the Mavericks argument key that the args delegate reads
            // back.
            f.arguments = args.asMavericksArgs()
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            // Subscribes the composition to view model state, so a new warningToast value redraws
            // the screen.
            val completeState by completeViewModel.collectAsState()
            // On dismiss, setting the toast to null removes it from state, so it is not shown
            // again on the next recomposition.
            CompleteScreen(
                completeViewModel = completeViewModel,
                bookingId = args.bookingSrl,
                warningToast = completeState.warningToast,
                popBackStack = { popBackStack() },
                onInquiryClick = { startActivity(IntentFactory.customerCenter()) },
                warningToastDismissRequest = { completeViewModel.setWarningToast(null) }
            )
            // Receives the same view model instance as CompleteScreen.
            CompleteDialogScreen(
                completeViewModel = completeViewModel
            )
        }
    }
}
