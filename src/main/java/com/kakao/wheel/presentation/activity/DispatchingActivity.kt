/*
 * Drives the screen shown while a wheel call waits for dispatch. It binds a DispatchingViewModel
 * and a CallSummaryViewModel to the layout and passes lifecycle events to the dispatching view
 * model. It reacts to that view model's events with toasts, cancel and retry dialogs, a retry fare
 * fragment, a static map of the pickup point and an ad view. onActivityCreate sets up the binding,
 * initializes both view models from currentCall, then attaches observers and builds the views.
 * Dialog references are kept in fields so later events, onPause and onDestroy can dismiss them,
 * and a ripple drawable replaces the Lottie loading animation when it fails to load.
 */
package com.kakao.wheel.presentation.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.Scene
import androidx.transition.TransitionManager
import base.ui.widget.MarkerImageMaker
import com.google.android.material.bottomsheet.BottomSheetDialog
import ads.fenvovo.FenvoVoController
import app.config.ServerUrls
import app.config.ServiceKey
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.util2.dpToPx
import app.util.toMaterialContext
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import app.ui.util.format
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelServiceItem
import com.kakao.wheel.domain.model.api.getAiFare
import com.kakao.wheel.domain.model.api.isOnDemandFromReservation
import com.kakao.wheel.domain.model.api.toServiceType
import app.ui.MapImageLoader
import app.koin.KoinManager
import com.kakao.wheel.databinding.ActivityDispatchingBinding
import com.kakao.wheel.databinding.DialogDispatchingRetryBinding
import app.extension.handleRetryCallApiException
import app.wheel.call.CallSummaryViewModel
import app.wheel.call.DispatchingViewModel
import wheel.call.cache.CallPrefs
import com.kakao.wheel.ui.BaseCallFlowActivity
import com.kakao.wheel.presentation.fragment.NewRetryCallFragment
import com.kakao.wheel.vertical.plugin.WheelPlugin
import com.kakao.wheel.ui.base.WheelBaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ripple.RippleDrawable
import app.ui.util.toast

class DispatchingActivity : BaseCallFlowActivity() {

    companion object {
        const val FRAGMENT_TAG_FARE_TYPE_NEW = "new_retry_call"
        const val KEY_IS_JUST_CALLED = "key_is_just_called"

        /**
         * Packs the call and the flag into a nested Bundle stored under
         * WheelBaseActivity.KEY_BUNDLE; onActivityCreate reads the flag back from that same nested
         * bundle, so both keys must be written there rather than as top-level extras.
         */
        fun newIntent(context: Context, call: WheelCall?, isJustCalled: Boolean): Intent {
            val intent = Intent(context, DispatchingActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(WheelBaseActivity.KEY_CALL, call)
            bundle.putBoolean(KEY_IS_JUST_CALLED, isJustCalled)
            intent.putExtra(WheelBaseActivity.KEY_BUNDLE, bundle)
            return intent
        }
    }

    private val dispatchingViewModel: DispatchingViewModel by viewModel()

    private val callSummaryViewModel: CallSummaryViewModel by viewModel()

    private val fenvoVoConfig: ServerUrls by inject()
    private val fenvoVoClient: FenvoVoController by inject()
    // The static map loader belongs to the host app's Koin, not the wheel container.
    private val staticMapImageLoader: MapImageLoader by lazy { KoinManager.koin.get<MapImageLoader>() }

    /**
     * Stays null unless the Lottie loading animation fails, so startRippleAnimation and
     * stopRippleAnimation do nothing until createRipple has run.
     */
    private var ripple: RippleDrawable? = null
    private var rotateAnimation : Animation? = null
    /**
     * Lazy so the same inflated binding is shared by onActivityCreate, the observers and the
     * cleanup in onDestroy.
     */
    private val binding : ActivityDispatchingBinding by lazy { ActivityDispatchingBinding.inflate(layoutInflater, null, true) }

    // 예약콜이 실시간 호출로 전환된 경우 콜마다 한 번만 안내 다이얼로그를 3초간 띄운다.
    private fun showReserveToOnDemandDialog(call: WheelCall) {
        // CallPrefs keeps one entry per call id, so the dialog appears at most once for a call
        // even across activity restarts.
        if (CallPrefs.showReserveToOnDemand.containsKey(call.id)) return
        if (call.isOnDemandFromReservation()) {
            lifecycleScope.launch {
                // Drops any dialog still open from an earlier run before the new one replaces the
                // field.
                reserveToOnDemandDialog?.dismissSafely()
                reserveToOnDemandDialog = standardDialog(this@DispatchingActivity) {
                    customView(R.layout.wheel_dialog_reserve_to_ondemand)
                }
                reserveToOnDemandDialog?.showSafely()

                // Recorded right after showing and before the delay, so the call counts as
                // notified even if the coroutine is cancelled while the dialog is up.
                CallPrefs.putShowReserveToOnDemand(call.id, true)
                // Runs in lifecycleScope, so the timed dismissal does not run once the activity is
                // destroyed; onPause also dismisses the dialog early.
                delay(3000)
                reserveToOnDemandDialog?.dismissSafely()
            }
        }
    }

    private var reserveToOnDemandDialog: Dialog? = null

    /**
     * Does nothing when the item has no retry popup info or its service type does not map to a
     * ServiceType. It also returns before building the dialog when the matching estimation or its
     * fareInfo is missing, and in that case the previous popup has still been dismissed.
     */
    private fun showRetryServicePopup(wheelServiceItem: WheelServiceItem) {
        val retryPopupInfo = wheelServiceItem.retryServicePopupInfo
        if(retryPopupInfo != null) {
            retryRecommendFareTypeDialog?.dismissSafely()
            val dialog = BottomSheetDialog(this, R.style.Theme_Dialog)
            val root =
                dialog.context.toMaterialContext().let {
                    DialogDispatchingRetryBinding.inflate(
                        LayoutInflater.from(it)
                    )
                }

            // These returns are non-local because let and with are inline: they leave
            // showRetryServicePopup itself, so setContentView and showSafely are skipped.
            retryPopupInfo.serviceType?.toServiceType()?.let {
                // Picks the service item whose serviceType string equals the recommended type's
                // value; with no match estimation is null and the fare line below ends the
                // function.
                val estimation = when(it) {
                    ServiceType.STANDARD -> wheelServiceItem.serviceItems.find { item -> item.serviceType == ServiceType.STANDARD.value }
                    ServiceType.ECONOMY -> wheelServiceItem.serviceItems.find { item -> item.serviceType == ServiceType.ECONOMY.value }
                    ServiceType.PREMIUM -> wheelServiceItem.serviceItems.find { item -> item.serviceType == ServiceType.PREMIUM.value }
                }

                with(root) {
                    recommendTitle.text = retryPopupInfo.title
                    recommendMessage.text = retryPopupInfo.content

                    fareTypeIcon.setImageResource(when (it) {
                        ServiceType.STANDARD -> R.drawable.ic_40_item_standard
                        ServiceType.ECONOMY -> R.drawable.ic_40_item_economy
                        ServiceType.PREMIUM -> R.drawable.ic_40_item_premium
                    })

                    fareTypeTitle.text = format(
                        R.string.wheel_retry_service_type,
                        WheelPlugin.applicationContext,
                        "service" to getString(when (it) {
                            ServiceType.STANDARD -> R.string.wheel_call_standard_title
                            ServiceType.ECONOMY -> R.string.wheel_call_economy_title
                            ServiceType.PREMIUM -> R.string.wheel_call_premium_title
                        })
                    )

                    // For STANDARD the text is the one-minute wait notice, a bullet, then the won
                    // price; for ECONOMY and PREMIUM it is only the won price, both built from
                    // getAiFare on the matched estimation.
                    fareTypeMessage.text = when (it) {
                        ServiceType.STANDARD -> "${getString(R.string.wheel_retry_need_1_min)} ${getString(R.string.bullet)} ${format(
                            R.string.base_format_won_price,
                            WheelPlugin.applicationContext,
                            "fare" to ((estimation?.fareInfo ?: return).getAiFare().toMoneyFormatString()
                            )
                        )}"
                        else -> format(
                            R.string.base_format_won_price,
                            WheelPlugin.applicationContext,
                            "fare" to ((estimation?.fareInfo ?: return).getAiFare().toMoneyFormatString()
                            )
                        )
                    }

                    close.onClick {
                        // Tells the view model the recommendation was declined before closing the
                        // sheet.
                        dispatchingViewModel.closeRetryService()
                        retryRecommendFareTypeDialog?.dismissSafely()
                    }

                    retryRecommendFareTypeButton.onClick {
                        // With no matching estimation the click is ignored and the sheet stays
                        // open.
                        dispatchingViewModel.retryCallWithRecommendFareType(estimation ?: return@onClick, upCallType = DispatchingViewModel.UpCallType.StandardDialog)
                        retryRecommendFareTypeDialog?.dismissSafely()
                    }
                }

                dialog.setContentView(root.root)
                // Kept in the field so a newer popup, onPause or the close buttons can dismiss it.
                retryRecommendFareTypeDialog = dialog
                dialog.showSafely()
            }
        }
    }

    private var retryRecommendFareTypeDialog: Dialog? = null

    private fun startRippleAnimation() {
        ripple?.start()
    }

    private fun stopRippleAnimation() {
        ripple?.stop()
    }

    private fun observeViewModel(viewModel: DispatchingViewModel) {
        viewModel.showToast.observe(this) { toast(it) }
        viewModel.showToastString.observe(this) { toast(it) }
        viewModel.showCancelDialog.observe(this) { showCancelDialog(it.callId) }
        viewModel.startRippleAnimation.observe(this) { startRippleAnimation() }
        viewModel.stopRippleAnimation.observe(this) { stopRippleAnimation() }
        viewModel.dismissAllDialog.observe(this) { dismissCancelDialog() }
        viewModel.goToWheelHome.observe(this) { goToWheelHome() }
        // Each handler runs on the activity's lifecycle, so events are only delivered while the
        // activity is active for that owner.
        viewModel.goToPageWithCallStatus.observe(this, ::goToPageWithCallStatus)
        viewModel.handleCallApiBadRequest.observe(this) { error ->
            handleRetryCallApiException(error) { message, shouldFinish ->
                showErrorDialog(message, shouldFinish)
            }
        }
        viewModel.loadMapImage.observe(this, ::loadMapImage)
        viewModel.showNewRetryDialog.observe(this) {
            showRetryCallFragment(it.call, it.estimation, it.recommendFare, it.uuid)
        }
        // Only a true value is acted on; it updates the tip with the first flag set and the other
        // two cleared.
        viewModel.showRetryButton.observe(this, { show ->
            if(show) {
                viewModel.updateTip(show, false, false)
            }
        })
        // Keeps the activity's currentCall in step with the call the view model is tracking.
        viewModel.updateCurrentCall.observe(this) { currentCall = it }
        // When the dispatch tip is hidden, puts the preloaded rotate animation back on the loading
        // icon; if loadRotateAnimation has not run yet nothing happens.
        viewModel.showDispatchTip.observe(this, { show ->
            if(!show && rotateAnimation != null) {
                binding.loadingIcon.animation = rotateAnimation
            }
        })
        viewModel.showRetryServicePopup.observe(this, ::showRetryServicePopup)
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        // Variables are assigned before setContentView so the layout's bindings see both view
        // models from the first frame.
        with(binding) {
            lifecycleOwner = this@DispatchingActivity
            callSummaryVM = callSummaryViewModel
            dispatchingVM = dispatchingViewModel
        }
        setContentView(binding.root)
        val bundle = intent.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)
        // Defaults to false when the nested bundle is missing.
        val isJustCalled = bundle?.getBoolean(KEY_IS_JUST_CALLED) ?: false
        // When currentCall is null, the view models are not initialized and no reserve notice is
        // shown, but observers and views are still set up.
        currentCall?.let {
            dispatchingViewModel.init(it)
            callSummaryViewModel.updateCallSummary(it)
            showReserveToOnDemandDialog(it)
        }
        observeViewModel(dispatchingViewModel)
        initView()
    }

    /**
     * Lottie setup comes before the rotate animation and marker so a load failure can create the
     * ripple; any retry fragment already registered under the tag is removed before new ones are
     * added.
     */
    private fun initView() {
        setupLottie()
        loadRotateAnimation()
        dismissRetryCallFragment()
        addStartMarker()
        initFenvoVo()
    }

    override fun onDestroy() {
        // Clears the icon animation and notifies the view model before the base class tears down
        // the activity.
        clearLoadingAnimation()
        dispatchingViewModel.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        dispatchingViewModel.onResume()
    }

    override fun onPause() {
        dispatchingViewModel.onPause()
        // Both dialogs are closed on pause so neither stays on screen over another activity.
        retryRecommendFareTypeDialog?.dismissSafely()
        reserveToOnDemandDialog?.dismissSafely()
        super.onPause()
    }

    private fun clearLoadingAnimation() {
        binding.loadingIcon.clearAnimation()
    }
    private fun dismissCancelDialog() {
        cancelDialog?.dismissSafely()
    }

    private fun dismissRetryCallFragment() {
        (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_FARE_TYPE_NEW) as NewRetryCallFragment?)?.dismissSafely()
    }

    private fun initFenvoVo() {
        // The ad client value is looked up under the WHEEL_DISPATCHING service key, and loading
        // starts only after that initialization.
        fenvoVoClient.initFenvoVo(this@DispatchingActivity, fenvoVoConfig.fenvoVoAdClient.getValue(ServiceKey.WHEEL_DISPATCHING))
        loadFenvoVo()
    }

    private fun addStartMarker() {
        // Wrap-content parameters with centre gravity keep the marker view centred in the pin
        // container.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
        val markerImageMaker = MarkerImageMaker(this)

        val startMarker = markerImageMaker.getStartMarkerView()
        binding.startLocationPin.addView(startMarker, layoutParams)
    }

    private fun loadRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.wheel_anim_rotate)
    }

    private fun loadFenvoVo() {
        // The first callback runs when the media view loads: it tells the view model to show the
        // ad and runs a transition to the ad container's scene. Load errors go to
        // onFenvoVoMediaError and clicks are reported to the view model.
        fenvoVoClient.loadFenvoVoMediaView(
            1,
            binding.containerBizBoardAd,
            {
                dispatchingViewModel.showFenvoVo(true)
                TransitionManager.go(Scene(binding.containerAd))
            },
            ::onFenvoVoMediaError,
            { dispatchingViewModel.clickFenvoVo() }
        )
    }

    private fun createRipple() {
        // The drawable is built once per load failure and attached to the ripple image view;
        // starting and stopping are then driven by view model events.
        ripple = RippleDrawable(
            this,
            RippleDrawable.Radius.BIG_RADIUS,
            10000f,
            98784106549,
            Paint.Style.STROKE,
            5f,
            ContextCompat.getColor(this, R.color.primary2),
            1000,
            3
        ).also {
            binding.ripple.setImageDrawable(it)
        }
    }

    private fun setupLottie() = with (binding) {
        loadingAnimation.run {
            // 로딩 애니메이션을 불러오지 못하면 리플 애니메이션으로 대신한다.
            setFailureListener {
                createRipple()
            }
            setAnimation("wheel_img_loading.json")
        }

        calculatingFareAnimation.run {
            // If the fare animation cannot load, its view is hidden instead of being replaced.
            setFailureListener {
                visibility = View.GONE
            }
            setAnimation("wheel_img_payprogress.json")
        }
    }

    private fun loadMapImage(call: WheelCall) {
        // The image is centred on the call's origin, sized to the full screen width in pixels and
        // 160 dp tall after dpToPx converts it.
        staticMapImageLoader.load(
            binding.map,
            call.origin.lat,
            call.origin.lng,
            resources.displayMetrics.widthPixels,
            dpToPx(160)
        )
    }

    private fun onFenvoVoMediaError(errorCode: Int) {
        // The error code is not used; the callback is dropped once the activity is destroyed so
        // the view model is not updated afterwards.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        dispatchingViewModel.showFenvoVo(false)
    }

    private var cancelDialog: Dialog? = null
    private fun showCancelDialog(callId: String?) {
        // Without a call id there is nothing to cancel, so the user is sent home instead of seeing
        // a dialog.
        if(callId == null) {
            gotoHome()
            return
        }
        cancelDialog = standardDialog(this) {
            title(R.string.wheel_report_call_cancel_title)
            message(R.string.wheel_dispatch_call_cancel_msg_new)
            icon(ImageSource.IconStyle.WarningIcon)
            negativeButton {
                text(R.string.base_no)
                // Clearing the field on either button means dismissCancelDialog later has nothing
                // to close.
                onClick {
                    dispatchingViewModel.sendClickCancelCallEvent(false)
                    cancelDialog = null
                }
            }
            positiveButton {
                text(R.string.wheel_call_cancel_do_cancel)
                destructive(true)
                onClick {
                    // The call is cancelled before the analytics event, so the event reflects a
                    // cancel that was actually requested.
                    dispatchingViewModel.cancelCall(callId)
                    dispatchingViewModel.sendClickCancelCallEvent(true)
                    cancelDialog = null
                }
            }
            cancelable(true)
        }?.also {
            // Because the dialog is cancelable, back presses and outside taps are reported as a
            // declined cancel, the same as the negative button.
            it.setOnCancelListener {
                dispatchingViewModel.sendClickCancelCallEvent(false)
            }
        }
        cancelDialog?.showSafely()
    }

    fun showRetryCallFragment(call: WheelCall, estimation: FareInfo, recommendFare: Int, uuid: String?) {
        // Removing any earlier fragment first keeps at most one retry fragment under the tag.
        dismissRetryCallFragment()
        val fragment = NewRetryCallFragment.newInstance(call, estimation, recommendFare, uuid)
        fragment.setOnCallListener(object : NewRetryCallFragment.OnCallListener {
            override fun onCall(type: WheelCall.FareType?, fare: Int, uuid: String?, retryType: WheelCall.RetryType) {
            /* NOTE: 콜 재시도 선택 다이얼로그 닫기*/
            fragment.dismissSafely()
            // A fare is sent only for the FIXED fare type; any other or null type sends null,
            // letting the view model choose the fare.
            dispatchingViewModel.cancelAndRetryCall(
                if (type == WheelCall.FareType.FIXED) fare else null,
                uuid,
                retryType,
                upCallType = DispatchingViewModel.UpCallType.Custom
            )
            dispatchingViewModel.makeTitlesScheduler()
            dispatchingViewModel.sendRetryWithOtherFareEvent(fare, retryType)
            }
        })
        // Checked after the listener is set so no fragment is added while the activity is
        // finishing; commitAllowingStateLoss lets the add happen even after state has been saved.
        if (isFinishing) return
        supportFragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG_FARE_TYPE_NEW)
            .commitAllowingStateLoss()
    }
}
