/*
 * Drives the after-dispatch dashboard for one ride call: the driver avatar, title and rotating
 * subtitle, the chat list with preset replies, the stop-over button and the premium driver and
 * fare dialogs. The activity-scoped CallViewModel2 supplies the WheelCall, which is handed to the
 * fragment-scoped CallViewModel; that model emits CallInfo, messages and one-shot events, and the
 * observers here render them, mostly through onCallInfoChanged. The root DashboardLayout moves
 * between small, medium and full states: map touches collapse it to small, focusing the chat input
 * expands it to full, and the map padding follows the header position. CallInfo and location
 * observers, the tracking connection and the premium wait timer run only while the fragment is
 * resumed. Popups and dialogs are kept in fields so they can be dismissed when the view is
 * destroyed or a re-dispatch starts, and cleanup lambdas queued in pendingActions run once when
 * re-dispatching begins.
 */
package com.kakao.wheel.presentation.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.wheel.message.EducationAdapter
import app.wheel.message.MessageAdapter
import app.wheel.message.PresetAdapter
import app.wheel.message.WaitingPremiumAdapter
import ui.animation.await
import app.avatar.avatarTransformation
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import coil.request.ImageResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.t.library.core.model.Location
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isSharedCall
import com.kakao.wheel.domain.model.api.getTypeText
import com.kakao.wheel.presentation.activity.CallCancelActivity
import com.kakao.wheel.presentation.activity.ReserveCancelActivity
import com.kakao.wheel.presentation.activity.ReserveInfoActivity
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.presentation.widget.DashboardLayout
import app.feedback.SoundFeedback
import map.pin.cycleIterator
import app.wheel.databinding.FareGuideBinding
import app.wheel.databinding.FareInfoDialogBinding
import app.wheel.databinding.HideUserNumberDialogBinding
import app.wheel.databinding.PremiumDriverInfoBinding
import app.wheel.databinding.WheelFragmentPostDispatchBinding
import app.wheel.databinding.WheelPopupMessagePresetBinding
import app.dialog.ImageSource
import app.dialog.ImageSource.IconStyle.WarningIcon
import app.dialog.standardDialog
import app.keyboard.getScreenSize
import app.rx.visible
import app.util.toMaterialContext
import app.ui.util.toast
import app.extension.getWheelHomeIntent
import app.extension.gotoHome
import app.ui.util.toMoneyFormatString
import activity.composables.ReserveFollowUpType
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.kakao.map.MapController
import events.awaitTransitionToState
import events.onTransitionComplete
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog4.CallDialogs
import wheel.call.cache.CallPrefs
import app.cache.TrackingSender
import app.telvelin.WaitingScreenTracker
import app.ui.util.applyBold
import app.ui.util.dismissSafely
import app.ui.util.focusAccessibility
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.makePhoneCall
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.ui.util.span
import app.keyboard.dpToPx
import ui.dialog.hideIme
import app.keyboard.inflate
import app.wheel.call.BannerViewModel
import app.wheel.call.CallViewModel2
import app.wheel.call.MapViewModel
import app.wheel.call.MultiCallViewModel
import app.wheel.call.CallViewModel
import com.kakao.taxi.R

/**
 * Receives the map controller through its constructor; every camera move, gesture toggle, touch
 * stream and current-location change in this fragment goes through it.
 */
class PostDispatchFragment(private val mapController: MapController) : WheelBaseFragment() {
    /**
     * Fragment-scoped view model (Koin viewModel()), so it lives only as long as this fragment;
     * the view models below are activity-scoped and shared with the host activity.
     */
    internal val dispatchViewModel: CallViewModel by viewModel()

    /** The call view model under the name the stop-over pieces use. */
    internal val postDispatchViewModel: CallViewModel
        get() = dispatchViewModel

    /**
     * Used only by the add-call menu, which asks it to check whether another call may be started
     * and open the main screen.
     */
    private val multiCallNavigator: MultiCallViewModel by activityViewModel()

    /**
     * Receives the map's top and bottom padding and the logo position computed from this
     * fragment's views.
     */
    private val mapPaddingController: MapViewModel by activityViewModel()

    /**
     * Holds the current WheelCall; each value it emits is passed into dispatchViewModel.onAttach,
     * and its callId is used for sending messages and requesting stop-overs.
     */
    internal val callViewModel: CallViewModel2 by activityViewModel()

    /**
     * Toggled from the window-insets listener: ads are hidden while the keyboard is visible and
     * the pin banner is hidden when it appears.
     */
    internal val bannerController: BannerViewModel by activityViewModel()

    /**
     * Connected in onResume and disconnected in onPause, so the connection is open only while the
     * fragment is resumed.
     */
    private val realtimeConnection: TrackingSender by inject()

    /**
     * Injected rather than created here; it also provides the item decoration whose click opens
     * the reservation info screen.
     */
    internal val messageAdapter: MessageAdapter by inject()

    /**
     * Created lazily because onPresetClick refers to the fragment; the second click argument is
     * ignored and only the preset text is sent.
     */
    private val presetAdapter by lazy {
        PresetAdapter { text, _ -> onPresetClick(text) }
    }

    /**
     * One instance shared by the Coil avatar load in onCallInfoChanged and the driver-changed
     * dialog load in loadDriverAvatar, so both get the same shape.
     */
    private val avatarTransformation = avatarTransformation()

    /** Picasso form of the avatar transformation (same circle and border), for the Picasso avatar loader. */
    internal val imageTransform: com.squareup.picasso.Transformation =
        com.kakao.taxi.ui.CircleTransform(com.kakao.taxi.ui.CircleTransform.Params(0x14262D39, 2))

    /** The Picasso instance the Picasso avatar loader uses. */
    internal val picasso: com.squareup.picasso.Picasso
        get() = com.squareup.picasso.Picasso.get()

    /** [dp] in pixels of this fragment's context. */
    internal fun getDp(dp: Int): Int = requireContext().dpToPx(dp)

    /**
     * Lazy so it is built on first use; the lifecycle methods record create, resume and finish
     * events on it, and the click handlers record their events on it.
     */
    internal val postDispatchTracker by lazy { WaitingScreenTracker() }

    /**
     * The texts the subtitle view rotates through. The setter returns early when the new list
     * equals the old one. onCallInfoChanged assigns it on every CallInfo update, so without this
     * check a running rotation would restart each time, e.g. when the same driver subject is set
     * again on an ETA change.
     */
    private var subtitles: List<CharSequence> = emptyList()
        set(value) {
            if (field == value) return
            field = value
            startSubtitleCycle()
        }

    /**
     * Assigned in onCreateView; reading it earlier throws, so every method that touches views has
     * to run after view creation.
     */
    internal lateinit var binding: WheelFragmentPostDispatchBinding

    /**
     * Both launchers are assigned in init, because registerForActivityResult has to be called
     * before the fragment is created.
     */
    private val callCancelLauncher: ActivityResultLauncher<Intent>
    private val reserveCancelLauncher: ActivityResultLauncher<Intent>


    /**
     * Records the end of the waiting period and closes every dialog and popup before the view goes
     * away, so none of them outlives the view they are attached to.
     */
    override fun onDestroyView() {
        postDispatchTracker.updateWaitingFinish()
        dismissAllDialogs()
        super.onDestroyView()
    }

    /**
     * Each dialog is kept so that dismissAllDialogs can close it; showing a new one of the same
     * kind overwrites the reference, and only some show paths dismiss the old dialog first.
     */
    private var driverInfoDialog: Dialog? = null
    internal var csDialog: Dialog? = null
    private var callerIdDialog: Dialog? = null
    internal var cancelCallDialog: Dialog? = null
    internal var driverDialog: Dialog? = null
    private var messageDialog: Dialog? = null
    private var errorDialog: Dialog? = null
    private var fareGuideDialog: Dialog? = null


    /**
     * Popups are created lazily on first use and then reused; dismissing one does not null its
     * field.
     */
    internal var messagePresetPopup: PopupWindow? = null
    internal var presetTooltip: PopupWindow? = null
    internal var addStopOverTooltip: PopupWindow? = null
    /**
     * Each job is kept so that starting a new one can cancel the previous run, e.g. a second
     * stop-over click restarts the 3-second auto-dismiss instead of adding another.
     */
    private var stopOverTooltipJob: Job? = null
    private var subtitleJob: Job? = null
    private var mapTouchJob: Job? = null
    private var redispatchJob: Job? = null

    /**
     * Cleanup lambdas queued by tooltips and dialogs. The redispatching observer runs each one
     * once and then clears the list, so they are not run again by a later re-dispatch.
     */
    private val pendingActions = mutableListOf<() -> Unit>()

    /**
     * Closes the realtime connection, closes the three popups (dialogs stay open) and stops the
     * premium waiting timer that onResume restarts.
     */
    override fun onPause() {
        realtimeConnection.disconnect()
        presetTooltip?.dismiss()
        messagePresetPopup?.dismiss()
        addStopOverTooltip?.dismiss()
        dispatchViewModel.disposePremiumDriverWaitTime()
        super.onPause()
    }

    /**
     * Mirrors onPause: recomputes map padding, re-arms the map-touch collector (which cancels any
     * previous collector), reconnects, restarts the premium timer when needed and reloads chat
     * messages from the server.
     */
    override fun onResume() {
        super.onResume()
        updateMapPadding()
        observeMapTouch()
        realtimeConnection.connect()
        dispatchViewModel.startPremiumWaitingTimeIntervalIfNeed()
        dispatchViewModel.getMessagesFromServer()
        postDispatchTracker.updateWaitingOnResume()
    }

    /**
     * Inflates with the fragment's own layoutInflater; the passed inflater and container are not
     * used, and the view is not attached to the container here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WheelFragmentPostDispatchBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * initView runs before observeViewModels so adapters, listeners and the back handler exist by
     * the time LiveData delivers its first values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postDispatchTracker.updateWaitingCreate()
        initView()
        observeViewModels()
        setupAccessibility()
    }

    /**
     * Gives custom views standard class names so accessibility services announce them as buttons
     * or an edit field.
     */
    private fun setupAccessibility() {
        binding.menuHome.setupAccessibility {
            it.className = Button::class.java.name
        }
        binding.addStopOver.setupAccessibility {
            it.contentDescription = "경유 요청하기"
            // Read inside the lambda, so the state description follows isActivated as
            // onCallInfoChanged sets it rather than the value at setup time.
            it.stateDescription = if (binding.addStopOver.isActivated) "활성화됨" else "비활성화됨"
        }
        binding.call.setupAccessibility {
            it.className = Button::class.java.name
        }
        binding.input.setupAccessibility {
            it.className = EditText::class.java.name
            // While the call is in auto-retry the input is announced with a
            // searching-for-a-new-driver message instead of the usual send-a-message prompt.
            it.text = if (callViewModel.isAutoRetryCallStatus()) "새 기사님을 찾는 중입니다." else "기사님에게 메시지 보내기, 메시지를 입력해주세요."
        }
        binding.menuAddCall.setupAccessibility {
            it.className = Button::class.java.name
        }
        binding.menuCancelCall.setupAccessibility {
            it.className = Button::class.java.name
        }
    }

    /**
     * Builds the preset reply popup: it is measured at exactly 65% of the dashboard's measured
     * width and at most the height available above the send button. For example, a 1080 px wide
     * root gives a 702 px wide popup.
     */
    private fun createMessagePresetPopup() : PopupWindow {
        return WheelPopupMessagePresetBinding.inflate(layoutInflater).run  {
            bubble.clipToOutline = true
            presets.adapter = presetAdapter
            PopupWindow(root).apply {
                // Focusable so the popup receives key events such as back; INPUT_METHOD_NOT_NEEDED
                // stops it from interacting with the soft keyboard.
                isFocusable = true
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                setBackgroundDrawable(null)

                // Measured before it is shown so width and height can be copied into the
                // PopupWindow, which has no size of its own.
                root.measure(
                    View.MeasureSpec.makeMeasureSpec((binding.root.measuredWidth * 0.65f).toInt(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getMaxAvailableHeight(binding.send), View.MeasureSpec.AT_MOST),
                )
                width = root.measuredWidth
                height = root.measuredHeight
                // The send icon shows a "clicked" variant while this popup is open, so the icon is
                // recomputed when it closes.
                setOnDismissListener { onMessagePresetPopupDismissed() }
            }
        }
    }

    private fun onMessagePresetPopupDismissed() {
        updateSendButton()
    }

    /**
     * Builds the tooltip shown above the add-stop-over button; its height is capped by
     * PopupWindow.getMaxAvailableHeight for that anchor with a 4 dp offset, and its width by the
     * root width.
     */
    private fun createAddStopOverTooltip() : PopupWindow {
        val context = requireContext()
        val view = context.inflate(R.layout.wheel_popup_add_stop_over_tooltip)
        return PopupWindow(view).apply {
            isFocusable = true
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            setBackgroundDrawable(null)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(binding.root.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(getMaxAvailableHeight(binding.addStopOver, requireContext().dpToPx(4)), View.MeasureSpec.AT_MOST)
            )
            width = view.measuredWidth
            height = view.measuredHeight
            // Any tap on the tooltip closes it; otherwise onStopOverClick closes it after 3
            // seconds.
            view.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Same construction as the stop-over tooltip, anchored to the send button with an 11 dp
     * offset; it is shown only on the first input focus, controlled by a CallPrefs flag.
     */
    internal fun createMessagePresetTooltip() : PopupWindow {
        val context = requireContext()
        val view = context.inflate(R.layout.wheel_popup_message_preset_tooltip)
        return PopupWindow(view).apply {
            isFocusable = true
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            setBackgroundDrawable(null)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(binding.root.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(getMaxAvailableHeight(binding.send, requireContext().dpToPx(11)), View.MeasureSpec.AT_MOST)
            )
            width = view.measuredWidth
            height = view.measuredHeight
            view.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Dialogs go through dismissSafely(), popups through plain dismiss(). Fields are left set, so
     * a later show reuses the same popup instances.
     */
    private fun dismissAllDialogs() {
        driverInfoDialog?.dismissSafely()
        csDialog?.dismissSafely()
        callerIdDialog?.dismissSafely()
        cancelCallDialog?.dismissSafely()
        driverDialog?.dismissSafely()
        messageDialog?.dismissSafely()
        errorDialog?.dismissSafely()
        fareGuideDialog?.dismissSafely()

        presetTooltip?.dismiss()
        addStopOverTooltip?.dismiss()
        messagePresetPopup?.dismiss()
    }

    /**
     * Returns the remaining-time text only for a Dispatched state that has an ETA; minutes are
     * clamped to at least 1, so a 30 s ETA (0 minutes) reads as 1. A null CallInfo, any other
     * state or a missing ETA gives the generic popup message.
     */
    private fun getDriverTimeText(callInfo: CallInfo?) : CharSequence {
        return if (callInfo != null && callInfo.state is CallState.Dispatched) {
            (callInfo.state as CallState.Dispatched).eta?.let { duration ->
                val minute = duration.toMinutes().coerceAtLeast(1)
                R.string.wheel_premium_driver_remain_time.format(requireContext(), "time" to minute)
            } ?: run {
                getString(R.string.wheel_premium_driver_popup_message)
            }
        } else {
            getString(R.string.wheel_premium_driver_popup_message)
        }
    }

    /**
     * A WheelBaseActivity handles the navigation itself; any other host gets a home intent with
     * the ADDITIONAL transition type and is then finished.
     */
    private fun goToWheelHome() {
        (requireActivity() as? WheelBaseActivity)?.let { activity ->
            activity.goToWheelHome()
        } ?: run {
            startActivity(requireActivity().getWheelHomeIntent(transitionBy = ReserveFollowUpType.ADDITIONAL))
            requireActivity().finish()
        }
    }

    /**
     * Wires every view model stream to the view; all observers use viewLifecycleOwner, so they
     * stop with the view rather than the fragment.
     */
    private fun observeViewModels() {
        // Each new call is handed to dispatchViewModel, closes any open cancel-confirmation dialog
        // and updates the tracker.
        callViewModel.call.observe(viewLifecycleOwner) { call ->
            dispatchViewModel.onAttach(call)
            cancelCallDialog?.dismissSafely()
            updateTrackedCall(call)
        }

        dispatchViewModel.messages.observe(viewLifecycleOwner) { messages ->
            val oldSize = messageAdapter.itemCount
            messageAdapter.submitList(messages) {
                if (isViewReady()) {
                    // Scrolling waits until the view is resumed, because the list can arrive while
                    // the fragment is paused.
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        if (messageAdapter.itemCount > oldSize) {
                            binding.messages.smoothScrollToPosition(messageAdapter.itemCount - 1)
                        }
                    }
                }
            }
        }

        dispatchViewModel.presets.observe(viewLifecycleOwner) { presets ->
            presetAdapter.submitList(presets)
        }

        dispatchViewModel.incomingMessage.observe(viewLifecycleOwner) {
            onIncomingMessage()
        }

        // The fare-info button in the call-center dialog asks the view model for premium
        // properties, which come back here to build the fare guide.
        dispatchViewModel.showPremiumFareInfo.observe(viewLifecycleOwner) { premiumProperty ->
            showPremiumFareGuide(premiumProperty)
        }

        // CallInfo rendering and map centering are attached on ON_RESUME and removed on ON_PAUSE,
        // so the dashboard and camera only change while the user can see them. The observers are
        // kept in fields so that the same instances are removed, and re-observing on resume
        // delivers the latest value again.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            val callObserver = Observer<CallInfo> { callInfo -> onCallInfoChanged(callInfo) }
            val locationObserver = Observer<Location> { location -> mapController.center(location) }
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        dispatchViewModel.callInfo.observe(viewLifecycleOwner, callObserver)
                        dispatchViewModel.currentLocation.observe(viewLifecycleOwner, locationObserver)
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        dispatchViewModel.callInfo.removeObserver(callObserver)
                        dispatchViewModel.currentLocation.removeObserver(locationObserver)
                    }

                    else -> {}
                }
            }
        })

        // Runs when a re-dispatch starts: resets the camera, runs and clears the queued cleanups,
        // then closes every dialog and popup so nothing about the previous driver stays on screen.
        dispatchViewModel.redispatching.observe(viewLifecycleOwner) {
            mapController.resetCamera(false)
            pendingActions.forEach { it() }
            pendingActions.clear()
            dismissAllDialogs()
        }

        // A premium call with a driver gets the premium info sheet in show-once mode; every other
        // case goes to showDriverInfoDialog, which itself ignores premium calls and calls without
        // a driver.
        dispatchViewModel.redispatched.observe(viewLifecycleOwner) { callInfo ->
            when {
                callInfo.type == ServiceType.PREMIUM && callInfo.driver != null -> {
                    showPremiumDriverInfo(callInfo, true)
                }

                else -> showDriverInfoDialog(callInfo)
            }
        }

        dispatchViewModel.stopOverAddedByDriver.observe(viewLifecycleOwner) {
            requireContext().toast(R.string.wheel_waiting_way_point_added_by_driver)
        }

        dispatchViewModel.goToWheelHome.observe(viewLifecycleOwner) {
            goToWheelHome()
        }

        // Events without CallInfo are dropped.
        dispatchViewModel.showPremiumDriverInfo.observe(viewLifecycleOwner) { event ->
            val callInfo = event.callInfo ?: return@observe
            showPremiumDriverInfo(callInfo, event.isFirst)
        }

        dispatchViewModel.syncCall.observe(viewLifecycleOwner) {
            callViewModel.sync()
        }

        // Emitted after getReservationPropertyAndShowCancelCall fetches the reservation property;
        // the property may be null and is passed on as it is.
        dispatchViewModel.showReservationCallCancel.observe(viewLifecycleOwner) { reservationProperty ->
            showReservationCancel(reservationProperty)
        }

        dispatchViewModel.showErrorDialogEvent.observe(viewLifecycleOwner) {
            showErrorDialog()
        }
    }

    /**
     * One-time view setup: back handling, insets, menu clicks, state-transition reactions, the
     * first layout pass, and the message list and input listeners.
     */
    private fun initView() {
        // Back in the full state collapses to medium and hides the keyboard. In any other state
        // the callback disables itself before re-dispatching, so the dispatcher passes the press
        // to the next handler instead of calling this one again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.root.currentState == R.id.full) {
                    binding.root.transitionToState(R.id.medium)
                    binding.input.clearFocus()
                    binding.input.hideIme()
                } else {
                    this.isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyWindowInsets)

        binding.menuHome.setOnClickListener(::onHomeClick)
        binding.menuAddCall.setOnClickListener(::onAddCallClick)
        binding.menuCancelCall.setOnClickListener(::onCancelCallClick)

        // After each completed transition: leaving full drops input focus and fits the map to the
        // last known locations; in any state but small, a subtitle still showing the new-message
        // notice is replaced by restarting the normal rotation.
        binding.root.onTransitionComplete().onEach {
            if (binding.root.currentState != R.id.full) {
                if (binding.input.isFocused) {
                    binding.input.clearFocus()
                    binding.input.hideIme()
                }
                val locations = dispatchViewModel.lastLocations
                fitMapToLocations(locations)
            }
            if (binding.root.currentState != R.id.small) {
                if (binding.subtitle.text.toString() == getString(R.string.wheel_postdispatch_new_message)) {
                    startSubtitleCycle()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Called here and again in every onResume; each call cancels the previous collector, so
        // only one collector is active at a time.
        observeMapTouch()

        // Map padding depends on measured header and toolbar positions, so it is computed only
        // after the dashboard has a layout; if the dashboard is still small one second later, it
        // expands to medium.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val root: DashboardLayout = binding.root
            // Wait until the dashboard has been laid out
            if (!root.isLaidOut || root.isLayoutRequested) {
                // Suspends until the next layout pass. The listener removes itself after the first
                // callback, and invokeOnCancellation removes it if the coroutine is cancelled
                // first, so it never resumes a cancelled continuation.
                suspendCancellableCoroutine<Unit> { cont ->
                    val listener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            cont.resume(Unit)
                        }
                    }
                    cont.invokeOnCancellation { root.removeOnLayoutChangeListener(listener) }
                    root.addOnLayoutChangeListener(listener)
                }
            }
            updateMapPadding()
            if (binding.root.currentState != R.id.small) return@launchWhenResumed
            delay(1000)
            binding.root.transitionToState(R.id.medium)
        }

        // The header moves as the dashboard changes state, and every move changes the bottom map
        // padding.
        binding.header.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onHeaderLayoutChange() }
        // Tapping the header only expands from small to medium; it does nothing in medium or full.
        binding.root.setOnHeaderClickListener {
            if (binding.root.currentState == R.id.small) {
                binding.root.transitionToState(R.id.medium)
            }
        }
        // The decoration click records a tracker event and opens the reservation info screen for
        // the current call with a slide animation; it is skipped when no activity is attached.
        binding.messages.also { listV ->
            listV.addItemDecoration(messageAdapter.MessageItemDecoration(requireContext(), object : MessageAdapter.MessageClickListener {
                override fun onClick() {
                    postDispatchTracker.addClickReserveInform()
                    activity?.let {
                        startActivity(ReserveInfoActivity.newIntent(it, callViewModel.call.value))
                        it.overridePendingTransition(R.anim.activity_in, R.anim.slide_stop)
                    }
                }
            }))
            listV.adapter = messageAdapter
            listV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateTopDividerVisibility(recyclerView)
                }
            })

            // The top divider depends on scroll position, so it is set now if the list is already
            // laid out, otherwise once after its first layout.
            if (listV.isLaidOut && !listV.isLayoutRequested) {
                updateTopDividerVisibility(binding.messages)
            } else {
                listV.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        updateTopDividerVisibility(binding.messages)
                    }
                })
            }

            // Returns false from the touch handler so the list still scrolls; ACTION_DOWN only
            // drops focus and hides the keyboard.
            listV.setOnTouchListener(::onMessageTouch)
        }
        binding.input.also { input ->
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Every edit recomputes the send icon (send versus preset) and the input's
                // activated look.
                override fun afterTextChanged(s: Editable?) {
                    updateSendButton()
                    updateInputActivated()
                }
            })
            input.setOnFocusChangeListener(::onInputFocusChanged)
        }
        binding.send.apply {
            setOnClickListener(::onSendClick)
        }
        // Sets the initial send icon before any text or focus change.
        updateSendButton()
    }

    /**
     * Re-enables gestures and the location dot, then collects map touches: any touch while the
     * dashboard is at rest (progress exactly 0 or 1) and not small selects the medium-to-small
     * transition and runs it.
     */
    private fun observeMapTouch() {
        mapController.setGesturesEnabled(true)
        mapController.setShowCurrentLocation(true)
        val mapTouches = mapController.onTouch()
        mapTouchJob?.cancel()
        mapTouchJob = mapTouches.onEach {
            // Checking progress skips touches that arrive mid-animation, so a transition that is
            // already running is not restarted.
            if (binding.root.currentState != R.id.small && (binding.root.progress == 0f || binding.root.progress == 1f)) {
                binding.root.setTransition(R.id.medium, R.id.small)
                binding.root.transitionToState(R.id.small)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onHomeClick(v: View) {
        postDispatchTracker.addHomeClickEvent()
        requireContext().gotoHome()
    }

    private fun onAddCallClick(v: View) {
        multiCallNavigator.checkMultiCallEnableAndStartMain()
    }

    /**
     * Chooses a cancel flow: a reservation fetches its property and shows the reservation cancel
     * flow; an auto-retry call shows a confirmation dialog; any other call opens the cancel
     * screen, and RESULT_OK from it navigates home.
     */
    private fun onCancelCallClick(v: View) {
        if (callViewModel.isReservationCall()) {
            dispatchViewModel.getReservationPropertyAndShowCancelCall()
        } else if (callViewModel.isAutoRetryCallStatus()) {
            showCancelCallDialog(callViewModel.callId)
        } else {
            callCancelLauncher.launch(CallCancelActivity.newIntent(requireContext(), callViewModel.call.value))
            postDispatchTracker.addCallCancelEvent()
        }
    }

    private fun onHeaderLayoutChange() {
        updateMapPadding()
    }

    /**
     * The top padding is the toolbar's bottom edge, and the bottom padding is the distance from
     * the header's top to the root's bottom; e.g. a 2000 px root with the header at 1400 px gives
     * 600 px.
     */
    private fun updateMapPadding() {
        mapPaddingController.updateMapPadding(binding.toolbar.bottom, binding.root.height - binding.header.top)
    }

    private fun isDispatchedOrArrived(state: CallState) = state is CallState.Dispatched || state is CallState.DriverArrived

    /**
     * Sends the preset at once; dismissing the popup then triggers its dismiss listener, which
     * restores the send icon.
     */
    private fun onPresetClick(text: String) {
        dispatchViewModel.sendMessage(callViewModel.callId, text)
        messagePresetPopup?.dismiss()
    }

    /**
     * Every incoming message vibrates and plays a sound. Only in the small state, where the chat
     * is hidden, the subtitle switches to a colored new-message notice; the transition handler
     * later swaps it back when the dashboard leaves small.
     */
    private fun onIncomingMessage() {
        SoundFeedback.playVibration()
        SoundFeedback.playDefaultSound()
        if (binding.root.currentState == R.id.small) {
            cancelSubtitleJob()
            subtitleJob = viewLifecycleOwner.lifecycleScope.launch {
                val subtitle = getText(R.string.wheel_postdispatch_new_message)
                    .span(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary1)))
                animateSubtitleChange(binding.subtitle, subtitle)
            }
        }
    }

    /**
     * Returns false so the list still gets the touch.
     */
    private fun onMessageTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            binding.input.clearFocus()
            binding.input.hideIme()
        }
        return false
    }

    /**
     * Focus expands the dashboard to full, scrolls the chat to the end and, once per install-wide
     * flag, shows the preset tooltip above the send button; the flag is cleared before the tooltip
     * is shown so it never appears twice.
     */
    private fun onInputFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (binding.root.currentState != R.id.full) {
                binding.root.transitionToState(R.id.full)
            }
        }
        if (hasFocus) {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                binding.messages.smoothScrollToPosition(messageAdapter.itemCount)
            }
            if(binding.root.currentState != R.id.small) {
                if(CallPrefs.showMessagePresetTooltip) {
                    CallPrefs.showMessagePresetTooltip = false
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        if (presetTooltip == null) presetTooltip = createMessagePresetTooltip()
                        presetTooltip?.showAsDropDown(
                            binding.send,
                            0,
                            -(binding.send.height + (presetTooltip?.height ?: 0)),
                            Gravity.TOP or Gravity.END
                        )
                    }
                    // Queued so that a re-dispatch closes the tooltip if it is still open.
                    pendingActions.add {
                        presetTooltip?.dismiss()
                    }
                }
            }
            // Recorded for every focus gain, whether or not the tooltip was shown; the send icon
            // is recomputed on both gain and loss because the icon depends on focus.
            postDispatchTracker.addChatInputClickEvent()
        }
        updateSendButton()
    }

    /**
     * With text, sends it for the current call and empties the field; with an empty field, the
     * send button instead opens the preset popup, creating it on first use.
     */
    private fun onSendClick(v: View) {
        val text = binding.input.text.toString()
        if (text.isNotEmpty()) {
            dispatchViewModel.sendMessage(callViewModel.callId, text)
            binding.input.text.clear()
            binding.input.setText("")
        } else {
            if (messagePresetPopup == null) {
                messagePresetPopup = createMessagePresetPopup()
            }
            // Anchored to the send button, shifted 2 dp right and 10 dp up, aligned top-end.
            messagePresetPopup?.showAsDropDown(binding.send, requireContext().dpToPx(2), -requireContext().dpToPx(10), Gravity.TOP or Gravity.END)
            updateSendButton()
        }
    }

    private fun updateInputActivated() {
        // Activated means the field holds at least one character.
        binding.input.isActivated = binding.input.text.length > 0
    }

    private fun updateTopDividerVisibility(recyclerView: RecyclerView) {
        // canScrollVertically(-1) is true when content is scrolled below the top, so the divider
        // appears only once the user has scrolled down.
        binding.messagesTopDivider.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
    }

    /**
     * Renders one CallInfo snapshot into the dashboard; it runs for every emission while resumed,
     * so every listener it sets is replaced with one capturing the newest snapshot.
     */
    internal fun onCallInfoChanged(callInfo: CallInfo) {
        // While a new driver is being found: loading animation, re-dispatch title, a single fixed
        // subtitle, no call button, map gestures off. After 1 s the dashboard settles at medium
        // and is locked; any later non-dispatching state cancels that job and unlocks both the
        // dashboard and the map.
        if (callInfo.state == CallState.Dispatching) {
            with(binding.avatarLoading) {
                setAnimation(R.raw.img_re_assigning)
                playAnimation()
            }
            binding.title.setText(R.string.wheel_postdispatch_dashboard_re_dispatching)
            subtitles = listOf(getString(R.string.wheel_postdispatch_1_min))
            binding.subtitle.setupAccessibility { it.contentDescription = getString(R.string.wheel_postdispatch_1_min) }
            binding.call.visibility = View.GONE
            binding.root.setOnCallClickListener {}
            mapController.setGesturesEnabled(false)
            redispatchJob?.cancel()
            redispatchJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(1000)
                binding.root.awaitTransitionToState(R.id.medium)
                binding.root.setInteractionEnabled(false)
            }
        } else {
            redispatchJob?.cancel()
            mapController.setGesturesEnabled(true)
            binding.root.setInteractionEnabled(true)
        }

        // The avatar image, the add-call menu and the fare-info button are hidden while
        // dispatching; the fare-info button appears only for premium calls.
        binding.avatarImage.isVisible = callInfo.state != CallState.Dispatching
        binding.avatarLoading.isVisible = callInfo.state == CallState.Dispatching
        binding.menuAddCall.isVisible = callInfo.state != CallState.Dispatching
        binding.fareInfo.isVisible = callInfo.type == ServiceType.PREMIUM && callInfo.state != CallState.Dispatching

        // Replaced on each update; it opens the premium fare and call-center dialog.
        binding.fareInfo.setThrottledOnClickListener {
            showPremiumFareInfoDialog()
        }

        val driver = callInfo.driver
        if (driver != null) {
            // An empty or missing avatar URL shows the default drawable directly; otherwise Coil
            // loads it with the same default as placeholder and error image.
            if (driver.avatar.isNullOrEmpty()) {
                binding.avatarImage.setImageResource(R.drawable.img_48_driver_default)
            } else {
                val avatarImage = binding.avatarImage
                val avatar = driver.avatar
                avatarImage.load(avatar) {
                    placeholder(R.drawable.img_48_driver_default)
                    error(R.drawable.img_48_driver_default)
                    transformations(avatarTransformation)
                }
            }
            // The avatar wrapper is shown only for premium calls that are dispatched or arrived.
            binding.avatarWrapper.visible(callInfo.type == ServiceType.PREMIUM && isDispatchedOrArrived(callInfo.state), true)

            when (val state = callInfo.state) {
                is CallState.Dispatched -> {
                    // For reservations, the ETA title is used only once CallPrefs holds a
                    // driver-marker entry for this call id; until then the title shows the
                    // scheduled time as HH:mm. Both paths fall back to the default dashboard
                    // title.
                    binding.title.text = if (callViewModel.isReservationCall()) {
                        // 예약콜일 경우
                        if (CallPrefs.showDriverMarkerOnReservation.containsKey(callInfo.id)) {
                            state.eta?.let { duration ->
                                val min = duration.toMinutes().coerceAtLeast(1)
                                R.string.wheel_postdispatch_remain_time.format(requireContext(), "left_time" to min)
                            } ?: run {
                                getString(R.string.wheel_postdispatch_dashboard_title)
                            }
                        } else {
                            callViewModel.call.value?.scheduled_at?.let {
                                R.string.wheel_reserve_dispatched_reserve_date.format(
                                    requireContext(),
                                    "time" to it.format("HH:mm")
                                )
                            } ?: getString(R.string.wheel_postdispatch_dashboard_title)
                        }
                    } else {
                        // Plain calls show the ETA in whole minutes, never below 1; no ETA means
                        // the default title.
                        state.eta?.let { duration ->
                            val min = duration.toMinutes().coerceAtLeast(1)
                            R.string.wheel_postdispatch_remain_time.format(requireContext(), "left_time" to min)
                        } ?: run {
                            getString(R.string.wheel_postdispatch_dashboard_title)
                        }
                    }

                    // An open premium info sheet has its time line refreshed in place instead of
                    // being rebuilt.
                    if (driverInfoDialog?.isShowing == true) {
                        driverInfoDialog?.findViewById<TextView>(R.id.driver_time)?.apply {
                            text = getDriverTimeText(callInfo)
                        }
                    }

                }

                is CallState.DriverArrived -> {
                    // The conditions are tried in order, and && binds tighter than ||. A
                    // non-premium call 30 s after arrival shows "arrived"; at 4 min it shows a
                    // waiting time of 4. A non-shared premium call shows "arrived" for a waiting
                    // time of 1 and "5" for a waiting time of 5, and its waiting-for-premium title
                    // wins when isPremiumWaiting is false.
                    binding.title.text = when {
                        callInfo.type == ServiceType.PREMIUM && state.isPremiumWaiting == false && !callInfo.isSharedCall() -> {
                            getString(R.string.wheel_premium_driver_arrived_waiting)
                        }
                        callInfo.type != ServiceType.PREMIUM && state.elapsed < Duration.ofMinutes(1) || callInfo.type == ServiceType.PREMIUM && state.premiumWaitingTime == null && !callInfo.isSharedCall() -> {
                            getString(R.string.wheel_postdispatch_driver_arrived)
                        }
                        callInfo.type == ServiceType.PREMIUM && state.premiumWaitingTime != null && state.premiumWaitingTime!! < 2 && !callInfo.isSharedCall() -> {
                            getString(R.string.wheel_postdispatch_driver_arrived)
                        }
                        callInfo.type == ServiceType.PREMIUM && state.elapsed < Duration.ofMinutes(1) && callInfo.isSharedCall() -> {
                            getString(R.string.wheel_postdispatch_driver_arrived)
                        }
                        else -> {
                            // Non-shared premium calls with a premium waiting time show that
                            // value; every other case shows the elapsed whole minutes.
                            val waitingTime = (if (callInfo.type == ServiceType.PREMIUM && state.premiumWaitingTime != null && !callInfo.isSharedCall()) {
                                state.premiumWaitingTime.toString()
                            } else {
                                state.elapsed.toMinutes()
                            })
                            R.string.wheel_postdispatch_dashboard_waiting_time.format(requireContext(),
                                "waiting_time" to waitingTime
                            )
                        }
                    }
                    if (callInfo.type == ServiceType.PREMIUM) {
                        if (driverInfoDialog?.isShowing == true) {
                            driverInfoDialog?.findViewById<TextView>(R.id.driver_time)?.apply {
                                text = getDriverTimeText(callInfo)
                            }
                        }
                    }
                }

                else -> {}
            }
            // The subtitle joins name and type text with a space, and adds the insurance after a
            // dot separator only when it is non-empty. It becomes the only entry in subtitles and
            // is also the content description.
            var subject = driver.name + ' ' + driver.getTypeText()
            if (driver.insurance.isNotEmpty()) {
                subject += " ・ " + driver.insurance
            }
            binding.subtitle.setupAccessibility { it.contentDescription = subject }
            subtitles = listOfNotNull(subject)
            binding.call.visibility = View.VISIBLE

            // Skipped when the fragment is no longer attached. When the driver restricts caller ID
            // and the guide preference is on, a guide dialog appears first and its positive button
            // places the call; otherwise the driver is dialed directly. The inner binding here is
            // the dialog's, not the fragment's.
            binding.root.setOnCallClickListener {
                if(!isAdded || activity == null) return@setOnCallClickListener
                if (driver.restrictCallerId && CallPrefs.showCallerIdRestrictionGuide) {
                    val binding = HideUserNumberDialogBinding.inflate(layoutInflater)
                    callerIdDialog = standardDialog {
                        title(R.string.wheel_dispatch_caller_id_restrict_title)
                        message(R.string.wheel_dispatch_caller_id_restrict_message)
                        customView(binding.root)
                        positiveButton { callDriver(driver) }
                    }
                    callerIdDialog?.showSafely()

                    postDispatchTracker.addHideUserNumberDialogShowEvent()
                } else {
                    callDriver(driver)
                }
            }
        } else {
            // Without a driver only the wrapper is hidden; the avatar visibility was already set
            // above.
            binding.avatarWrapper.visibility = View.GONE
        }


        // Enabled unless UNAVAILABLE, visible unless DONE, UNAVAILABLE or a premium call, and
        // activated only when AVAILABLE; the icon resource 0 for DONE clears the drawable.
        with(binding.addStopOver) {
            isEnabled = callInfo.stopOverState != CallInfo.StopOverState.UNAVAILABLE

            isVisible = callInfo.stopOverState != CallInfo.StopOverState.DONE &&
                    callInfo.type != ServiceType.PREMIUM &&
                    callInfo.stopOverState != CallInfo.StopOverState.UNAVAILABLE

            isActivated = callInfo.stopOverState == CallInfo.StopOverState.AVAILABLE


            val icon = when (callInfo.stopOverState) {
                CallInfo.StopOverState.UNAVAILABLE,
                CallInfo.StopOverState.CONSENT_REQUIRED_AFTER_ARRIVAL
                -> R.drawable.ic_16_plus_off
                CallInfo.StopOverState.VERBAL_CONSENT_REQUIRED -> R.drawable.ic_24_circle_info
                CallInfo.StopOverState.AVAILABLE -> R.drawable.ic_16_plus_on
                CallInfo.StopOverState.DONE -> 0
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            // The click captures this snapshot, so it acts on the stop-over state that was last
            // rendered.
            setOnClickListener { onStopOverClick(callInfo, this) }
        }


        // Chat is enabled only with a driver and outside a shared call. The hint depends on driver
        // type, with null meaning a new driver is being sought, and the lighter hint color is used
        // for no driver and for partner driver types.
        binding.input.let { input ->
            input.isEnabled = driver != null && !callInfo.isSharedCall()
            input.setHint(
                when(driver?.type) {
                    null -> R.string.wheel_postdispatch_re_dispatch_new_driver
                    CallInfo.Driver.Type.NORMAL, CallInfo.Driver.Type.SUPPORTERS, CallInfo.Driver.Type.PREMIUM -> R.string.wheel_chat_input_message_new
                    CallInfo.Driver.Type.PREMIUM_PARTNER, CallInfo.Driver.Type.PARTNER -> R.string.wheel_chat_unavailable_to_partner_driver
                }
            )
            input.setHintTextColor(ContextCompat.getColor(requireActivity(), if (driver != null && driver.type != CallInfo.Driver.Type.PREMIUM_PARTNER && driver.type != CallInfo.Driver.Type.PARTNER) R.color.neutral3 else R.color.neutral5))
        }
        binding.send.apply {
            // The send button follows the same rule as the input's enabled state.
            this.visibility = if (driver != null && !callInfo.isSharedCall()) View.VISIBLE else View.GONE
        }

        // For premium calls, the avatar, its wrapper, the title and the subtitle all open the
        // premium driver info through the view model.
        if (callInfo.type == ServiceType.PREMIUM) {
            binding.avatar.setThrottledOnClickListener {
                dispatchViewModel.showPremiumDriverInfo()
            }
            binding.avatarWrapper.setThrottledOnClickListener {
                dispatchViewModel.showPremiumDriverInfo()
            }
            binding.title.setThrottledOnClickListener {
                dispatchViewModel.showPremiumDriverInfo()
            }
            binding.subtitle.setThrottledOnClickListener {
                dispatchViewModel.showPremiumDriverInfo()
            }
        }
        // Runs last because it reads the visibility that was just set on the stop-over and
        // fare-info buttons.
        updateLogoPosition()
    }

    /**
     * Acts on the rendered stop-over state: a toast for verbal consent, a timed tooltip when
     * consent is needed after arrival, and a server request when it is available.
     */
    private fun onStopOverClick(callInfo: CallInfo, v: View) {
        when (callInfo.stopOverState) {
            CallInfo.StopOverState.UNAVAILABLE -> Unit // UNAVAILABLE 상태일때는 이 View가 보이지 않기 때문에 실행되지 않음
            CallInfo.StopOverState.VERBAL_CONSENT_REQUIRED -> {
                requireContext().toast(R.string.wheel_waiting_way_point_moving_msg_2_new)
            }
            CallInfo.StopOverState.CONSENT_REQUIRED_AFTER_ARRIVAL -> {
                if (addStopOverTooltip == null) addStopOverTooltip = createAddStopOverTooltip()
                addStopOverTooltip?.apply {
                    // The y offset -(button height + tooltip height) places the tooltip above the
                    // button, e.g. 120 px and 90 px give -210 px, shifted 4 dp right.
                    showAsDropDown(
                        binding.addStopOver,
                        requireContext().dpToPx(4),
                        -(v.height + height),
                        Gravity.TOP or Gravity.START
                    )
                }

                // A re-dispatch cancels the pending auto-dismiss; the following lines restart the
                // 3-second timer on every click.
                pendingActions.add {
                    stopOverTooltipJob?.cancel()
                }
                stopOverTooltipJob?.cancel()
                stopOverTooltipJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    delay(3000)
                    dismissAddStopOverTooltip()
                }
            }
            CallInfo.StopOverState.DONE -> Unit // DONE 상태일때는 이 View가 보이지 않기 때문에 실행되지 않음
            CallInfo.StopOverState.AVAILABLE -> {
                // Sent from a coroutine because requestStopOver has to be called from one, and it
                // waits until the view is resumed.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    dispatchViewModel.requestStopOver(callViewModel.callId)
                }
            }
        }
    }

    /**
     * Without a call id there is nothing to cancel, so it navigates home. Cancel and the negative
     * button both record "no", the positive button records "yes" and cancels the current call if
     * one is present.
     */
    private fun showCancelCallDialog(callId: String?) {
        if (callId == null) {
            goToWheelHome()
            return
        }
        cancelCallDialog = standardDialog {
            cancelable(true)
            title(R.string.wheel_report_call_cancel_title)
            message(R.string.wheel_dispatch_call_cancel_msg_new)
            icon(WarningIcon)
            negativeButton {
                postDispatchTracker.addCallCancelPopupYesNoEvent(false)
            }
            positiveButton {
                postDispatchTracker.addCallCancelPopupYesNoEvent(true)
                callViewModel.call.value?.let { dispatchViewModel.cancelCall(it) }
            }
            dialog.setOnCancelListener {
                postDispatchTracker.addCallCancelPopupYesNoEvent(false)
            }
        }
        cancelCallDialog?.showSafely()
    }

    /**
     * Does nothing without a current call. CallDialogs shows the confirmation, and its callback
     * opens the reservation cancel screen with the fetched property; on RESULT_OK the init handler
     * starts the returned intent or navigates home.
     */
    private fun showReservationCancel(reservationProperty: ReservationProperty?) {
        callViewModel.call.value?.let { call: WheelCall ->
            CallDialogs.showCancelReserve(requireActivity(), call) {
                reserveCancelLauncher.launch(ReserveCancelActivity.newIntent(requireContext(), callViewModel.call.value, reservationProperty))
            }
        }
    }

    /**
     * A fixed error dialog whose only button closes it; the new dialog overwrites any previous
     * reference.
     */
    private fun showErrorDialog() {
        errorDialog = standardDialog {
            title(R.string.wheel_postdispatch_error_title)
            message(R.string.wheel_postdispatch_error_message)
            icon(WarningIcon)
            positiveButton {}
        }
        errorDialog?.showSafely()
    }

    /**
     * Returns early without a driver, when a non-shared call has no VIP info, or in show-once mode
     * when CallPrefs already marks this call id; the precedence is (A && B) || (C && D). The sheet
     * is built in the fragment's lifecycleScope once resumed and replaces any open one.
     */
    private fun showPremiumDriverInfo(callInfo: CallInfo, showOnlyWhenNotShowed: Boolean) {
        val driver = callInfo.driver ?: return
        val vipDriverInfo = driver.vipDriverInfo
        if (!callInfo.isSharedCall() && vipDriverInfo == null ||
            showOnlyWhenNotShowed && CallPrefs.showPremiumDriverInfo.containsKey(callInfo.id)) return
        val isAutoRetry = callInfo.isAutoRetry

        lifecycleScope.launchWhenResumed {
            driverInfoDialog?.dismissSafely()
            val activity = requireActivity()
            driverInfoDialog = BottomSheetDialog(activity, R.style.Theme_Dialog).apply {
                // The sheet opens expanded at screen height minus 45 dp and the scroll area is 68
                // dp shorter; at 3x density on a 2400 px screen that is 2265 px and 2061 px.
                val screenHeight = context.getScreenSize().height - requireContext().dpToPx(45)
                behavior.apply {
                    peekHeight = screenHeight
                    skipCollapsed = true
                    isFitToContents = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                window?.apply {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
                val binding = PremiumDriverInfoBinding.inflate(LayoutInflater.from(context.toMaterialContext())).apply {
                    vwScrollview.layoutParams = vwScrollview.layoutParams.apply {
                        height = screenHeight - requireActivity().dpToPx(68)
                    }

                    // The re-dispatch title is used only for auto-retry calls shown in show-once
                    // mode; every other call gets the normal premium waiting title with the
                    // driver's name.
                    val dialogTitle = if (isAutoRetry && showOnlyWhenNotShowed)
                        R.string.wheel_premium_waiting_re_dispatch_title.format(requireActivity(), "driver_name" to driver.name).applyBold(requireActivity())
                    else
                        R.string.wheel_premium_waiting_title.format(requireActivity(), "name" to driver.name).applyBold(requireActivity())

                    driverName.text = dialogTitle
                    // Reads the latest CallInfo from the view model rather than the argument, so
                    // the time line reflects the current ETA.
                    driverTime.text = getDriverTimeText(dispatchViewModel.callInfo.value)

                    val adapter = WaitingPremiumAdapter()
                    val educationAdapter = EducationAdapter(requireContext())
                    adapter.submitList(vipDriverInfo?.confirmItems ?: emptyList())
                    educationAdapter.submitList(
                        listOf(
                            getString(R.string.wheel_premium_education_1),
                            getString(R.string.wheel_premium_education_2),
                            getString(R.string.wheel_premium_education_3),
                            getString(R.string.wheel_premium_education_4),
                        ))

                    val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

                    certifiedList.adapter = adapter
                    educationList.adapter = educationAdapter
                    // Missing recruitment or education dates fall back to today's date in
                    // yyyy.MM.dd form.
                    certifiedDate.text = sdf.format(vipDriverInfo?.recruitmentDate ?: Date())
                    educationDate.text = sdf.format(vipDriverInfo?.educationUpdatedAt ?: Date())

                    val profileImage = vipDriverInfo?.vipProfileImage
                    // Without a profile URL, or when loading it fails, the profile image is hidden
                    // and the premium animation plays in its place; a successful load hides the
                    // animation.
                    if (profileImage == null) {
                        driverProfile.visibility = View.GONE
                        driverTimeSpace.visibility = View.VISIBLE
                        premiumDriverAnimation.visibility = View.VISIBLE
                        premiumDriverAnimation.playAnimation()
                    } else {
                        driverProfile.load(profileImage) {
                            target(
                                onSuccess = { drawable ->
                                    driverProfile.setImageDrawable(drawable)
                                    driverProfile.visibility = View.VISIBLE
                                    driverTimeSpace.visibility = View.GONE
                                    premiumDriverAnimation.visibility = View.GONE
                                },
                                onError = {
                                    driverProfile.visibility = View.GONE
                                    driverTimeSpace.visibility = View.VISIBLE
                                    premiumDriverAnimation.apply {
                                        visibility = View.VISIBLE
                                        playAnimation()
                                    }
                                }
                            )
                        }
                    }

                    positiveButton.setOnClickListener {
                        driverInfoDialog?.dismissSafely()
                    }

                    positiveButton.setupAccessibility {
                        it.className = Button::class.java.name
                    }

                    // The scroll area gets a 16 dp rounded outline, and clipToOutline makes its
                    // content follow the rounded corners.
                    vwScrollview.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View?, outline: Outline?) {
                            view?.let {
                                outline?.setRoundRect(0, 0, view.width, view.height, requireContext().dpToPx(16).toFloat())
                            }
                        }
                    }
                    vwScrollview.clipToOutline = true
                    // Exactly one of the normal and shared sections is visible, chosen by whether
                    // the call is shared.
                    normal.visibility = if (callInfo.isSharedCall()) View.GONE else View.VISIBLE
                    shared.visibility = if (callInfo.isSharedCall()) View.VISIBLE else View.GONE

                    driverName.focusAccessibility()
                }
                setContentView(binding.root)
            }
            driverInfoDialog?.showSafely()
            // Marked as shown only after showSafely(), so show-once mode skips this call id from
            // then on.
            CallPrefs.putShowPremiumDriverInfo(callInfo.id, true)
        }
    }

    /**
     * Builds the premium fare guide, substituting defaults for each missing part. The first cancel
     * penalty comes from the list unless it is empty; the second comes from the list only with at
     * least two entries, so a one-entry list pairs its own first penalty with the default second.
     * Indexing [1] requires the default list to hold at least two entries.
     */
    private fun showPremiumFareGuide(premiumProperty: PremiumProperty) {
        val context = requireContext()
        val waitingInfo = premiumProperty.waitingInfo ?: PremiumProperty.DEFAULT_WAITING_INFO
        val noshowPenalty = premiumProperty.noshowPenalty ?: PremiumProperty.DEFAULT_NO_SHOW_PENALTY
        val dialogText = premiumProperty.stopoverInfo?.dialogText ?: getString(R.string.wheel_waiting_way_point_arrived_msg_default)
        val cancelPenalty = premiumProperty.cancelPenalty ?: PremiumProperty.DEFAULT_CANCEL_PENALTY
        val firstPenalty = if (cancelPenalty.isNotEmpty()) cancelPenalty[0] else PremiumProperty.DEFAULT_CANCEL_PENALTY[0]
        val secondPenalty = (if (cancelPenalty.size <= 1) PremiumProperty.DEFAULT_CANCEL_PENALTY else cancelPenalty)[1]

        // Each message string is filled by named placeholders; minutes are passed as plain numbers
        // and fares go through toMoneyFormatString.
        val binding = FareGuideBinding.inflate(layoutInflater).apply {
            fareMessage1.text = R.string.wheel_premium_fare_guide_message_1.format(
                context,
                "free_min" to waitingInfo.free_min.toString(),
                "additional_min" to waitingInfo.additional_min.toString(),
                "additional_fare" to waitingInfo.additional_fare.toMoneyFormatString()
            )

            fareMessage2.text = dialogText

            fareMessage3.text = R.string.wheel_premium_fare_guide_message_3.format(
                context,
                "cancel_first_min" to firstPenalty.min.toString(),
                "cancel_first_fare" to firstPenalty.fare.toMoneyFormatString(),
                "cancel_second_min" to secondPenalty.min.toString(),
                "cancel_second_fare" to secondPenalty.fare.toMoneyFormatString()
            )

            fareMessage4.text = R.string.wheel_premium_fare_guide_message_4.format(
                context,
                "min" to noshowPenalty.min.toString(),
                "fare" to noshowPenalty.fare.toMoneyFormatString()
            )
        }

        // A plain dialog around the inflated guide; its positive button only closes it.
        fareGuideDialog = standardDialog {
            title(R.string.wheel_premium_fare_guide_title)
            customView(binding.root)
            positiveButton {}
        }
        fareGuideDialog?.showSafely()
    }

    /**
     * Built once the fragment is resumed; the fare-info button starts the fare-guide request path
     * and the call-center button dials the number shown in the dialog. Any open dialog of this
     * kind is dismissed before the new one is shown.
     */
    private fun showPremiumFareInfoDialog() {
        lifecycleScope.launchWhenResumed {
            val binding = FareInfoDialogBinding.inflate(layoutInflater).apply {
                premiumFareInfo.setThrottledOnClickListener { onFareInfoClick() }
                premiumCs.setThrottledOnClickListener { onCallCenterClick() }
                csPhoneNumber.text = "0000-0000"
                premiumFareInfo.setupAccessibility {
                    it.className = Button::class.java.name
                }

                premiumCs.setupAccessibility {
                    it.className = Button::class.java.name
                }
            }

            csDialog?.dismissSafely()
            csDialog = standardDialog {
                title(R.string.wheel_premium_fare_call_center_title)
                customView(binding.root)
            }
            csDialog?.showSafely()
        }
    }

    private fun onFareInfoClick() {
        dispatchViewModel.requestPremiumFareInfo()
    }

    private fun onCallCenterClick() {
        requireContext().makePhoneCall("0000-0000", false)
    }

    /**
     * The status bar view and the toolbar's top padding take the combined system-bar and IME top
     * inset. Ads are hidden while the keyboard is visible, and the pin banner is hidden when it
     * appears but is not shown again here. The insets are returned unconsumed, so child views
     * still receive them.
     */
    private fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getSystemBarAndImeInsets()
        binding.statusBar.minimumHeight = systemBars.top
        binding.toolbar.setPadding(
            binding.toolbar.paddingLeft,
            systemBars.top,
            binding.toolbar.paddingRight,
            binding.toolbar.paddingBottom
        )
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        bannerController.setAdsVisible(!imeVisible)
        // Scrolls the chat to the end on every inset change, so that the latest message stays
        // visible when the keyboard resizes the list.
        binding.messages.smoothScrollToPosition(messageAdapter.itemCount)
        if (imeVisible) {
            bannerController.setPinBannerVisible(false)
        }
        return insets
    }

    /**
     * Only for non-premium calls with a driver: loads the avatar off the main thread, and a failed
     * load leaves the dialog without an icon. Its dismissal is queued so the next re-dispatch
     * closes it.
     */
    private fun showDriverInfoDialog(callInfo: CallInfo) {
        if (callInfo.type == ServiceType.PREMIUM) return
        val driver = callInfo.driver ?: return

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val avatar = withContext(Dispatchers.IO) { loadDriverAvatar(driver) }?.drawable

            driverDialog?.dismissSafely()
            driverDialog = standardDialog {
                avatar?.let { icon(ImageSource.DrawableSource(it)) }
                title(R.string.wheel_dispatch_driver_changed)
                message(R.string.wheel_dispatch_driver_changed_description)
                positiveButton {}
            }

            pendingActions.add {
                driverDialog?.dismissSafely()
            }

            driverDialog?.showSafely()
        }
    }

    private fun dismissAddStopOverTooltip() {
        addStopOverTooltip?.dismiss()
    }

    /**
     * Any exception from the Coil request is turned into null by runCatching, so the caller sees
     * either a result or null.
     */
    private suspend fun loadDriverAvatar(d: CallInfo.Driver): ImageResult? = runCatching {
        requireContext().imageLoader.execute(
            ImageRequest.Builder(requireContext())
                .data(d.avatar)
                .transformations(avatarTransformation)
                .build()
        )
    }.getOrNull()

    /** Shows the way-point-arrived dialog with the stop-over fare message. */
    internal fun showWayPointArrived(message: String) {
        // Shown through a separate dialog config that receives this fragment; the dialog is not
        // stored, so dismissAllDialogs does not close it.
        standardDialog(WayPointArrivedDialogConfig(message, this)).showSafely()
    }

    /** A stop-over was accepted: the add-stop-over tooltip no longer applies. */
    internal fun onStopOverAdded() {
        // Closes the tooltip but leaves its auto-dismiss job to finish, which then dismisses an
        // already closed popup.
        addStopOverTooltip?.dismiss()
    }

    fun showMessageDialog(message: String) {
        // Overwrites messageDialog, so only the latest message dialog is closed by
        // dismissAllDialogs.
        messageDialog = standardDialog {
            this.message(message)
            positiveButton {}
        }

        messageDialog?.showSafely()
    }

    /**
     * Cancels the previous rotation first. An empty list clears the text; one entry fades in once;
     * two or more loop over subtitles.cycleIterator(), showing an entry and waiting 3 s before the
     * next, e.g. [a, b] gives a, b, a, b. The loop ends only when that iterator does or the job is
     * cancelled.
     */
    private fun startSubtitleCycle() {
        cancelSubtitleJob()
        subtitleJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            when (subtitles.size) {
                0 -> {
                    binding.subtitle.text = null
                    return@launchWhenResumed
                }

                1 -> {
                    animateSubtitleChange(binding.subtitle, subtitles.first())
                    return@launchWhenResumed
                }
            }

            for (subtitle in subtitles.cycleIterator()) {
                animateSubtitleChange(binding.subtitle, subtitle)
                delay(3000)
            }
        }
    }

    private fun cancelSubtitleJob() {
        subtitleJob?.cancel()
    }

    private fun fitMapToLocations(locations: List<Location>) {
        mapController.fitAll(locations)
    }

    private fun updateLogoPosition() {
        // The logo moves to its medium position when either the stop-over or the fare-info button
        // is visible.
        val isMedium = binding.addStopOver.isVisible || binding.fareInfo.isVisible
        mapPaddingController.updateLogoPosition(isMedium)
    }

    private fun updateSendButton() {
        // Priority: open preset popup, then any typed text (send icon), then focus, then the idle
        // preset icon; an open popup wins even over typed text.
        val iconResId = when {
            messagePresetPopup?.isShowing == true -> R.drawable.ic_36_message_easy_clicked
            binding.input.text.isNotEmpty() -> R.drawable.ic_36_message_send_active
            binding.input.hasFocus() -> R.drawable.ic_36_message_easy_active
            else -> R.drawable.ic_36_message_easy_none
        }
        binding.send.setImageResource(iconResId)
    }

    private suspend fun animateSubtitleChange(textView: TextView, text: CharSequence, duration: Long = 200L) {
        // With existing text it fades out over half the duration, swaps the text, then fades in
        // over the other half, e.g. 200 ms gives 100 ms + 100 ms. From empty it only fades in for
        // 100 ms; await suspends until each animation finishes.
        if (!textView.text.isNullOrEmpty()) {
            textView.animate()
                .alpha(0f)
                .setDuration(duration / 2)
                .await()
        }
        textView.text = text
        textView.animate()
            .alpha(1f)
            .setDuration(duration / 2)
            .await()
    }

    private fun updateTrackedCall(call: WheelCall) {
        postDispatchTracker.updateCall(call)
    }

    internal fun callDriver(driver: CallInfo.Driver) {
        // The caller-ID restriction flag is passed to makePhoneCall together with the number, then
        // the call is recorded.
        requireContext().makePhoneCall(driver.phoneNumber, driver.restrictCallerId)
        postDispatchTracker.addPhoneCallDriverEvent()
    }

    fun addAdditionalCallEvent() {
        postDispatchTracker.addAdditionalCallEvent()
    }

    /**
     * The launchers are registered while the fragment is constructed, which is early enough for
     * registerForActivityResult.
     */
    init {
        callCancelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                goToWheelHome()
            }
        }
        reserveCancelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A returned intent is started and the host activity finished; RESULT_OK without
                // data navigates home instead.
                result.data?.let { data ->
                   startActivity(data)
                    requireActivity().finish()
                } ?: run {
                    goToWheelHome()
                }
            }
        }
    }

    companion object
}
