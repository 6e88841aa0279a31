/*
 * Shows a consignment drive in progress as a motion-layout bottom sheet over a map that follows
 * the driver, with driver details, menu actions and a Compose summary. onViewCreated reads the
 * call from the activity intent's "bundle" extra and decides whether to announce a new
 * additional-fare message. It then wires the views, the transition observer, the view-model
 * observers and the map camera, in that order. PostDispatchViewModel supplies driver info and push
 * events, and CallViewModel's call decides between polling the driver location every 3 seconds and
 * fetching it once while parking. The sheet state (R.id.small or R.id.full) gates menu taps, back
 * handling, map fitting and subtitle rolling.
 */
package com.kakao.consignment.presentation.view.fragment

import app.consignment.analytics.PostDispatchTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import coil.load
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel as mavericksActivityViewModel
import com.airbnb.mvrx.withState
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignCallInfo
import com.kakao.consignment.presentation.viewmodel.CallViewModel
import com.kakao.consignment.presentation.viewmodel.MultiCallViewModel
import com.kakao.consignment.presentation.viewmodel.CallPaymentViewModel
import com.kakao.consignment.presentation.viewmodel.PostDispatchState
import com.kakao.consignment.presentation.viewmodel.PostDispatchViewModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.R
import app.consign.binding.ConsignDrivingBinding
import app.renbeza.setRenbezaContent
import app.keyboard.dpToPx
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.map.MapController
import events.awaitTransitionToState
import events.onTransitionComplete
import com.airbnb.mvrx.Uninitialized
import com.kakao.consignment.domain.model.push.PushModel
import app.navigation.Navigation
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.consign.navigation.ConsignPrefs
import app.consign.layout.DrivingView
import app.avatar.avatarTransformation
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.systemBarAndImeInsets
import app.ui.util.toDurationStringForHoursMin

/**
 * The map controller is passed in through the constructor, and every camera, padding and logo
 * change goes through it.
 */
class DrivingFragment(
    private val mapController: MapController
) : ConsignBaseFragment(), MavericksView, ConsignKoinComponent {

    // The activity's view model: the activity feeds it the call and handles its side effects.
    private val postDispatchViewModel: PostDispatchViewModel by mavericksActivityViewModel()
    /**
     * The Koin activity-scoped view models are shared with the activity. callViewModel and
     * paymentMethodViewModel also feed the DrivingView Compose content, and multiCallViewModel is
     * used only by the add-call menu.
     */
    private val callViewModel: CallViewModel by activityViewModel()
    private val multiCallViewModel: MultiCallViewModel by activityViewModel()
    private val paymentMethodViewModel: CallPaymentViewModel by activityViewModel()

    /**
     * Inflated once per fragment instance by lazy, so every access, including each onCreateView,
     * returns the same views.
     */
    private val binding by lazy { ConsignDrivingBinding.inflate(layoutInflater) }

    /**
     * The driver-location polling loop. It is cancelled and replaced on every start, and cancelled
     * when the call enters DRIVING_PARKING.
     */
    private var loopJob: Job? = null

    /**
     * Set when a drag begins while the summary is already scrolled away from its top. It keeps the
     * small_to_full transition disabled until the finger lifts.
     */
    private var isScrollBlocked: Boolean = false

    /**
     * Both insets are captured from the first insets dispatch only and are read by
     * updateSummaryHeight, which treats null as 0.
     */
    private var topInset: Int? = null
    private var bottomInset: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root gets the fragment's lifecycleScope, not the view lifecycle's, so anything it
        // launches lives as long as the fragment.
        binding.root.lifecycleScope = lifecycleScope
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // The call's expense count is recorded as seen, keyed by call id, only when the displayed
        // subtitle text is one of the root's subtitle entries. onViewCreated compares against this
        // stored count.
        if (binding!!.root.subtitles.contains(binding!!.subtitle.text)) {
            withState(postDispatchViewModel) { state ->
                state.call?.let { call ->
                    ConsignPrefs.putIncomingMessage(call.id, call.expenses?.size ?: 0)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = activity?.intent ?: return
        // Without an intent, bundle or call, the method returns here and none of the views,
        // observers or map setup below run.
        val call = intent.getBundleExtra("bundle")?.getParcelable<ConsignCall>("call") ?: return
        val expenses = call.expenses
        // A message is announced when expenses is null or the stored count differs from it. For
        // example, a stored 2 against 3 expenses announces, and no stored entry (read as 0) with 0
        // expenses does not.
        if (expenses == null || (ConsignPrefs.getIncomingMessage()[call.id]?.toInt() ?: 0) != expenses.size) {
            // When the screen was opened from a notification, the sheet expands to full one second
            // after resuming, but only if it is still small. Otherwise the additional-fare message
            // is shown in the sheet.
            if (activity?.intent?.getBundleExtra("bundle")?.getBoolean("key_is_from_notification", false) == true) {
                lifecycleScope.launchWhenResumed {
                    if (binding!!.root.currentState != R.id.small) return@launchWhenResumed

                    delay(1000)
                    binding!!.root.awaitTransitionToState(R.id.full)
                }
            } else {
                binding!!.root.notifyIncomingMessage(getString(R.string.consign_driving_new_message_additional_fare))
            }
        }
        // Views and insets are set up before the observers so that the callbacks find listeners
        // and constraint sets already in place.
        initView()
        observeTransitions()
        observeAll()
        updateMapAndLogo()
        moveCameraToDestination(call)
    }

    private fun observeCall(viewModel: CallViewModel) {
        // Only updates whose status is DRIVING act. Parking stops polling and fetches the location
        // once, and any other DRIVING update restarts the polling loop.
        viewModel.call.observe(viewLifecycleOwner) { call ->
            if (call != null && call.status == ConsignCall.Status.DRIVING) {
                val consignCallInfo: ConsignCallInfo? = call.consignCallInfo
                if (consignCallInfo?.status == ConsignCall.Status.DRIVING_PARKING) {
                    loopJob?.cancel()
                    postDispatchViewModel.getDriverLocation(call.id)
                } else {
                    startDriverLocationPolling()
                }
            }
        }
    }

    private fun observeEvents(viewModel: PostDispatchViewModel) {
        // The reducer resets pushChatMessage to Uninitialized, so each push is shown once.
        // MessagePush shows its content, AddExpensePush shows the additional-fare text, and other
        // pushes are ignored.
        viewModel.onEvent(PostDispatchState::pushChatMessage, { it.copy(pushChatMessage = Uninitialized) }) { push ->
            val message = when (push) {
                is PushModel.MessagePush -> push.content
                is PushModel.AddExpensePush -> getString(R.string.consign_driving_new_message_additional_fare)
                else -> null
            }
            message?.let { binding.root.notifyIncomingMessage(it) }
        }
        // Driver info is rebound on every callInfo change, and null values are skipped.
        viewModel.onEach(PostDispatchState::callInfo) { callInfo ->
            if (callInfo != null) {
                bindDriverInfo(callInfo)
            }
        }
    }

    private fun bindDriverInfo(callInfo: CallInfo) {
        // With no driver, nothing is bound and the call button's visibility is left unchanged.
        val driver = callInfo.driver ?: return
        // A null or empty avatar uses the default drawable directly, and a failed Coil load falls
        // back to the same drawable.
        if (driver.avatar.isNullOrEmpty()) {
            binding!!.avatar.setImageResource(R.drawable.img_48_driver_default)
        } else {
            binding!!.avatar.load(driver.avatar) {
                error(R.drawable.img_48_driver_default)
                transformations(avatarTransformation())
            }
        }

        // Driving with an eta shows the formatted remaining time, Driving without one shows the
        // plain driving text, and DrivingParking shows the parking text. Any other state leaves
        // the title unchanged.
        when (val state = callInfo.state) {
            is CallState.Driving -> {
                binding!!.title.text =
                    if (state.eta != null) {
                        R.string.consign_driving_remain_time.format(requireContext(),
                            "left_time" to state.eta!!.toDurationStringForHoursMin(requireContext()),
                        )
                    } else {
                        getString(R.string.consign_driving)
                    }
            }
            is CallState.DrivingParking -> binding!!.title.text =
                getString(R.string.consign_driving_parking)
            else -> Unit
        }
        // Built as name, a space and the type text, then " ・ " and the insurance only when it is
        // non-empty. The result is always a single subtitle entry.
        val subtitle = buildString {
            append(driver.name)
            append(' ')
            append(driver.getTypeText(requireContext()))
            if (driver.insurance.isNotEmpty()) {
                append(" \u30fb ")
                append(driver.insurance)
            }
        }
        binding!!.root.updateSubtitles(listOfNotNull(subtitle))
        binding!!.call.isVisible = true
        // Rebound on every callInfo update, so the tap logs a tracker event and calls the latest
        // driver.
        binding!!.root.setOnCallClickListener {
            PostDispatchTracker.탁송_배정완료_전화하기()
            postDispatchViewModel.callDriver(driver)
        }
    }

    private fun startDriverLocationPolling() {
        loopJob?.cancel()
        // launchWhenResumed suspends the loop while the fragment is not resumed, and isActive ends
        // it once the job is cancelled.
        loopJob = lifecycleScope.launchWhenResumed {
            while (isActive) {
                // Every 3 seconds the map follows the driver, unless the sheet covers it.
                withState(postDispatchViewModel) { state ->
                    if (binding.root.currentState != R.id.full) {
                        fitAll(listOfNotNull(state.callInfo?.driver?.location))
                    }
                }
                delay(3000)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // In full state, back collapses the sheet to small. Otherwise the callback disables itself
        // before re-dispatching, so the press reaches the next handler instead of returning here.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding!!.root.currentState == R.id.full) {
                        binding!!.root.transitionToState(R.id.small)
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            },
        )
        // On each insets dispatch, after layout, the navigation_bar height in the small constraint
        // set is set to the system-bar bottom inset. The set is applied and stored with
        // updateState so the small state keeps that height across transitions.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { _, insets ->
            val bottomOffset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            val root = binding!!.root
            root.doOnLayout {
                val constraintSet = ConstraintSet()
                constraintSet.clone(root.getConstraintSet(R.id.small))
                constraintSet.constrainHeight(R.id.navigation_bar, bottomOffset)
                constraintSet.applyTo(root)
                root.updateState(R.id.small, constraintSet)
            }
            val safeInsets = insets.systemBarAndImeInsets
            binding!!.statusBar.minimumHeight = safeInsets.top
            binding!!.toolbar.updatePadding(top = safeInsets.top)
            binding!!.navigationBar.minimumHeight = bottomOffset
            // Only the first dispatch stores the insets and sizes the summary, and later
            // dispatches leave them unchanged.
            if (topInset == null || bottomInset == null) {
                topInset = safeInsets.top
                bottomInset = bottomOffset
                updateSummaryHeight()
            }
            insets
        }

        // The title shrinks to fit, from 24 dp down to 1 dp in 1 dp steps.
        binding!!.title.setAutoSizeTextTypeUniformWithConfiguration(1, 24, 1, TypedValue.COMPLEX_UNIT_DIP)

        binding!!.drivingComposeView.setRenbezaContent {
            DrivingView(callViewModel, paymentMethodViewModel)
        }

        // Taps on the home, add-call and cancel menus are ignored while the sheet is full. Home
        // logs a tracker event and starts the home screen.
        binding!!.menuHome.setThrottledOnClickListener {
            if (binding!!.root.currentState == R.id.full) return@setThrottledOnClickListener

            PostDispatchTracker.탁송_운행중_홈()

            startActivity(Navigation.home(requireContext()))
        }
        binding!!.menuAddCall.setThrottledOnClickListener {
            if (binding!!.root.currentState == R.id.full) return@setThrottledOnClickListener

            PostDispatchTracker.탁송_운행중_추가접수()

            // The view model decides whether another call may be started before starting the main
            // screen.
            multiCallViewModel.checkMultiCallEnableAndStartMain()
        }
        binding!!.menuCancelCall.setThrottledOnClickListener {
            if (binding!!.root.currentState == R.id.full) return@setThrottledOnClickListener
            postDispatchViewModel.onClickCancelButton(true)
        }

        // Sharing is not gated by sheet state. It logs a tracker event and requests the safe
        // message with true.
        binding!!.shareDrivingInfo.setThrottledOnClickListener {
            PostDispatchTracker.탁송_운행중_운행정보공유()

            postDispatchViewModel.requestSafeMsg(true)
        }

        // On a move, if the summary can still scroll up, the small_to_full transition is disabled
        // so the drag scrolls the content instead of collapsing the sheet. On ACTION_UP only the
        // flag resets, and the transition is re-enabled at the next move. Returning false leaves
        // normal touch handling to the view.
        binding!!.drivingSummary.setOnTouchListener { summary, event ->
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                if (summary.canScrollVertically(-1)) {
                    isScrollBlocked = true
                }
                binding!!.root.getTransition(R.id.small_to_full).isEnabled = !isScrollBlocked
            }
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                isScrollBlocked = false
            }
            false
        }
        // Only header height changes recompute the summary's maximum height, so pure position
        // shifts are ignored.
        binding!!.header.addOnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
            if (view.height != oldBottom - oldTop) {
                updateSummaryHeight()
            }
        }
    }

    private fun observeTransitions() {
        val root = binding!!.root
        // After each transition completes, the map padding is reset and the driver is refitted
        // unless the sheet is full. The sheet state is logged, and subtitles start rolling when
        // the sheet is not small and the shown text is not a subtitle entry.
        root.onTransitionComplete().onEach {
            setMapPadding()
            if (binding!!.root.currentState != R.id.full) {
                withState(postDispatchViewModel) { state ->
                    fitAll(listOfNotNull(state.callInfo?.driver?.location))
                }
            }
            PostDispatchTracker.탁송_운행중_바텀시트(binding!!.root.currentState == R.id.full)
            if (binding!!.root.currentState != R.id.small && !binding!!.root.subtitles.contains(
                    binding!!.subtitle.text
                )
            ) {
                binding!!.root.startSubtitleRolling()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeAll() {
        observeEvents(postDispatchViewModel)
        observeCall(callViewModel)
    }

    private fun updateMapAndLogo() {
        // awaitRootLayout only launches a coroutine and returns, so the logo update below runs
        // right away rather than after the layout wait.
        awaitRootLayout()

        mapController.updateLogoPosition(true)
    }

    private fun moveCameraToDestination(call: ConsignCall) {
        // The camera is focused on the driver's location, if known, plus the destination. Before
        // callInfo arrives, only the destination is used.
        withState(postDispatchViewModel) { state ->
            postDispatchViewModel.doUpdateCameraFocus(
                listOfNotNull(
                    state.callInfo?.driver?.location,
                    Location(call.destination.lat, call.destination.lng)
                )
            )
        }
    }

    private fun fitAll(locations: List<Location>) = mapController.fitAll(locations)

    private fun awaitRootLayout() {
        // Waits until the fragment is resumed and the root is laid out, then applies the map
        // padding.
        lifecycleScope.launchWhenResumed {
            val root: View = binding!!.root
            // Suspend until the root view has been laid out
            suspendCancellableCoroutine<Unit> { continuation ->
                if (root.isLaidOut && !root.isLayoutRequested) {
                    continuation.resume(Unit)
                } else {
                    val listener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            continuation.resume(Unit)
                        }
                    }
                    // The listener is removed if the coroutine is cancelled, so it cannot resume a
                    // dead continuation.
                    continuation.invokeOnCancellation { root.removeOnLayoutChangeListener(listener) }
                    root.addOnLayoutChangeListener(listener)
                }
            }
            setMapPadding()
        }
    }

    private fun updateSummaryHeight() {
        // Launched with plain launch, not launchWhenResumed, so the wait runs in any started
        // lifecycle state.
        lifecycleScope.launch {
            val root: View = binding!!.root
            // Suspend until the root view has been laid out
            suspendCancellableCoroutine<Unit> { continuation ->
                if (root.isLaidOut && !root.isLayoutRequested) {
                    continuation.resume(Unit)
                } else {
                    val listener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            continuation.resume(Unit)
                        }
                    }
                    continuation.invokeOnCancellation { root.removeOnLayoutChangeListener(listener) }
                    root.addOnLayoutChangeListener(listener)
                }
            }
            // For example, a 2000 px root with a 48 px bottom inset, a 63 px top inset, a 300 px
            // header and 42 px for 16 dp gives 1547 px.
            val maxHeight =
                binding!!.root.height - (bottomInset ?: 0) - (topInset ?: 0) - binding!!.header.height - requireContext().dpToPx(16)
            // The cap is written into the full constraint set only, and nothing happens if that
            // set is missing.
            binding!!.root.getConstraintSet(R.id.full)?.constrainMaxHeight(R.id.driving_summary, maxHeight)
        }
    }

    /**
     * The top padding is the toolbar's bottom edge, and the bottom padding is the root height
     * below the header's top. For example, a 2000 px root with the header at 1400 gives 600 px.
     */
    private fun setMapPadding() = mapController.setMapPadding(
        0, binding!!.toolbar.bottom, 0, binding!!.root.height - binding!!.header.top
    )

    /**
     * State is consumed through the onEvent and onEach subscriptions, so a Mavericks redraw has
     * nothing to do.
     */
    override fun invalidate() {}
}
