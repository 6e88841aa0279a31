package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.riding.RidingViewModel

import analytics.TiaraTracker
import async.Disposable
import coupon.UseCodeHelper
import di.KoinOwner
import dialogs.dialog
import ext.dismissSafely
import ext.setThrottledOnClickListener
import ext.showSafely
import menu.LayoutIds
import navigation.generateTargetIntent
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.ReportItemViewModel
import res.StringResources
import timber.log.Timber
import tooltip.TooltipCloseStore
import tooltip.TooltipShowStore
import tracking.PageViewTrackable
import tracking.TiaraEvent
import util.ToastUtil

class RidingActivity : CallStatusActivity(), KoinOwner, PageViewTrackable {
    internal var disposable: Disposable? = null
    internal var isInitialized = false
    private var statuses: MutableList<String> = mutableListOf()

    private val binding by lazy {
        RidingBinding.inflate(layoutInflater)
    }

    private var isRefreshing = false
    private val reportItemViewModel by viewModel<ReportItemViewModel>()
    private val viewModel by viewModel<RidingViewModel>()
    internal var isReady = false
    private val intentLauncher: ActivityResultLauncher<Intent>

    private fun initObserver() {
        with(viewModel) {
            taxiCommissionItem.observe(this@RidingActivity) { multiPlatformCommissionItem ->
                multiPlatformCommissionItem?.let {
                    // A null emission is ignored, leaving the previous commission item on the
                    // call.
                    this@RidingActivity.currentCall?.rideItem?.multiPlatformCommissionItem = it
                }
            }

            gotoTaxiHome.observe(this@RidingActivity) {
                goToTAXIHome(isRideDetail = it, isDefaultAdEnabled = isDefaultAdEnabled())
            }

            startActivityCommand.observe(this@RidingActivity) { intent ->
                startActivity(intent)
            }

            loadBannerCommand.observe(this@RidingActivity) {
                showLocalAd(it)
            }

            loadBannerNonGateException.observe(this@RidingActivity) {
                updateAdVisibility(true, false, true)
            }

            showProgressCommand.observe(this@RidingActivity) { isActive ->
                if (isActive) {
                    dialog.showSafely()
                } else {
                    dialog.dismissSafely()
                }
            }

            updateCouponViewCommand.observe(this@RidingActivity) {
                updateCouponArea(it)
            }

            onClickCouponChangeCommand.observe(this@RidingActivity) {
                changeCoupon(it)
            }

            showChangeCouponErrorDialogCommand.observe(this@RidingActivity) {
                showCouponUnavailableDialog()
            }

            refreshUICommand.observe(this@RidingActivity) {
                updateCallInfo(it)
            }

            addPolyLineCommand.observe(this@RidingActivity) {
                redrawRoute(it)
            }

            updateTaxiMarkerCommand.observe(this@RidingActivity) {
                updateTaxiMarker()
            }

            setRemainingTimeCommand.observe(this@RidingActivity) {
                updateRemainingTime()
            }

            makeReassuringMessageCommand.observe(this@RidingActivity) {
                shareSafeMessage(it)
            }

            onGoingListSizeCommend.observe(this@RidingActivity) {
                checkBusinessCallReady(it)
            }

            emergencyLiveData.observe(this@RidingActivity) { taxiEmergency ->
                reportItemViewModel.setItems(taxiEmergency.types.toMutableList())
                // The visibility flag matches case-insensitively, so "show" or "Show" also counts.
                // Report items are set above whether or not it matches.
                if ("SHOW".equals(taxiEmergency.visible, true)) {
                    // Titles are added only while the list holds two or fewer, so it never grows
                    // past three entries. Repeated titles are kept, and each SHOW emission adds
                    // one.
                    if (statuses.size <= 2) {
                        statuses.add(taxiEmergency.title)
                    }
                }
            }

            emergencyReportDoneCommand.observe(this@RidingActivity) {
            }

            emergencyMessageLiveData.observe(this@RidingActivity) {
                showEmergencyMessage(it)
            }

            readyToConnectAndUseKakaoPay.observe(this@RidingActivity) {
            }

            createdIntent.observe(this@RidingActivity) {
                // Null intents are skipped, and the result is delivered to intentLauncher.
                it?.let { intentLauncher.launch(it) }
            }


            isKakaoPayConnected.observe(this@RidingActivity) {
                if (it) {
                    val tiaraEvent = TiaraEvent.TiaraEventBuilder(screenName + "_카드등록완료", section = "택시")
                    TiaraTracker.addNewTiaraEvent(tiaraEvent)
                    binding.suggestPayDetailArea.isGone = true
                    binding.suggestPayRegistArea.isGone = false

                    // Margins are given in dp and converted to pixels for this screen. For
                    // example, at density 2.0, 74dp becomes 148px; toInt truncates fractions. The
                    // bottom margin is reset to zero.
                    val lp = binding.taxiRidingLocalAd.layoutParams as ConstraintLayout.LayoutParams
                    lp.setMargins(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74f, resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt(),
                        0
                    )
                    // The params are assigned back so the changed margins take effect in layout.
                    binding.taxiRidingLocalAd.layoutParams = lp

                    ToastUtil.toast(this@RidingActivity, StringResources.taxi_pay_connect_success_message)
                }
            }

            payError.observe(this@RidingActivity) {
                // Only the missing-app error opens a dialog. Other pay errors are ignored here.
                if (it is KakaoPayIntentGenerator.TalkNotInstalledException) {
                    dialog(UpdateDialogSetup(this@RidingActivity))
                }
            }


            promotionBannerTokenInfo.observe(this@RidingActivity) { promotionBannerTokenInfo ->
                with(promotionBannerTokenInfo) {
                    // Any failure while building or starting the target intent is logged and
                    // swallowed, so a bad banner target does not crash the ride screen.
                    try {
                        startActivity(
                            first.generateTargetIntent(
                                this@RidingActivity,
                                second
                            )
                        )
                    } catch (e : Throwable) {
                        Timber.w(e)
                    }
                }
            }


            currentCall.observe(this@RidingActivity) {
                // The activity keeps its own copy of the call. It is read by the commission
                // observer, the coupon refresh and the report menu, which all do nothing while it
                // is null.
                this@RidingActivity.currentCall = it
            }

            changeCouponFinish.observe(this@RidingActivity) {
                if (it) {
                    // After a coupon change, the call is fetched again by id so the screen
                    // reflects the new coupon.
                    this@RidingActivity.currentCall?.let { call -> viewModel.getCallFromId(call.id) }
                }
            }

            adsPoiLiveData.observe(this@RidingActivity) {
                showAdsPoi(it)
            }

            adsPoiFail.observe(this@RidingActivity) {
                addWaypointMarkers()
            }


        }

    }

    private fun showGuideTooltip() {
        // Once the guide tooltip has been closed, the stored state keeps it hidden on later
        // visits.
        if (TooltipCloseStore.toolTipCloseState) {
            binding.stubRidingGuidehomeTooltip.root.isGone = true
        } else {
            binding.stubRidingGuidehomeTooltip.root.apply {
                setThrottledOnClickListener {
                    TooltipCloseStore.setTooltipCloseState(true)
                    binding.stubRidingGuidehomeTooltip.root.isGone = true
                }

                visibility = View.VISIBLE
            }
        }
        // This tooltip follows its own stored flag, independent of the guide tooltip.
        binding.reasurringMessageTooltipLayout.isVisible = TooltipShowStore.isShowTooltip
    }

    companion object {
        /**
         * The call is passed under the "call" extra key.
         */
        fun newIntent(context: Context, call: TaxiCall): Intent =
            Intent(context, RidingActivity::class.java).putExtra("call", call)

        private fun handleMenuItem(activity: RidingActivity, call: TaxiCall, item: MenuItem?): Boolean {
            // A repeated tap is consumed without acting on it.
            if (activity.checkDoubleTab()) {
                return true
            } else {
                when (item?.itemId) {
                    // The popup is shown only while a current call exists.
                    LayoutIds.btn_report -> activity.currentCall?.run {
                        activity.showPopupMenu(activity.statuses)
                    }

                    LayoutIds.btn_use -> UseCodeHelper.showUseCodeDialog(activity, call)
                }

                // The event is always reported as handled, even for item ids that match no branch.
                return true
            }
        }
    }
}
