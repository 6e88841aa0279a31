/*
 * Shows the boarding map for one call as a Compose screen and turns the view model's state into
 * navigation, dialogs and toasts. Each click callback and each state action ends in either a view
 * model call or a Destination handed to the activity's MainViewModel.executePath. While the
 * fragment is resumed, a loop refetches the bus route every 10 seconds. Each resume also refetches
 * the reservation detail, as does every successful push result. Failures from the reservation,
 * ticket summary and customer service loads go to handleError, which can show a dialog through
 * viewModel.setDialog.
 */
package com.kakao.mdrt.presentation.boarding


import analytics2.AnalyticsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.booking7.Destination
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.busstop.BusStopKind
import com.kakao.mdrt.presentation.busstop.BusStopMapView
import com.kakao.mdrt.presentation.busstop.BusStopPhotoFragment
import com.kakao.mdrt.presentation.main.MainViewModel
import app.config.ServerUrls
import app.jalleto.connection.MdrtConnectionObserver
import app.renbeza.createRenbezaComposeView
import app.identity.DismissAction
import app.identity.IntentFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.Navigation
import org.koin.core.component.inject
import app.ui.util.makePhoneCall
import app.resources8.StringIds
import app.boarding.map.BoardingMapScreen
import app.boarding.map.BusStopPhotoContainer
import app.boarding.map.CardListDialog
import app.boarding.map.CustomerServiceDialog
import app.boarding.map.ExceedCallDialog
import app.ui.util.toast
import app.resource.ids.ViewIds

class BoardingMapFragment : BaseFragment(), BusStopMapView {

    /**
     * Read from the fragment arguments that newInstance packs with asMavericksArgs, so the
     * fragment has to be created through newInstance or given the same arguments.
     */
    private val args: Destination.BoardingMap by args()
    private val viewModel: BoardingMapViewModel by fragmentViewModel()

    private val mainViewModel: MainViewModel by activityViewModel()

    private val tracker: MdrtConnectionObserver by inject()

    private val remoteConfig: ServerUrls by inject()

    private val dependency: AnalyticsAdapter by inject()

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * built, before it is started. The callback ignores the result code, so closing the review
     * page in any way moves on to the completion screen with isPenalty false.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            navigateToFullRoute(args.callId)
        }

    // Route id of the currently loaded reservation, read at call time
    private val routeId: Long?
        get() = withState(viewModel) { it.reservation()?.routeId }

    /**
     * Launched once from onCreate. repeatOnLifecycle cancels the block when the fragment leaves
     * RESUMED and starts it again on the next resume. The first fetch therefore runs at once on
     * each resume, and later fetches follow every 10_000 ms (10 s) until the next pause.
     */
    private fun observeBusRouteLoop() = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                viewModel.fetchBusRoute()
                delay(10_000)
            }
        }
    }

    /**
     * The third Destination.Complete argument is always false here, and isPenalty is false unless
     * a Complete action supplies it.
     */
    private fun navigateToFullRoute(callId: Long, isPenalty: Boolean = false) {
        mainViewModel.executePath(Destination.Complete(callId, isPenalty, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeBusRouteLoop()
        // The fragment registers itself with the injected connection observer once, at creation.
        tracker.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return createRenbezaComposeView {
            BoardingMapScreen(
                viewModel = viewModel,
                analyticsAdapter = dependency,
                onHomeClick = { startActivity(Navigation.home(requireContext())) },
                onCustomerCenterClick = {
                    routeId?.let(viewModel::loadCustomerServiceDialog)
                },
                onCallClick = { requireContext().makePhoneCall(it) },
                onCancelClick = {
                    mainViewModel.executePath(Destination.Cancellation(args.callId))
                },
                onBusStopClick = { getOnBusStop ->
                    routeId?.let {
                        // Boarding and alighting stops share the photo destination and differ only
                        // in BusStopKind.
                        mainViewModel.executePath(
                            Destination.BusStopPhoto(
                                it, getOnBusStop.busStopId,
                                BusStopKind.GetOnBusStop
                            )
                        )
                    }
                },
                onRouteClick = { getOffBusStop ->
                    routeId?.let {
                        mainViewModel.executePath(
                            Destination.BusStopPhoto(
                                it, getOffBusStop.busStopId,
                                BusStopKind.GetOffBusStop
                            )
                        )
                    }
                },
                // A free ride boards by the bus's QR code (or its code typed in).
                onReservationTypeClick = { mainViewModel.executePath(Destination.QRCode(it)) },
                onCardClick = { viewModel.setDialog(CardListDialog(it)) },
                onReservationListClick = { mainViewModel.executePath(Destination.Home) },
            )

            // Drawn after the map in the same composition, so the photo container comes after the
            // map screen.
            BusStopPhotoContainer()
        }
    }

    override fun onResume() {
        super.onResume()
        // The resumed flag is set here but only cleared in onStop, so it stays true while the
        // fragment is paused but still visible.
        viewModel.setResumed(true)
        // Runs on every resume, including a return from the review page or the photo screen, so
        // the screen shows fresh reservation data.
        viewModel.fetchReservationDetail()

        // setDecorFitsSystemWindows(false): Edge-to-Edge
        activity?.window?.let { window -> WindowCompat.setDecorFitsSystemWindows(window, false) }
    }

    override fun onStop() {
        super.onStop()
        viewModel.setResumed(false)

        // setDecorFitsSystemWindows(true): Edge-to-Edge 해제
        activity?.window?.let { window -> WindowCompat.setDecorFitsSystemWindows(window, true) }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Loading is not filtered with uniqueOnly, so every current value is applied again when
        // the view is recreated.
        viewModel.onEach(BoardingMapState::isLoading) { handleLoading(it) }

        // uniqueOnly keeps an action that was already handled from firing again when the view is
        // recreated. Without it, a navigation or toast could repeat after a configuration change.
        viewModel.onEach(BoardingMapState::action, uniqueOnly()) { action ->
            when (action) {
                is BoardingState.Home -> mainViewModel.executePath(Destination.Home)
                is BoardingState.ExceedCallDialog -> viewModel.setDialog(ExceedCallDialog)
                is BoardingState.Review -> {
                    // The review id is added as a query parameter: with reviewRequestId 42 the
                    // page loads commonReviewUrl followed by "?id=42".
                    val intent =
                        IntentFactory.userawareWebview(
                            requireContext(),
                            toolbarStatus = DismissAction.GONE,
                            url = "${remoteConfig.commonReviewUrl}?id=${action.reviewRequestId}"
                        )
                    // Without FLAG_ACTIVITY_NEW_TASK so the result comes back to this fragment
                    intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
                    // The flag mask clears only the NEW_TASK bit and keeps every other flag that
                    // the factory set.
                    intentLauncher.launch(intent)
                }
                is BoardingState.Complete -> navigateToFullRoute(action.callId, action.isPenalty)
                is BoardingState.Reservation -> mainViewModel.executePath(
                    Destination.ReservationInfo(action.callId)
                )
                is BoardingState.Boarding -> {
                    // The boarding action shows the toast only when isShownToast is true;
                    // otherwise it causes no visible change here.
                    if (action.isShownToast) {
                        requireContext().toast(getString(StringIds.mdrt_card_boarding_complete))
                    }
                }

                is BoardingState.Finish -> popBackStack()
                else -> Unit
            }
        }

        viewModel.onAsync(
            BoardingMapState::reservation,
            uniqueOnly(),
            onFail = { handleError(it, viewModel::setDialog) }
        )

        viewModel.onAsync(
            BoardingMapState::ticketSummary,
            uniqueOnly(),
            onFail = { handleError(it, viewModel::setDialog) }
        )

        // A successful push triggers a fresh reservation detail fetch so that the screen follows
        // server-side changes. A failed push is not handled here.
        viewModel.onAsync(
            BoardingMapState::push,
            uniqueOnly(),
            onSuccess = {
                viewModel.fetchReservationDetail()
            }
        )

        // The success lambda opens the dialog. A null title, message or phone number makes error()
        // throw an IllegalStateException inside this callback instead of showing a partial dialog.
        viewModel.onAsync(
            BoardingMapState::customerService,
            uniqueOnly(),
            onFail = { handleError(it, viewModel::setDialog) }
        ) { customerService ->
            viewModel.setDialog(
                CustomerServiceDialog(
                    title = customerService.title ?: error("Required value was null."),
                    subtitle = customerService.message ?: error("Required value was null."),
                    phoneNumber = customerService.phoneNumber ?: error("Required value was null.")
                )
            )
        }

        addOnBackPressedCallback(this)
    }

    /**
     * Called through BusStopMapView. It places the photo fragment in this fragment's own child
     * container.
     */
    override fun showBusStopPhoto(path: Destination.BusStopPhoto) {
        childFragmentManager.commit {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            replace(
                ViewIds.fragment_container_view,
                BusStopPhotoFragment.newInstance(path)
            )
            // The entry is named after the photo fragment class, so one back press pops the photo
            // and returns to the map.
            addToBackStack(BusStopPhotoFragment::class.java.name)
        }
    }

    companion object {
        fun newInstance(args: Destination.BoardingMap): BoardingMapFragment {
            return BoardingMapFragment().apply { arguments = args.asMavericksArgs() }
        }
    }
}
