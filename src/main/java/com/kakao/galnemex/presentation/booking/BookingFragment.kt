/*
 * Shows a booking detail screen built with Compose and driven by a fragment-scoped
 * BookingViewModel. Navigation callbacks passed into BookingScreen forward to the activity-scoped
 * MainViewModel through executePath, so scene changes go through the host. The detail is fetched
 * on every resume, and observers registered in onViewCreated turn async results and actions into
 * toasts, navigation or error handling.
 */
package com.kakao.galnemex.presentation.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.galnemex.presentation.core.BaseFragment
import app.main.MainViewModel
import app.renbeza.createRenbezaComposeView
import app.model3.Destination
import app.model3.PushNotification
import org.koin.android.ext.android.inject
import app.api6.AppNavigator
import app.resources4.StringIds
import analytics2.AnalyticsAdapter
import app.util.toast

class BookingFragment : BaseFragment() {
    companion object {
        fun newInstance() = BookingFragment()
    }

    /**
     * Scoped to this fragment, while mainViewModel is shared with the host activity so navigation
     * requests reach it.
     */
    private val bookingViewModel by fragmentViewModel(BookingViewModel::class)
    private val mainViewModel by activityViewModel(MainViewModel::class)
    private val navigationApi by inject<AppNavigator>()
    private val analyticsAdapter by inject<AnalyticsAdapter>()

    override fun invalidate() {
        // withState reads the current state snapshot, so the loading overlay matches isLoading at
        // the moment invalidate runs.
        withState(bookingViewModel) { state ->
            if (state.isLoading)
                showLoading() else hideLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            BookingScreen(
                bookingViewModel = bookingViewModel,
                analyticsAdapter = analyticsAdapter,
                navigationApi = navigationApi,
                stackBookingCancellationScene = { mainViewModel.executePath(Destination.BookingCancellation2) },
                stackPhotoViewScene = { initialIndex, imageUrls ->
                    mainViewModel.executePath(Destination.PhotoView2(initialIndex, imageUrls))
                },
                toMapScene = { booking ->
                    mainViewModel.executePath(Destination.Map2(null, booking, false))
                },
                popBackStack = { popBackStack() },
            )

            // Gets the same view model, so its dialogs follow the same state as the screen.
            BookingDialogScreen(bookingViewModel)
        }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once at creation reloads the detail each time the fragment
        // comes back to the foreground, for example after returning from another scene.
        bookingViewModel.fetchBookingDetail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        with(bookingViewModel) {
            // uniqueOnly with a fixed id keeps an already handled Success from showing its toast
            // again when the view is re-created and the subscription is made anew.
            onAsync(BookingState::updateBookingExtensionsResponse, uniqueOnly("updateBookingExtensionsResponse")) {
                toast(requireContext(), StringIds.galnemex_booking_flight_number_input_dialog_success_toast)
            }
            onAsync(BookingState::push, uniqueOnly("push")) { push ->
                if (push.notiType == PushNotification.NotiType.DRIVER_REASSIGNED) {
                    toast(requireContext(), StringIds.galnemex_booking_new_driver)
                }
            }
            // Actions not matched below fall through to Unit and are ignored.
            onEach(BookingState::action, uniqueOnly()) { action ->
                when (action) {
                    is BookingAction.ToCompletedScene -> mainViewModel.executePath(Destination.Complete)
                    is BookingAction.ToOperationScene -> mainViewModel.executePath(Destination.Operation(null, true))
                    is BookingAction.Fail -> handleError(action.throwable)
                    else -> Unit
                }
            }
        }
    }
}
