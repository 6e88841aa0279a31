/*
 * Shows the no-show cancellation Compose screen and sends its map action to the activity-scoped
 * main view model. The fragment-scoped view model drives the screen. After the view is created,
 * the fragment watches that view model's action field, and when it becomes ToMapMode it asks the
 * main view model to execute a Map2 destination. newInstance puts the NoShow2 destination into the
 * fragment's Mavericks arguments.
 */
package com.kakao.galnemex.presentation.booking.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.galnemex.presentation.core.BaseFragment
import app.renbeza.createRenbezaComposeView
import app.main.MainViewModel
import booking.cancellation.MapMode
import app.model3.Destination
import booking.cancellation.composable2.BookingCancellationNoShowScreen
import app.booking.cancellation.BookingCancellationNoShowViewModel

class BookingCancellationNoShowFragment : BaseFragment() {
    /*** dependencies ***/
    private val mainViewModel: MainViewModel by activityViewModel()
    private val bookingCancellationNoShowViewModel: BookingCancellationNoShowViewModel by fragmentViewModel()

    /*** ui ***/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            BookingCancellationNoShowScreen(
                bookingCancellationNoShowViewModel = bookingCancellationNoShowViewModel
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uniqueOnly delivers each distinct action value once, so the same ToMapMode is not
        // navigated to again when the view is recreated.
        bookingCancellationNoShowViewModel.onEach(
            BookingCancellationNoShowState::action, uniqueOnly()
        ) { action ->
            when(action) {
                is MapMode.ToMapMode -> mainViewModel.executePath(
                    Destination.Map2(null, null, false)
                )

                else -> Unit
            }
        }
    }

    /*** providers ***/
    companion object {
        fun newInstance(path: Destination.NoShow2) =
            BookingCancellationNoShowFragment().apply {
                // Stores the destination in the arguments bundle so it survives fragment
                // recreation.
                arguments = path.asMavericksArgs()
            }
    }
}
