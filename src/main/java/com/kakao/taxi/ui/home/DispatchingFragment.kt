/*
 * Drives the screen shown while a taxi call waits for dispatch. It binds the call's route, title
 * and fee notes into a bottom sheet, keeps the map and ripple padded around that sheet, and may
 * offer an alternative ride item or a promotion banner. Data comes in from the activity-scoped
 * RideViewModel in onViewCreated, from event-bus events collected while resumed, and from
 * DispatchingViewModel commands observed with the view lifecycle. Layout work runs in coroutines:
 * bindCallInfo suspends on awaitLaidOut and on a frame before it measures, and applyMapInsets runs
 * after it so the sheet height is final. bottomInset, bottomLayoutHeight and fareWon are shared
 * state that inset and binding code write and that later layout and cancel paths read.
 */
package com.kakao.taxi.ui.home
import app.taxi2.TaxiConnectionManager
import app.retry.TaxiCallFlags
import app.keyboard.dpToPx
import app.ui.util.dismissSafely
import kotlinx.coroutines.launch

import com.kakao.wheel.api.model.receive.id

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.animation.await
import app.retry.TaxiCallRepository
import app.reservation.RideState
import app.reservation.RideViewModel
import app.taxi.tiara.EventBus
import push.CallCancelEvent
import push.CallProgressEvent
import kotlinx.coroutines.rx2.asFlow
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import io.reactivex.Observable
import app.resources8.ColorResources
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.dispatching.DispatchingViewModel
import com.kakao.taxi.ui.base.CallStatusBaseFragment
import com.squareup.picasso.Picasso
import app.taxi.binding.DispatchingBinding
import app.di24.KoinProvider
import app.dialog.standardDialog
import io.reactivex.disposables.Disposable
import com.squareup.picasso.Callback
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.suspendCancellableCoroutine
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.AnalyticsEvent
import app.location8.slideUp
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxi.payment.TaxiCallViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.home.promotion.Promotion
import promotion.intent.generateTargetIntent
import com.kakao.taxi.R
import app.taxi.tiara.addNewTiaraEvent
import app.bike.res.AnimResources
import app.bike.res.LayoutResources
import app.ui.util.applyBold
import app.ui.util.applyNone
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import app.rx.gone
import app.rx.visible
import app.keyboard.updateMargin

/**
 * Uses the given MapController only to centre the map and set its visible rect, each time from
 * coroutines that wait for the resumed state.
 */
class DispatchingFragment(
    private val mapController: MapController,
) : CallStatusBaseFragment(),
    ScreenTrackable,
    KoinProvider {
    /**
     * Bottom system-bar inset in pixels, written by the insets listener from init and added to
     * sheet padding, heights and map margins; it stays 0 until the first insets dispatch.
     */
    private var bottomInset = 0
    /**
     * Sheet height cached by the first bindCallInfo; later binds reuse it instead of re-reading a
     * height that already includes bottomInset.
     */
    private var bottomLayoutHeight: Int = 0
    /**
     * Set by the alternative layout's start action and cleared by its end action;
     * hideAlternativeLayout returns early while it is true, so hide animations do not overlap.
     */
    private var isAlternativeAnimating = false
    /**
     * Subscription for the trailing-dots title timer; each showAnimatedTitle replaces it, and
     * onDestroyView disposes it.
     */
    private var dotsAnimationDisposable: Disposable? = null
    /**
     * Subscription that cycles rolling messages; startRollingMessages replaces it, and
     * onDestroyView disposes it.
     */
    private var rollingMessageDisposable: Disposable? = null
    /**
     * Tick counter for the dots. It is never reset, so a new title continues the cycle where the
     * previous one stopped.
     */
    private var dotsCount = 0
    /**
     * Set in onCreateView.
     */
    private var _binding: DispatchingBinding? = null
    /**
     * Throws through requireNotNull when read before onCreateView has set _binding.
     */
    internal val binding: DispatchingBinding
        get() = requireNotNull(_binding)

    /**
     * Alternative fare rounded to a multiple of 100 by bindAlternativeFare and sent as
     * estimatedFare by cancelAlternativeCall; 0 when the item has no multi-route fare.
     */
    private var fareWon: Int = 0

    /**
     * Screen identifier reported through ScreenTrackable.
     */
    override val screenName: String = "택시_호출중"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override val sectionName: String
        get() = "택시"

    /**
     * Fragment-scoped view model that Koin builds with the activity-scoped RideViewModel as its
     * parameter; its callProperties feed the rolling title messages.
     */
    private val viewModel: TaxiCallViewModel by viewModel { parametersOf(callStateViewModel) }

    /**
     * Shared with the activity; onViewCreated reads its state to pick up the call being
     * dispatched.
     */
    private val callStateViewModel: RideViewModel by activityViewModel()

    internal val dispatchingViewModel: DispatchingViewModel by viewModel()

    /**
     * Created on the first show or dismiss, so a dismiss that comes before any show builds the
     * dialog first.
     */
    private val callProgressDialog: Dialog by lazy { progressDialog(requireContext()) }

    /**
     * Together with maxDots, the title gains 0, then 1, then 2 dots, one step every 300 ms, and
     * then starts over.
     */
    private val dotsIntervalMs = 300L
    private val maxDots = 3


    private val picasso: Picasso by inject()

    /** Tells whether points can be used for a ride item (PointUseCoroutine). */
    internal val userInfoService: app.paymentmethod.repository.UserInfoService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resets the base class counter before super.onCreate runs.
        skipCount = 0L
        super.onCreate(savedInstanceState)

        // Started from onCreate on the fragment lifecycle rather than the view lifecycle, so each
        // collector is launched once, and repeatOnLifecycle stops and restarts it as the fragment
        // leaves and re-enters the target state.
        launchLifecycleCollectors()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(app.resources3.LayoutRes.taxi_fragment_dispatching, container, false)
        _binding = DispatchingBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops both timers so their main-thread callbacks no longer write to views after the view
        // is destroyed.
        dotsAnimationDisposable?.dispose()
        rollingMessageDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Ripple and connection are paired with onResume, which starts them again.
        binding.dispatchRipple.stopRippleAnimation()
        TaxiConnectionManager.disconnect()
    }

    override fun onResume() {
        super.onResume()
        TaxiConnectionManager.connect()

        // Reattached on every resume; each call replaces the previous listeners on the same views.
        setupClickListeners()

        // Binding and map moves happen only when the call has an origin with both coordinates;
        // otherwise the sheet keeps its current content.
        currentCall?.let { taxiCall ->
            val origin = taxiCall.origin
            if (origin != null &&
                origin.latitude != null &&
                origin.longitude != null
            ) {
                // The order matters. bindCallInfo suspends until the sheet is laid out and sized,
                // so applyMapInsets then reads the final sheet height, and only after that is the
                // map centred on the origin.
                lifecycleScope.launchWhenResumed {
                    bindCallInfo(currentCall)
                    applyMapInsets()
                    moveMapToOrigin(
                        origin.latitude!!,
                        origin.longitude!!,
                    )
                }
            }
        }

        binding.dispatchRipple.startRippleAnimation()
        // A promotion is requested only when neither alternative layout is showing, so a banner is
        // not fetched while an alternative is offered.
        if (!binding.dispatchSmartAlternativeLayout.root.isVisible) {
            if (!binding.dispatchAlternativeLayout.isVisible) {
                dispatchingViewModel.feedPromotion()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        timber.log.Timber.d("DispatchingFragment onViewCreated")

        // The insets listener, back handling and observers are set up before the call check, so
        // they exist even when the early return below leaves no call.
        init()
        registerBackCallback()
        observeViewModel()

        // Returns when the ride state is not Dispatch; currentCall then keeps whatever value the
        // base class holds.
        val callState = (callStateViewModel.state.value as? RideState.Dispatch)?.call ?: return
        currentCall = callState
        currentCall?.let {
            // Copies the repository's current category and the prepay flag into the view model,
            // requests multi-route options for this call id, then hands over the call itself.
            dispatchingViewModel.currentCategory = TaxiCallRepository.currentCategory
            dispatchingViewModel.currentCallIsPrePaid = it.isPrePayCall()
            dispatchingViewModel.getMultiRouteOption(it.id)
            dispatchingViewModel.setTaxiCall(it)

            if (it.isCombinationCall()) {
                viewModel.callProperties
            }
        }
    }

    private fun init() {
        // Returns the insets unconsumed so child views still receive them; the top inset becomes
        // the status-bar spacer's minimum height.
        ViewCompat.setOnApplyWindowInsetsListener(binding.dispatchLayout) { _, insets ->
            binding.dispatchStatusBar.minimumHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }
    }

    private fun handleBackKey() {
        timber.log.Timber.d("DispatchingFragment handleBackKey")
        // Back first closes an open alternative offer, marked by the visible dim layer, and only
        // otherwise leaves for home.
        if (binding.dispatchAlternativeDimLayout.isVisible) {
            hideAlternativeLayout()
        } else {
            TaxiPlugin.navigationApi.home()
        }
    }

    private fun registerBackCallback() {
        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed. It is enabled from the start, so system back is handled here while the
        // callback is active.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            true,
        ) {
            handleBackKey()
        }
    }

    // ===== Lifecycle Collectors =====

    private fun launchLifecycleCollectors() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The event bus Observable is turned into a Flow; a call-cancel event sends the
                // user to taxi home.
                EventBus.listen(CallCancelEvent::class.java).asFlow().collect {
                    goToTaxiHome()
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Any progress event re-syncs the call state through syncCall.
                EventBus.listen(CallProgressEvent::class.java).asFlow().collect {
                    syncCall()
                }
            }
        }

        lifecycleScope.launch {
            // The view model can ask for cancelAlternativeCall with a ride item and a point flag;
            // this collector runs while the fragment is at least STARTED, not only while it is
            // resumed.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dispatchingViewModel.cancelAlternativeCallCommand.collect {
                    cancelAlternativeCall(it.rideItem, it.point)
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.dispatchButtonHome.setOnClickListener {
            TaxiPlugin.navigationApi.home()
        }
        binding.dispatchCancelCallButton.setThrottledOnClickListener {
            // Confirmation dialog: the negative button only closes it, and the positive button
            // cancels as below.
            showSafely(
                this.standardDialog {
                    title(R.string.taxi_cancel_taxi)
                    message(R.string.taxi_are_you_sure_want_to_cancel_call)
                    negativeButton { text(getString(R.string.taxi_common_cancel)) }
                    positiveButton {
                        text(getString(R.string.taxi_common_confirm))
                        onClick {
                        currentCall?.let { taxiCall ->
                            if (taxiCall.rideItem.paymentLocationType == RideItem.PaymentLocationType.OFFLINE) {
                                // setGoToCallSelectActivityAndShowCardSelectDialog 초기화
                                TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog = true
                            }
                        }

                        // A combination call is not cancelled through cancelCall here; the screen
                        // goes straight to taxi home. Any other call is cancelled by the view
                        // model using its id.
                        if (currentCall?.isCombinationCall() == true) {
                            goToTaxiHome()
                        } else {
                            currentCall?.let { dispatchingViewModel.cancelCall(it.id) }
                        }
                        }
                    }
                },
            )
        }
        binding.dispatchAlternativeDimLayout.setThrottledOnClickListener {
            hideAlternativeLayout()
        }

        binding.dispatchRipple.setThrottledOnClickListener {
            hideAlternativeLayout()
        }
    }

    private suspend fun bindCallInfo(call: TaxiCall?) {
        // A null call returns without touching the views.
        call ?: return

        // Waits for the sheet's layout so its height can be read below.
        binding.dispatchBottomLayout.awaitLaidOut()

        // Subtitle above the title: biz calls show the group name, prepaid calls show a formatted
        // prepay label, and other calls show nothing; a null value hides the text view.
        val itemName =
            when {
                call.isBizCall() -> {
                    call.bizGroup?.name // Biz call title
                }

                call.isPrePayCall() -> {
                    format(
                        app.resources3.StringResourceIds.taxi_dispatching_paid_apply,
                        requireContext(),
                        "item_name" to getString(app.resources8.StringIds.taxi_callselect_activity_prepay_title),
                    )
                }

                else -> {
                    null
                }
            }

        binding.dispatchItemTitleTextView.text = itemName ?: ""
        binding.dispatchItemTitleTextView.isVisible = itemName != null

        // Combination calls skip the dispatching title here; their title comes from the rolling
        // messages driven by callProperties.
        if (!call.isCombinationCall()) {
            // Title choice: biz calls split by normal, paid or other; plain normal calls join
            // title and description with a space; paid calls use the smart text; all other calls
            // put the item's display name before the description.
            val title =
                when {
                    call.isBizCall() -> {
                        when {
                            // 일반 비즈콜
                            call.isNormalCall() -> getString(app.resources3.StringResourceIds.taxi_dispatching_call_biz_normal)

                            // 비즈분할콜
                            call.isPaidCall() -> getString(app.resources3.StringResourceIds.taxi_dispatching_call_biz_plus)

                            // 비즈 호출
                            else -> {
                                format(
                                    app.resources3.StringResourceIds.taxi_dispatching_call_biz,
                                    requireContext(),
                                    "item_name" to (call.rideItem.displayAttribute?.name ?: ""),
                                )
                            }
                        }
                    }

                    // 일반 호출
                    call.isNormalCall() -> {
                        StringBuilder()
                            .append(getString(app.resources3.StringResourceIds.taxi_dispatching_title))
                            .append(" ")
                            .append(getString(app.resources3.StringResourceIds.taxi_dispatching_description))
                            .toString()
                    }

                    // 스마트 호출
                    call.isPaidCall() -> {
                        getString(app.resources3.StringResourceIds.taxi_dispatching_call_smart)
                    }

                    else -> {
                        format(
                            app.resources3.StringResourceIds.taxi_dispatching_title_item_name,
                            requireContext(),
                            "item_name" to
                                StringBuilder()
                                    .append(call.rideItem.displayAttribute?.name)
                                    .append(" ")
                                    .append(getString(app.resources3.StringResourceIds.taxi_dispatching_description))
                                    .toString(),
                        )
                    }
                }

            // Starts the dots animation with the chosen title.
            showAnimatedTitle(title)
        }

        binding.dispatchOriginTextView.text = call.origin.name
        binding.dispatchDestinationTextView.text = call.destination.name

        // Both text views must be laid out before lineCount reflects the new text.
        binding.dispatchOriginTextView.awaitLaidOut()
        binding.dispatchDestinationTextView.awaitLaidOut()
        // A single-line origin keeps the measured sheet height. A wrapped origin shows the extra
        // dot row, and when the destination also wraps, the height is fixed at 480 dp converted to
        // pixels.
        val isSingleLineOrigin = binding.dispatchOriginTextView.lineCount < 2
        if (isSingleLineOrigin) {
            if (bottomLayoutHeight == 0) {
                bottomLayoutHeight = binding.dispatchBottomLayout.height
            }
        } else {
            binding.dispatchSubDotLayout.visible()
            if (bottomLayoutHeight == 0) {
                bottomLayoutHeight =
                    if (binding.dispatchDestinationTextView.lineCount >= 2) {
                        // dp
                        requireContext().dpToPx(480)
                    } else {
                        binding.dispatchBottomLayout.height
                    }
            }
        }
        // Lets one more frame pass so the visibility change above is applied before padding and
        // height are set.
        awaitFrame()

        // With zero existing padding the new bottom padding is 0 + bottomInset; otherwise
        // bottomInset replaces the padding, so the result is the inset in both cases.
        val defaultPadding = binding.dispatchBottomLayout.paddingBottom

        binding.dispatchBottomLayout.setPadding(
            binding.dispatchBottomLayout.paddingLeft,
            binding.dispatchBottomLayout.paddingTop,
            binding.dispatchBottomLayout.paddingRight,
            if (defaultPadding == 0) binding.dispatchBottomLayout.paddingBottom + bottomInset else bottomInset,
        )

        // Height grows by the inset; for example, a 900 px cached height with a 63 px inset gives
        // 963 px.
        with(binding.dispatchBottomLayout) {
            layoutParams =
                this.layoutParams.also {
                    it.height = bottomLayoutHeight + bottomInset
                }
        }
        // Hides the dot row again for single-line origins, in case an earlier bind with a wrapped
        // origin showed it.
        if (isSingleLineOrigin) {
            binding.dispatchSubDotLayout.isVisible = false
        }

        binding.dispatchChargedLayout.root.isVisible = true

        // Integer division: 300 becomes 5 minutes, and 90 becomes 1.
        val cancelTime = (call.paymentMethod?.cancelTime ?: 0) / 60 // 분으로 변환
        val cancelFare = call.paymentMethod?.cancelPrice ?: 0

        // 취소 수수료가 있는 경우
        if (cancelFare > 0) {
            // A positive cancel fee shows a warning with the minutes and the formatted fee; a zero
            // fee or a missing payment method hides the warning.
            val fare = cancelFare.toMoneyFormatString()
            val warningMessage =
                format(
                    app.resources3.StringResourceIds.taxi_dispatching_paid_call_tip,
                    requireContext(),
                    "minute" to cancelTime,
                    "cancel_fare" to fare,
                )

            binding.dispatchChargedLayout.dispatchChargedCommissionWarningTextview.isVisible = true
            binding.dispatchChargedLayout.dispatchChargedCommissionWarningTextview.text = warningMessage
        } else {
            binding.dispatchChargedLayout.dispatchChargedCommissionWarningTextview.isVisible = false
        }

        // Fee note priority: the commission item comes first, then the surge item, then the
        // combination text; with none of these, the whole charged layout is hidden.
        if (call.hasCommissionItem()) {
            binding.dispatchChargedLayout.dispatchChargedCommissionTextview.isVisible = true

            // A final price above 0 is shown as included, exactly 0 shows the no-extra-fee text,
            // and a negative value hides the note; a missing payment method counts as 0.
            if ((call.paymentMethod?.finalPrice ?: 0) > 0) {
                binding.dispatchChargedLayout.dispatchChargedCommissionTextview.text =
                    format(
                        app.resources3.StringResourceIds.taxi_callselect_activity_price_sub_include,
                        requireContext(),
                        "price" to (call.paymentMethod?.finalPrice ?: 0).toMoneyFormatString(),
                    ).applyNone(requireContext())
            } else if ((call.paymentMethod?.finalPrice ?: 0) == 0) {
                binding.dispatchChargedLayout.dispatchChargedCommissionTextview.text =
                    getString(app.resources3.StringResourceIds.taxi_callselect_activity_price_sub_no_add_fee)
            } else {
                binding.dispatchChargedLayout.dispatchChargedCommissionTextview.isVisible = false
            }
        } else if (call.hasSurgeItem()) { // 할증할인에 대한 처리
            // A missing multiplier counts as 1.0, which falls into the empty-text branch and hides
            // the note.
            val multiplier = call.paymentMethod?.surge_multiplier ?: 1.0

            binding.dispatchChargedLayout.dispatchChargedCommissionLayout.isVisible = true

            val displayText: CharSequence =
                when {
                    // 요금 할증
                    multiplier > 1.0 -> {
                        format(
                            app.resources8.StringIds.base_peak_format,
                            requireContext(),
                            "peak" to multiplier.toString(),
                        )
                    }

                    // 요금 할인
                    multiplier > 0 && multiplier < 1.0 -> {
                        // The rate is the discount percent: 0.8 gives (1 - 0.8) * 100 = 20.
                        format(
                            app.resources3.StringResourceIds.taxi_riding_venti_appmeter_discount,
                            requireContext(),
                            "rate" to ((1 - multiplier).toFloat() * 100).toInt(),
                        ).toString() + " ${getString(app.resources8.StringIds.taxi_callselect_excluding_base_fare)}"
                    }

                    else -> ""
                }

            binding.dispatchChargedLayout.dispatchChargedCommissionTextview.text = displayText
            binding.dispatchChargedLayout.dispatchChargedCommissionTextview.isVisible = displayText.isNotEmpty()
        } else {
            if (call.rideItem.rideItemType == "COMBINATION") {
                binding.dispatchChargedLayout.dispatchChargedCommissionTextview.text =
                    getString(app.resources3.StringResourceIds.taxi_dispatching_combination_fare_info) +
                    " " +
                    getString(app.resources3.StringResourceIds.taxi_dispatching_combination_cancel_fee_info)
            } else {
                binding.dispatchChargedLayout.root.isVisible = false
            }
        }

        // Slides the sheet in after all content and sizes are set.
        binding.dispatchBottomLayout.slideUp()
    }

    private fun moveMapToOrigin(
        latitude: Double,
        longitude: Double,
    ) {
        // launchWhenResumed holds the centring until the fragment is resumed; the inner launch
        // runs it as a child coroutine.
        lifecycleScope.launchWhenResumed {
            launch {
                mapController.center(com.kakao.t.library.core.model.Location(latitude, longitude))
            }
        }
    }

    private fun applyMapInsets() {
        lifecycleScope.launchWhenResumed {
            // The Rect fields carry the space to keep clear on each side: bottomInset at the top
            // and the sheet height at the bottom.
            mapController.setVisibleRect(
                Rect(
                    /* left = */ 0,
                    /* top = */ bottomInset,
                    /* right = */ 0,
                    /* bottom = */ binding.dispatchBottomLayout.height,
                ),
            )
            // Ripple padding mirrors that area and adds the inset to the sheet height at the
            // bottom.
            binding.dispatchRipple.viewBinding.ripple.setPadding(
                0,
                bottomInset,
                0,
                binding.dispatchBottomLayout.height + bottomInset,
            )
            // The top margin is half the inset. The bottom margin sums sheet height, marker height
            // and inset; for example, 900 + 60 + 63 = 1023 px.
            binding.dispatchMapCenterMarker.updateMargin(
                0,
                bottomInset / 2,
                0,
                binding.dispatchBottomLayout.height +
                    binding.dispatchMapCenterMarker.height +
                    bottomInset,
            )
        }
    }

    private fun hideAlternativeLayout() {
        // Ignored while a hide animation is running.
        if (isAlternativeAnimating) return

        lifecycleScope.launch {
            // Moves the sheet back to its resting position and drops the dim layer at once, then
            // slides the alternative layout down by its own height; await suspends until that
            // animation ends.
            ObjectAnimator.ofFloat(binding.dispatchBottomLayout, View.TRANSLATION_Y, 0f).run {
                binding.dispatchAlternativeDimLayout.gone()
                duration = 300
                start()
            }
            binding.dispatchAlternativeLayout
                .animate()
                .setDuration(300)
                .withStartAction {
                    isAlternativeAnimating = true
                }.withEndAction {
                    isAlternativeAnimating = false
                }.translationY(binding.dispatchAlternativeLayout.height.toFloat())
                .await()
        }
    }

    private fun showAlternativeLayout(selectedItem: RideItem) {
        // 추천 노출 이벤트 로깅
        val type = currentCall?.rideItem?.getEventNameTaxiSelect() ?: ""
        val name = selectedItem.getEventNameTaxiSelect()
        val id = currentCall?.id ?: ""

        val eventName = "택시_호출중_추천노출"
        val propertyMap =
            mapOf(
                "type" to type,
                "name" to name,
                "id" to id,
            )
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(actionName = eventName, customProps = propertyMap),
        )

        // SMART items use the separate smart layout; every other type uses the alternative sheet
        // shown over the dim layer.
        if (selectedItem.rideItemType == "SMART") {
            binding.dispatchChargedLayout.root.isVisible = false
            // Stays 0 when the item lacks a commission item or a multi-route fare; it is read
            // later when the button is pressed.
            var alternativeFare = 0.0
            // Banner views are touched only while the fragment still has a view.
            if (view != null) {
                binding.taxiFragmentDispatchBannerLayout.startHideImageAnimation()
                binding.taxiFragmentDispatchBannerLayout.isVisible = false
            }

            val animation =
                AnimationUtils.loadAnimation(
                    requireContext(),
                    app.resources3.AnimRes.taxi_route_select_bottom_to_top,
                )
            binding.dispatchSmartAlternativeLayout.root.isVisible = true
            binding.dispatchSmartAlternativeLayout.root.startAnimation(animation)

            selectedItem.multiPlatformCommissionItem?.let { multiItem ->
                val multiRouteFare = selectedItem.multiRouteFare ?: return@let
                val coupon = currentCall?.coupon
                binding.dispatchSmartAlternativeLayout.dispatchSmartAlternativeFeeText.isVisible = true
                // Base minimum plus platform fee minus coupon discount; biz items add nothing. For
                // example, minimum 5000, fee 2000 and coupon 1000 give 6000.
                alternativeFare =
                    multiRouteFare.baseFare.minimum +
                    if (selectedItem.isBizItem) {
                        0.0
                    } else {
                        multiItem.platformFare -
                            (coupon?.discountAmount ?: 0)
                    }
                // The shown text is the platform fee alone, not alternativeFare.
                binding.dispatchSmartAlternativeLayout.dispatchSmartAlternativeFeeText.text =
                    format(
                        app.resources3.StringResourceIds.taxi_callselect_activity_price_sub_include,
                        requireContext(),
                        "price" to multiItem.platformFare.toInt().toMoneyFormatString(),
                    )
            }

            binding.dispatchSmartAlternativeLayout.dispatchSmartAlternativeButton.apply {
                isActivated = true
                requestFocus()
            }
            // Accepting the smart alternative logs a select event, clears the banner and asks for
            // a new promotion, hides the offer, shows the progress dialog and asks the view model
            // to cancel and re-call with the computed fare.
            binding.dispatchSmartAlternativeLayout.dispatchSmartAlternativeButton.setThrottledOnClickListener {
                val type = currentCall?.rideItem?.getEventNameTaxiSelect() ?: ""
                val name = selectedItem.getEventNameTaxiSelect()
                val id = currentCall?.id ?: ""

                val eventName = "택시_호출중_추천선택"
                val propertyMap =
                    mapOf(
                        "type" to type,
                        "name" to name,
                        "id" to id,
                    )
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(actionName = eventName, customProps = propertyMap),
                )

                binding.taxiFragmentDispatchBannerLayout.getImageView().setImageDrawable(null)
                dispatchingViewModel.feedPromotion()
                binding.dispatchSmartAlternativeLayout.root.isVisible = false
                showCallProgressDialog()
                dispatchingViewModel.cancelCallAndAlternative(
                    rideItem = selectedItem,
                    estimatedFare = alternativeFare.toInt(),
                )
            }
        } else {
            // 이미 노출되어 있으면 다시 띄우지 않음
            if (!binding.dispatchAlternativeLayout.isVisible) {
                // Layout work runs in a coroutine because each step waits for a layout pass.
                lifecycleScope.launch {
                    binding.dispatchAlternativeLayout.awaitLaidOut()
                    // Bottom padding and height both grow by bottomInset once the first layout has
                    // given a real height.
                    binding.dispatchAlternativeLayout.setPadding(
                        binding.dispatchAlternativeLayout.paddingLeft,
                        binding.dispatchAlternativeLayout.paddingTop,
                        binding.dispatchAlternativeLayout.paddingRight,
                        binding.dispatchAlternativeLayout.paddingBottom + bottomInset,
                    )
                    with(binding.dispatchAlternativeLayout) {
                        layoutParams =
                            this.layoutParams.also {
                                it.height =
                                    binding.dispatchAlternativeLayout.height +
                                    bottomInset
                            }
                    }
                    binding.dispatchAlternativeLayout.slideUp()

                    // Line breaks in the tooltip become spaces; a missing tooltip sets null text,
                    // which leaves the title empty.
                    binding.dispatchAlternativeTitleText.text =
                        selectedItem.displayAttribute?.toolTip
                            ?.message
                            ?.replace("\n", " ")

                    // Lines are counted after layout: two or more lines lift the sheet by 80 dp,
                    // one line by 56 dp, and the dim layer appears.
                    binding.dispatchAlternativeTitleText.awaitLaidOut()
                    val linesCount = binding.dispatchAlternativeTitleText.lineCount
                    ObjectAnimator
                        .ofFloat(
                            binding.dispatchBottomLayout,
                            View.TRANSLATION_Y,
                            requireContext().dpToPx(if (linesCount >= 2) -80 else -56).toFloat(),
                        ).run {
                            binding.dispatchAlternativeDimLayout.visible()
                            duration = 300
                            start()
                        }

                    picasso
                        .load(selectedItem.displayAttribute?.dispatchingImage)
                        .fit()
                        .centerCrop()
                        .into(binding.dispatchAlternativeImage)
                }

                // Runs synchronously, so fareWon is set before the button can be tapped.
                bindAlternativeFare(selectedItem)

                binding.dispatchAlternativeButton.apply {
                    requestFocus()
                    isActivated = true
                    text = getString(selectedItem.alternativeButtonText)
                }
                binding.dispatchAlternativeButton.setThrottledOnClickListener {
                    binding.taxiFragmentDispatchBannerLayout.getImageView().setImageDrawable(
                        null,
                    )
                    dispatchingViewModel.feedPromotion()
                    lifecycleScope.launch {
                        hideAlternativeLayout()
                    }

                    val type = currentCall?.rideItem?.getEventNameTaxiSelect() ?: ""
                    val name = selectedItem.getEventNameTaxiSelect()
                    val id = currentCall?.id ?: ""

                    val eventName = "택시_호출중_추천선택"
                    val propertyMap =
                        mapOf(
                            "type" to type,
                            "name" to name,
                            "id" to id,
                        )
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(actionName = eventName, customProps = propertyMap),
                    )

                    // When points are in use, a confirmation dialog runs first; otherwise the
                    // cancel goes ahead with points off, because this branch runs only when the
                    // flag is false or missing.
                    val isPoint = currentCall?.paymentMethod?.tPointUseFlag ?: false
                    if (isPoint) {
                        lifecycleScope.launch {
                            confirmPointUse(selectedItem, true)
                        }
                    } else {
                        cancelAlternativeCall(
                            selectedItem,
                            currentCall?.paymentMethod?.tPointUseFlag ?: false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Confirmation with only a positive action; dismissing or cancelling the dialog leaves the
     * call unchanged.
     */
    internal fun confirmPointUse(
        selectedItem: RideItem,
        point: Boolean,
    ) {
        showSafely(
            this.standardDialog {
                cancelable(true)
                title(app.resources3.StringResourceIds.taxi_point_confirm_title)
                message(app.resources3.StringResourceIds.taxi_point_confirm_message)
                positiveButton {
                    onClick { cancelAlternativeCall(selectedItem, point) }
                }
            },
        )
    }

    private fun bindAlternativeFare(selectedItem: RideItem) {
        val multiRouteFare = selectedItem.multiRouteFare
        // A null multiRouteFare hides the fare and resets fareWon to 0.
        if (multiRouteFare == null) {
            fareWon = 0
            binding.dispatchAlternativeFareLayout.isVisible = false
            return
        }
        // The surge multiplier defaults to 1.0. Items other than VAN and BLACK are priced from the
        // minimum base fare times the multiplier plus the platform fee. VAN and BLACK use the full
        // fare and apply discounts only to the part above the base. Each result is rounded to the
        // nearest 100.
        val multiplier = selectedItem.surgePricingItem?.multiplier ?: 1.0
        val text: CharSequence =
            if (selectedItem.rideItemType != "VAN" &&
                selectedItem.rideItemType != "BLACK"
            ) {
                // 100원 단위 반올림
                val _baseFare = (multiRouteFare.baseFare.minimum * multiplier).toInt()
                val commission =
                    if (selectedItem.isBizItem) {
                        0.0
                    } else {
                        selectedItem.multiPlatformCommissionItem?.platformFare ?: 0.0
                    }
                // Example: minimum 4850, multiplier 1.0 and fee 0 give 48.5; Math.round gives 49,
                // so fareWon is 4900.
                val price = (_baseFare + commission) / 100
                fareWon = (Math.round(price) * 100).toInt()
                format(
                    app.resources8.StringIds.taxi_callselect_activity_price,
                    requireContext(),
                    "price" to ((Math.round(price) * 100).toInt()).toMoneyFormatString(),
                )
            } else if (multiplier < 1.0) {
                // 할인은 기본요금을 제외한 부분에만 적용, 100원 단위 반올림
                val _baseFare =
                    (multiRouteFare.baseFare.fare - multiRouteFare.baseFare.base) * multiplier + multiRouteFare.baseFare.base
                // Example: fare 20000, base 4800, multiplier 0.8 gives 15200 * 0.8 + 4800 = 16960;
                // with no toll, 169.6 rounds to 170, so fareWon is 17000.
                val price = (_baseFare + selectedItem.toll).toLong().toDouble() / 100
                fareWon = (Math.round(price) * 100).toInt()
                format(
                    app.resources8.StringIds.taxi_callselect_activity_price,
                    requireContext(),
                    "price" to ((Math.round(price) * 100).toInt()).toMoneyFormatString(),
                )
            } else {
                // 100원 단위 반올림
                val price = (multiRouteFare.baseFare.fare * multiplier + selectedItem.toll) / 100
                // VAN or BLACK without a discount: full fare times multiplier plus toll. For
                // example, 20000 * 1.2 + 0 = 24000 gives 240 and fareWon 24000.
                fareWon = (Math.round(price) * 100).toInt()
                format(
                    app.resources8.StringIds.taxi_callselect_activity_price,
                    requireContext(),
                    "price" to ((Math.round(price) * 100).toInt()).toMoneyFormatString(),
                )
            }

        binding.dispatchAlternativeFareText.text = text

        // A missing commission item counts as a platform fee of 0.0.
        val finalCommissionPrice = selectedItem.multiPlatformCommissionItem?.platformFare ?: 0.0
        // Fee text and colour: VAN or BLACK with a discount get the highlight colour and the
        // discount text; with surge, the neutral colour and the peak text; BLUE, DELUXE or non-biz
        // SMART show the fee note; anything else hides the note.
        if ((selectedItem.rideItemType == "VAN" || selectedItem.rideItemType == "BLACK") && (multiplier < 1 && multiplier > 0)) {
            // 할증할인 문구 + 할인 중
            binding.dispatchAlternativeFareText.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary1))

            binding.dispatchAlternativeFeeText.isVisible = true
            binding.dispatchAlternativeFeeText.text =
                format(
                    app.resources3.StringResourceIds.taxi_riding_venti_appmeter_discount,
                    requireContext(),
                    "rate" to ((1 - multiplier).toFloat() * 100).toInt(),
                ).toString() + " ${
                    getString(app.resources8.StringIds.taxi_callselect_excluding_base_fare)
                }"
        } else if ((selectedItem.rideItemType == "VAN" && multiplier > 1.0) || (
                selectedItem.rideItemType == "BLACK" &&
                    multiplier > 1.0
            )
        ) {
            // 할증할인문구 + 할증 중
            binding.dispatchAlternativeFareText.apply {
                setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral1))
            }

            binding.dispatchAlternativeFeeText.visible()
            binding.dispatchAlternativeFeeText.text =
                format(
                    app.resources8.StringIds.base_peak_format,
                    requireContext(),
                    "peak" to multiplier.toString(),
                )
        } else if (selectedItem.rideItemType == "BLUE" ||
            selectedItem.rideItemType == "DELUXE" ||
            selectedItem.rideItemType == "SMART" && selectedItem.isBizItem.not()
        ) {
            // A fee of exactly 0.0 shows the no-extra-fee text. Otherwise the fee is shown as
            // included, and a missing item is shown as 0.
            binding.dispatchAlternativeFeeText.text =
                if (selectedItem.multiPlatformCommissionItem?.platformFare == 0.0) {
                    getString(app.resources3.StringResourceIds.taxi_callselect_activity_price_sub_no_add_fee)
                } else {
                    format(
                        app.resources3.StringResourceIds.taxi_callselect_activity_price_sub_include,
                        requireContext(),
                        "price" to finalCommissionPrice.toInt().toMoneyFormatString(),
                    )
                }
            // 최종 수수료가 기본 수수료보다 낮을 때만 강조 색상
            binding.dispatchAlternativeFareText.apply {
                val context = requireContext()
                // A missing fee or base price counts as 0.0. The colour stays neutral when the fee
                // is greater than or equal to the base, and is highlighted only when the fee is
                // lower.
                val color =
                    if (selectedItem.multiPlatformCommissionItem?.platformFare ?: 0.0 >
                        (selectedItem.multiPlatformCommissionItem?.basePrice ?: 0.0)
                    ) {
                        ColorResources.neutral1
                    } else if (selectedItem.multiPlatformCommissionItem?.platformFare ?: 0.0 ==
                        (selectedItem.multiPlatformCommissionItem?.basePrice ?: 0.0)
                    ) {
                        ColorResources.neutral1
                    } else {
                        ColorResources.primary1
                    }

                setTextColor(ContextCompat.getColor(context, color))
            }
            binding.dispatchAlternativeFeeText.isVisible = true
        } else {
            binding.dispatchAlternativeFareText.apply {
                setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral1))
            }
            binding.dispatchAlternativeFeeText.isVisible = false
        }

        // A base and a fare of 0 hide the fare layout; fareWon keeps its computed value.
        if ((multiRouteFare.baseFare?.base == 0 && multiRouteFare.baseFare?.fare == 0)) {
            binding.dispatchAlternativeFareLayout.isVisible = false
        }
    }

    /**
     * Uses fareWon from the last bindAlternativeFare, so it must run after that binding for the
     * same item.
     */
    internal fun cancelAlternativeCall(
        rideItem: RideItem,
        point: Boolean,
    ) {
        // Sets the same offline-payment flag as the cancel dialog does.
        if (currentCall?.rideItem?.paymentLocationType == RideItem.PaymentLocationType.OFFLINE) {
            // setGoToCallSelectActivityAndShowCardSelectDialog 초기화
            TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog = true
        }

        // The progress dialog stays until the view model sends
        // dismissCreateCallProgressDialogCommand.
        showCallProgressDialog()
        dispatchingViewModel.cancelCallAndAlternative(
            rideItem = rideItem,
            estimatedFare = fareWon,
            tPointUse = point,
        )
    }

    internal fun showAnimatedTitle(title: CharSequence) {
        // Only one dots timer runs, because the old one is disposed first.
        dotsAnimationDisposable?.dispose()

        // Ticks at once and then every 300 ms on the main thread; the text is rebuilt from the
        // captured title on each tick.
        dotsAnimationDisposable =
            Observable
                .interval(0, dotsIntervalMs, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // dotsCount values 0, 1, 2, 3 give 0, 1, 2, 0 dots.
                    val dots = ".".repeat(dotsCount % maxDots)
                    binding.dispatchTaxiTitleTextView.text = "$title$dots".applyBold(requireContext())
                    dotsCount++
                }
    }

    private fun startRollingMessages(
        messages: List<String>?,
        durationSec: Int,
    ) {
        // Stops any earlier rotation before starting a new one or falling back.
        rollingMessageDisposable?.dispose()

        // messages 가 null 이거나 비어있을 때
        if (messages.isNullOrEmpty()) {
            // Without messages, the title falls back to the item name and description, as in
            // bindCallInfo.
            showAnimatedTitle(
                format(
                    app.resources3.StringResourceIds.taxi_dispatching_title_item_name,
                    requireContext(),
                    "item_name" to
                        StringBuilder()
                            .append(currentCall?.rideItem?.displayAttribute?.name)
                            .append(" ")
                            .append(getString(app.resources3.StringResourceIds.taxi_dispatching_description))
                            .toString(),
                ),
            )
            return
        }

        // messages 가 null 이 아니고 비어있지 않을 때
        val lastIndex = messages.size - 1
        // Captured by the subscriber and advanced on each tick.
        var currentIndex = 0

        // The first message shows at once, then a new one every durationSec seconds; with three
        // messages the index runs 0, 1, 2, 0.
        rollingMessageDisposable =
            Observable
                .interval(0, durationSec.toLong(), TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Each message restarts the dots timer through showAnimatedTitle.
                    showAnimatedTitle(messages[currentIndex])
                    currentIndex = if (currentIndex == lastIndex) 0 else currentIndex + 1
                }
    }

    private fun showPromotionBanner(item: Promotion?) {
        // A null promotion hides the banner.
        if (item == null) {
            binding.taxiFragmentDispatchBannerLayout.isVisible = false
            return
        }

        // The image load is skipped once the fragment is destroyed, but the click listener below
        // is still set.
        if (!isDestroyedCompat()) {
            picasso
                .load(item.imageUrl)
                .into(
                    binding.taxiFragmentDispatchBannerLayout.getImageView(),
                    object : Callback {
                        override fun onSuccess() {
                            // The callback can arrive after the view is gone, so it returns early
                            // in that case.
                            if (view == null) {
                                return
                            }
                            binding.taxiFragmentDispatchBannerLayout.isVisible = true
                            // A null colour uses white. Color.parseColor throws
                            // IllegalArgumentException for an unparseable string, and the catch
                            // turns that into white as well.
                            try {
                                binding.taxiFragmentDispatchBannerLayout.setCardBackgroundColor(
                                    Color.parseColor(item.bgColor ?: "#FFFFFF"),
                                )
                            } catch (ex: Exception) {
                                binding.taxiFragmentDispatchBannerLayout.setCardBackgroundColor(
                                    Color.parseColor(
                                        "#FFFFFF",
                                    ),
                                )
                            }

                            // 노출 이벤트 로깅
                            val id = item.id
                            // The exposure event is logged only after the image loads.
                            val eventName = "택시_호출중_배너노출"
                            val propertyMap = mapOf("id" to id)

                            addNewTiaraEvent(
                                AnalyticsEvent.NewTiaraEvent(actionName = eventName, customProps = propertyMap),
                            )

                            binding.taxiFragmentDispatchBannerLayout.startShowImageAnimation()
                        }

                        override fun onError(e: Exception?) {
                            timber.log.Timber.w(e)
                        }
                    },
                )
        }

        // Taps are ignored unless the banner is visible; otherwise the view model fetches a token,
        // which comes back through promotionBannerTokenInfo.
        binding.taxiFragmentDispatchBannerLayout.setThrottledOnClickListener {
            // 이미지가 노출되어 있지 않은 경우 터치로 관련된 처리하지 않음
            if (!binding.taxiFragmentDispatchBannerLayout.isVisible) {
                return@setThrottledOnClickListener
            }
            dispatchingViewModel.fetchPromotionToken(item)
        }
    }

    private fun observeViewModel() {
        // Null items are ignored.
        dispatchingViewModel.setAlternativeLayoutCommand.observe(viewLifecycleOwner) { rideItem ->
            rideItem ?: return@observe
            showAlternativeLayout(rideItem)
        }

        dispatchingViewModel.showBannerCommand.observe(viewLifecycleOwner) {
            showPromotionBanner(it)
        }

        // Biz calls return home with the group id and use reason, each empty when missing; other
        // calls, or no call at all, use the plain route.
        dispatchingViewModel.gotoTaxiHome.observe(viewLifecycleOwner) {
            currentCall?.let {
                if (it.bizGroup != null) {
                    goToTaxiHome(bizId = it.bizGroup?.id ?: "", bizUseCode = it.bizGroup?.useReason ?: "")
                } else {
                    goToTaxiHome()
                }
            } ?: run {
                goToTaxiHome()
            }
        }

        dispatchingViewModel.dismissCreateCallProgressDialogCommand.observe(viewLifecycleOwner) {
            dismissCallProgressDialog()
        }

        // A directly created call is rebound once the fragment is resumed.
        dispatchingViewModel.createCallDirectlyCommand.observe(viewLifecycleOwner) { call ->
            lifecycleScope.launchWhenResumed {
                bindCallInfo(call)
            }
        }

        dispatchingViewModel.refreshAndSyncCall.observe(viewLifecycleOwner) {
            syncCall()
        }

        // 프로모션 배너 대상 화면으로 이동
        dispatchingViewModel.promotionBannerTokenInfo.observe(viewLifecycleOwner) { tokenInfo ->
            try {
                // Builds the promotion target intent from the token pair and starts it when it is
                // not null; any throwable is logged instead of crashing.
                tokenInfo.first.generateTargetIntent(
                    requireActivity(),
                    tokenInfo.second,
                    true,
                )?.let { startActivity(it) }
            } catch (ex: Throwable) {
                timber.log.Timber.w(ex)
            }
        }

        viewModel.callProperties.observe(viewLifecycleOwner) { properties ->
            // The properties carry one list of rolling messages for the combination call.
            val rollingMessages: List<String>? = properties?.combinationRollingMessage?.values

            // The interval is converted to whole seconds by integer division: 3500 ms gives 3.
            properties?.let { earCalCall ->
                startRollingMessages(
                    messages = rollingMessages,
                    durationSec = (earCalCall.combinationRollingMessage.intervalInMillis / 1000).toInt(),
                )
            }
        }
    }

    private fun dismissCallProgressDialog() {
        callProgressDialog.dismissSafely()
    }

    private fun showCallProgressDialog() {
        showSafely(callProgressDialog)
    }
}

// 뷰의 레이아웃이 끝날 때까지 대기
private suspend fun View.awaitLaidOut() =
    suspendCancellableCoroutine<Unit> { continuation ->
        if (isLaidOut && !isLayoutRequested) {
            // When the view is already laid out with no layout pending, the coroutine resumes
            // immediately.
            continuation.resume(Unit)
        } else {
            // Otherwise a one-shot listener resumes on the next layout change and removes itself.
            val listener =
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        continuation.resume(Unit)
                    }
                }
            // Cancellation removes the listener so it cannot resume a cancelled continuation or
            // stay attached to the view.
            continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
            addOnLayoutChangeListener(listener)
        }
    }
