/*
 * Shows the screen for a call that is still being dispatched, as a Compose view that hosts the
 * shared dispatching UI and an ad view inflated from a layout binding. The fragment observes the
 * view model's viewAction stream and turns each action into a dialog, a child RetryCallFragment, a
 * toast or a call update on CallViewModel2. At view creation it reads the call from the activity
 * intent, initialises the view model with it and may show a one-time reservation popup. It also
 * sets up the ad and turns off map gestures. Lifecycle callbacks are forwarded to the view model,
 * and the three dialog fields are dismissed in onPause or onDestroyView.
 */
package com.kakao.wheel.presentation.fragment

import ads.fenvovo.FenvoVoController
import analytics2.ABTestProvider
import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.RetryServicePopupInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.getAiFare
import com.kakao.wheel.domain.model.api.isOnDemandFromReservation
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.config.ServerUrls
import app.config.ServiceKey
import app.wheel.databinding.DispatchingAdViewBinding
import app.wheel.databinding.DispatchingMatchingDialogBinding
import app.wheel.databinding.RecommendFareTypeDialogBinding
import app.dialog.ImageSource
import app.dialog.StyleIds
import app.dialog.standardDialog
import app.util.toMaterialContext
import app.ui.util.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.kakao.map.MapController
import app.map.marker.getStartMarkerView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import payment4.TPointUser
import wheel.call.cache.CallPrefs
import app.resources8.StringIds
import dispatch.DispatchingView
import app.ui.util.toMoneyFormatString
import app.wheel.call.BannerViewModel
import app.wheel.call.CallViewModel2
import app.wheel.call.DispatchingViewModel
import app.wheel.call.DispatchingViewModel.ViewAction
import app.wheel.call.MapViewModel
import app.ui.util.applyHighlight
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.wheel.LayoutIds
import app.wheel.WheelDrawableIds

/**
 * The injected MapController is used only to switch off map gestures while this screen is shown.
 */
class DispatchingFragment(private val mapController: MapController) : WheelBaseFragment(),
    ScreenTrackable {
    /**
     * All four view models are scoped to the hosting activity, so other fragments of that activity
     * see the same instances and state.
     */
    private val dispatchingViewModel: DispatchingViewModel by activityViewModel()

    private val callViewModel: CallViewModel2 by activityViewModel()

    private val adsViewModel: BannerViewModel by activityViewModel()

    private val mapViewModel: MapViewModel by activityViewModel()

    private val fenvoVoSettings: ServerUrls by inject()

    private val fenvoVoManager: FenvoVoController by inject()

    private val screenTracker by inject<ABTestProvider>()

    /**
     * matchingDialog holds either the matching dialog or the retry-service dialog, so showing
     * either one dismisses whichever of them was open.
     */
    private var matchingDialog: Dialog? = null
    /**
     * Set back to null when either cancel-dialog button is clicked, so the next ShowCancelDialog
     * action builds a fresh dialog.
     */
    private var cancelDialog: Dialog? = null
    private var reserveDialog: Dialog? = null

    /**
     * Inflated once on first access; its root is handed to the Compose content, and its ad
     * containers are filled by loadFenvoVoMediaView.
     */
    private val binding: DispatchingAdViewBinding by lazy {
        DispatchingAdViewBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val markerView = getStartMarkerView(requireActivity())
                // DispatchingView gets the start marker view, the ad layout root, the view model
                // and a callback that reports the bottom map padding it needs.
                DispatchingView(markerView, binding.root, dispatchingViewModel, ::updateMapPadding)
            }
        }
    }

    /**
     * Applies the height reported by the Compose content as bottom padding, passing 0 as the first
     * argument, then asks the view model to refocus the camera with that padding.
     */
    private fun updateMapPadding(bottom: Int) {
        mapViewModel.updateMapPadding(0, bottom)
        dispatchingViewModel.updateCameraFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation is tied to viewLifecycleOwner, so actions stop arriving once the view is
        // destroyed and resume for a recreated view.
        observeViewAction(dispatchingViewModel)

        // When the intent carries no call, the view model is not initialised and no reservation
        // popup is shown, but the ad and map setup in initView still run.
        getWheelCallFromIntent()?.let { call ->
            dispatchingViewModel.init(call)
            showReserveToOnDemandPopup(call)
        }

        initView()
    }

    /**
     * Only the cancel dialog is dismissed here; the matching and reserve dialogs are already
     * dismissed in onPause.
     */
    override fun onDestroyView() {
        cancelDialog?.dismissSafely()
        dispatchingViewModel.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        dispatchingViewModel.onPause()
        matchingDialog?.dismissSafely()
        reserveDialog?.dismissSafely()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dispatchingViewModel.onResume()
    }

    /**
     * Any RetryCallFragment already attached under the tag is removed first, then the ad is set up
     * and map gestures are disabled.
     */
    private fun initView() {
        dismissRetryCallFragment()
        initFenvoVo3()
        disableMapGestures()
    }

    private fun handleViewAction(action: ViewAction) {
        // Action types not listed here fall into the empty else branch and are ignored.
        when(action){
            is ViewAction.ShowCancelDialog -> showCancelDialog(action)
            is ViewAction.ShowRetryDialog -> showRetryCallFragment(action.call, action.estimation, action.recommendFare, action.uuid, action.tPointUser, action.couponList)
            is ViewAction.ShowRetryServiceDialog -> showRetryServiceDialog(action.estimation, action.serviceType, action.retryServicePopup)
            is ViewAction.ShowRetryMatchingDialog -> showMatchingDialog(action.estimation, action.diffFare)
            is ViewAction.ShowToast -> requireActivity().toast(action.text.toString())
            is ViewAction.UpdateCurrentCall -> callViewModel.updateCall(action.call)
            else -> {}
        }
    }

    private fun observeViewAction(viewModel: DispatchingViewModel) {
        viewModel.viewAction.observe(viewLifecycleOwner) {
            handleViewAction(it)
        }
    }

    /**
     * Does nothing while a cancel dialog is already showing, so repeated actions cannot stack
     * dialogs.
     */
    private fun showCancelDialog(showCancelDialog: ViewAction.ShowCancelDialog) {
        val callId = showCancelDialog.callId

        if (cancelDialog?.isShowing == true) return

        // With no call id there is nothing to cancel, so the user is sent home; if the activity is
        // not a WheelBaseActivity, nothing happens.
        if (callId == null) {
            (requireActivity() as? WheelBaseActivity)?.goToWheelHome()
            return
        }

        cancelDialog =
            standardDialog(this) {
                // With a coupon discount of 3000, the title's "n" placeholder is filled with 3000
                // formatted as money and the result is highlighted. With 0 or less, the plain
                // title and message are used.
                if (showCancelDialog.couponDiscount > 0) {
                    title(
                        format(
                            StringIds.wheel_report_call_cancel_title_with_coupon,
                            requireActivity(), "n" to showCancelDialog.couponDiscount.toMoneyFormatString()).applyHighlight(
                            requireActivity())
                    )
                    message(StringIds.wheel_dispatch_call_cancel_msg_with_coupon)
                } else {
                    title(StringIds.wheel_report_call_cancel_title)
                    message(StringIds.wheel_dispatch_call_cancel_msg_new)
                }
                icon(ImageSource.IconStyle.WarningIcon)
                negativeButton {
                    text(StringIds.base_no)
                    onClick {
                        dispatchingViewModel.sendClickCancelCallEvent(false)
                        cancelDialog = null
                    }
                }
                positiveButton {
                    text(StringIds.wheel_call_cancel_do_cancel)
                    destructive(true)
                    onClick {
                        // The cancel request is sent before the analytics event is logged with
                        // true.
                        dispatchingViewModel.cancelCall(callId)
                        dispatchingViewModel.sendClickCancelCallEvent(true)
                        cancelDialog = null
                    }
                }
                cancelable(true)
            }
        // Back press or an outside tap cancels the dialog, and that is logged the same way as the
        // "no" button.
        cancelDialog?.setOnCancelListener {
            dispatchingViewModel.sendClickCancelCallEvent(false)
        }
        cancelDialog?.showSafely()
    }

    /**
     * Replaces any existing RetryCallFragment with a new one built from the action's call, fare
     * and coupon data.
     */
    private fun showRetryCallFragment(
        currentCall: WheelCall,
        estimation: FareInfo,
        recommendFare: Int,
        uuid: String?,
        wheelUser: TPointUser?,
        couponList: List<WheelCoupon>,
    ) {
        dismissRetryCallFragment()
        val fragment = RetryCallFragment.newInstance(
            currentCall,
            estimation,
            recommendFare,
            uuid,
            wheelUser,
            couponList
        )
        fragment.setOnCallListener(object : RetryCallFragment.OnCallListener {
            override fun onCall(
                fareType: WheelCall.FareType?,
                fare: Int,
                uuid: String?,
                retryType: WheelCall.RetryType,
            ) {
                // The child fragment is dismissed before the retry starts. A fare is sent only for
                // the FIXED fare type, so a fare of 15000 with another type is passed as null.
                fragment.dismissSafely()
                dispatchingViewModel.cancelAndRetryCall(
                    fare = if (fareType == WheelCall.FareType.FIXED) fare else null,
                    quoteUuid = uuid,
                    retryType = retryType,
                    upCallType = DispatchingViewModel.UpCallType.Custom
                )
                dispatchingViewModel.makeTitlesScheduler()
                dispatchingViewModel.sendRetryWithOtherFareEvent(fare, retryType)
            }
        })
        // The listener is attached first, but nothing is added if the fragment has already been
        // detached.
        if (isDetached) return
        // commitAllowingStateLoss lets the add go through even after the fragment's state has been
        // saved.
        childFragmentManager
            .beginTransaction()
            .add(fragment, FRAGMENT_TAG_FARE_TYPE_NEW)
            .commitAllowingStateLoss()
    }

    /**
     * Looks the child up by the same tag used when adding it, so only a fragment added by
     * showRetryCallFragment is found.
     */
    private fun dismissRetryCallFragment() {
        (childFragmentManager.findFragmentByTag(FRAGMENT_TAG_FARE_TYPE_NEW) as RetryCallFragment?)?.dismissSafely()
    }

    private fun showMatchingDialog(estimation: Estimation, diffFare: Int) {
        matchingDialog?.dismissSafely()
        matchingDialog = BottomSheetDialog(requireActivity(), StyleIds.Theme_Dialog).apply {
            val binding = DispatchingMatchingDialogBinding
                .inflate(LayoutInflater.from(context.toMaterialContext()))
            // This return leaves showMatchingDialog itself. With a diffFare of 0 or below, no new
            // dialog is assigned or shown, and matchingDialog keeps the instance that was just
            // dismissed.
            if(diffFare <= 0) return

            binding.recommendTitle.text =
                getString(StringIds.wheel_dispatch_waiting_matching_title).applyHighlight(requireActivity())
            // The extra fare to be added fills the "fare" placeholder, so a diffFare of 2000
            // appears as 2000 formatted as money.
            binding.fareTypeMessage.text = format(
                StringIds.wheel_dispatching_add_fare_text,
                WheelPlugin.applicationContext,
                "fare" to diffFare.toMoneyFormatString()
            )
            // Closing both ends the retry-service offer in the view model and logs the event with
            // true; the retry button logs it with false.
            binding.close.setThrottledOnClickListener {
                dispatchingViewModel.closeRetryService()
                dispatchingViewModel.sendMatchingDialogEvent(true, diffFare)
                matchingDialog?.dismissSafely()
            }
            binding.retryRecommendFareTypeButton.setThrottledOnClickListener {
                dispatchingViewModel.retryCallWithRecommendFareType(estimation, upCallType = DispatchingViewModel.UpCallType.MatchingDialog)
                dispatchingViewModel.sendMatchingDialogEvent(false, diffFare)
                matchingDialog?.dismissSafely()
            }

            // Both clickable views are announced to accessibility services as buttons.
            binding.retryRecommendFareTypeButton.setupAccessibility {
                it.className = Button::class.java.name
            }
            binding.close.setupAccessibility {
                it.className = Button::class.java.name
            }

            setContentView(binding.root)
            // A back press or outside tap is logged like the close button but does not call
            // closeRetryService.
            setOnCancelListener {
                dispatchingViewModel.sendMatchingDialogEvent(true, diffFare)
            }
        }
        matchingDialog?.showSafely()
    }


    /**
     * Shows the popup at most once per call id, because the id is stored in CallPrefs as soon as
     * the dialog is shown.
     */
    private fun showReserveToOnDemandPopup(call: WheelCall) {
        if (CallPrefs.showReserveToOnDemand.containsKey(call.id)) return

        if (call.isOnDemandFromReservation()) {
            // This launches in the fragment's own lifecycleScope, not the view's, so the timed
            // dismissal is cancelled only when the fragment is destroyed.
            lifecycleScope.launch {
                reserveDialog?.dismissSafely()
                reserveDialog = standardDialog(this@DispatchingFragment) {
                    customView(LayoutIds.wheel_dialog_reserve_to_ondemand)
                }
                reserveDialog?.showSafely()
                CallPrefs.putShowReserveToOnDemand(call.id, true)

                // The popup closes by itself 3000 ms after it appears, unless onPause has
                // dismissed it earlier.
                delay(3000)
                reserveDialog?.dismissSafely()

            }
        }
    }

    /**
     * Builds the bottom sheet that offers a retry with another service type, using the title and
     * text supplied by the server popup info.
     */
    private fun showRetryServiceDialog(
        estimation: Estimation?,
        serviceType: ServiceType,
        retryServicePopupInfo: RetryServicePopupInfo,
    ) {
        matchingDialog?.dismissSafely()
        matchingDialog = BottomSheetDialog(requireActivity(), StyleIds.Theme_Dialog).apply {
            val binding = RecommendFareTypeDialogBinding.inflate(LayoutInflater.from(context.toMaterialContext()))

            binding.recommendTitle.text = retryServicePopupInfo.title
            binding.recommendMessage.text = retryServicePopupInfo.content

            binding.fareTypeIcon.setImageResource(
                when(serviceType){
                    ServiceType.PREMIUM -> WheelDrawableIds.ic_40_item_premium
                    ServiceType.ECONOMY -> WheelDrawableIds.ic_40_item_economy
                    ServiceType.STANDARD -> WheelDrawableIds.ic_40_item_standard
                }
            )

            binding.fareTypeTitle.text = format(
                StringIds.wheel_retry_service_type, WheelPlugin.applicationContext,
                "service" to getString(
                    when(serviceType){
                        ServiceType.PREMIUM -> StringIds.wheel_call_premium_title
                        ServiceType.ECONOMY -> StringIds.wheel_call_economy_title
                        ServiceType.STANDARD -> StringIds.wheel_call_standard_title
                    }
                )
            )
            // Without fare info the dialog is not shown at all
            binding.fareTypeMessage.text = when (serviceType) {
                // For STANDARD, the line reads as the one-minute note, a bullet and the AI fare;
                // other types show only the AI fare. Either return leaves the whole method before
                // matchingDialog is reassigned.
                ServiceType.STANDARD -> "${getString(StringIds.wheel_retry_need_1_min)} ${getString(com.kakao.taxi.R.string.bullet)} ${
                    format(
                        StringIds.base_format_won_price,
                        WheelPlugin.applicationContext,
                        "fare" to (estimation?.fareInfo ?: return).getAiFare().toMoneyFormatString()
                    )
                }"

                else -> format(
                    StringIds.base_format_won_price,
                    WheelPlugin.applicationContext,
                    "fare" to (estimation?.fareInfo ?: return).getAiFare().toMoneyFormatString()
                )
            }

            // Close ends the retry-service offer and logs isClose = true; the retry button below
            // logs false.
            binding.close.setThrottledOnClickListener {
                dispatchingViewModel.closeRetryService()
                dispatchingViewModel.sendSelectStandardDialogEvent(isClose = true)
                matchingDialog?.dismissSafely()
            }

            binding.retryRecommendFareTypeButton.setThrottledOnClickListener {
                // The estimation may be null here, because the fare check above only controls the
                // text and the method exits when the fare info is missing.
                dispatchingViewModel.retryCallWithRecommendFareType(estimation, upCallType = DispatchingViewModel.UpCallType.StandardDialog)
                dispatchingViewModel.sendSelectStandardDialogEvent(isClose = false)
                matchingDialog?.dismissSafely()
            }

            binding.retryRecommendFareTypeButton.setupAccessibility {
                it.className = Button::class.java.name
            }
            binding.close.setupAccessibility {
                it.className = Button::class.java.name
            }

            setContentView(binding.root)
            // A cancel by back press or outside tap is logged as a close, but closeRetryService is
            // not called.
            setOnCancelListener {
                dispatchingViewModel.sendSelectStandardDialogEvent(isClose = true)
            }
        }
        matchingDialog?.showSafely()
    }

    /**
     * Of the three callbacks, the first marks the ad as shown and runs a transition to the ad
     * container scene, the second hides the ad and the third reports a click. Any exception thrown
     * while loading also hides the ad.
     */
    private fun loadFenvoVoMediaView() {
        try {
            fenvoVoManager.loadFenvoVoMediaView(1, binding.containerBizBoardAd, {
                dispatchingViewModel.showFenvoVo(true)
                TransitionManager.go(Scene(binding.containerAd))
            }, {
                updateFenvoVoVisibility()
            }, {
                dispatchingViewModel.clickFenvoVo()
            })
        } catch (e: Exception) {
            updateFenvoVoVisibility()
        }
    }

    /**
     * Returns null if the intent, the bundle or the call parcelable is missing.
     */
    private fun getWheelCallFromIntent(): WheelCall? =
        requireActivity().intent?.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)
            ?.getParcelable(WheelBaseActivity.KEY_CALL)

    private fun disableMapGestures() {
        mapController.setGesturesEnabled(false)
    }

    /**
     * Initialises the ad controller with the client configured for the dispatching service key
     * before loading the media view.
     */
    private fun initFenvoVo3() {
        fenvoVoManager.initFenvoVo(
            this,
            fenvoVoSettings.fenvoVoAdClient.getValue(ServiceKey.WHEEL_DISPATCHING),
        )
        loadFenvoVoMediaView()
        // Runs once the view lifecycle is resumed, then waits 20 ms before hiding the banner ads
        // in the shared BannerViewModel.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(20)
            adsViewModel.setAdsVisible(false)
        }
    }

    private fun updateFenvoVoVisibility() {
        // Ad callbacks can arrive after the fragment is destroyed, so in that state the view model
        // is left untouched.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        dispatchingViewModel.showFenvoVo(false)
    }

    override val screenName: String get() = "대리_호출중"

    /**
     * Screen tracking is reported only for the TIARA screen type.
     */
    override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)

    companion object {
        // The tag is shared by the add in showRetryCallFragment and the lookup in
        // dismissRetryCallFragment.
        const val FRAGMENT_TAG_FARE_TYPE_NEW = "new_retry_call"
    }
}
