package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.util.RidingCautionDialog
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.mapwidget.InfoWindow
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import qe.PolyUtil
import j60.LocalPaymentStore
import dv.TiaraEvent
import dv.PageViewTrackable
import z60.TiaraTracker
import xj0.Timber
import w50.ActivityRidingBinding
import hz.startAndAwait
import sx.setThrottledOnClickListener
import x50.KoinOwner

class RidingActivity :
    CallStatusActivity(),
    KoinOwner,
    PageViewTrackable {

    companion object {

        /**
         * TaxiCall must be a type that putExtra accepts, because it travels in the intent under
         * KEY_CALL.
         */
        fun newIntent(context: Context, call: TaxiCall): Intent = Intent(context, RidingActivity::class.java).putExtra(
            KEY_CALL,
            call,
        )
    }

    private var binding: ActivityRidingBinding? = null
    private var kakaoMap: KakaoMap? = null
    private var infoWindow: InfoWindow? = null
    private var adsFetchPending: Boolean = false
    private var cautionDialog: RidingCautionDialog? = null

    private var active = false

    var adVisible = false

    var isMarked = false

    private var adRetryCount = 0
    val ridingViewModel by viewModel<RidingViewModel>()
    private var lastStatusIndex = 0

    private fun initMap() {
        lifecycleScope.launch {
            val map = viewBinding.mapview.startAndAwait(
                object : KakaoMapReadyCallback() {
                    override fun onMapReady(kakaoMap: KakaoMap) {
                        // 준비된 지도는 startAndAwait 의 반환값으로 받는다
                    }
                },
            )
            Timber.d("onKakaoMapReady kakaoMap not null? $map")
            kakaoMap = map

            // 이름 충돌 해결 alias
            val activity = this@RidingActivity

            map.setVisible(true) // 지도 보이기
            map.setGestureEnable(GestureType.Rotate, true)
            map.setGestureEnable(GestureType.Pan, true)
            map.setGestureEnable(GestureType.Tilt, true)
            map.setOnCameraMoveStartListener { _, gesture ->
                activity.lastStatusIndex = map.zoomLevel
                if (gesture == GestureType.Pan) {
                    activity.togglePrepayDetail()
                }
            }
            map.setOnCameraMoveEndListener { _, cameraPosition, _ ->
                activity.lastStatusIndex = cameraPosition.zoomLevel
                // 카메라 이동이 완료되었을 때 광고 POI 노출 여부 결정
                val adsPoi = activity.ridingViewModel.adsPoiLiveData.value ?: return@setOnCameraMoveEndListener

                // The ad POI is only checked when adRetryCount is above zero, or when it is zero
                // and the ride's payment location is OFFLINE. Any other camera stop is ignored.
                if (!(activity.adRetryCount > 0 || (activity.adRetryCount == 0 && activity.getCurrentCall()?.rideItem?.paymentLocationType == RideItem.PaymentLocationType.OFFLINE))) {
                    return@setOnCameraMoveEndListener
                }

                val mapViewport = map.viewport
                // The top corners are moved down by adRetryCount screen pixels, so the tested area
                // shrinks from the top as the count grows. With a count of 0 it covers the full
                // viewport.
                val latLng1 = map.fromScreenPoint(mapViewport.left, mapViewport.top + activity.adRetryCount)
                val latLng2 = map.fromScreenPoint(mapViewport.right, mapViewport.top + activity.adRetryCount)
                val latLng3 = map.fromScreenPoint(mapViewport.left, mapViewport.bottom)
                val latLng4 = map.fromScreenPoint(mapViewport.right, mapViewport.bottom)

                // The corners are listed top-right, top-left, bottom-left, bottom-right, so the
                // polygon runs around the edge instead of crossing itself.
                val contains = PolyUtil.containsLocation(
                    adsPoi.lat,
                    adsPoi.lng,
                    listOf(
                        latLng2,
                        latLng1,
                        latLng3,
                        latLng4,
                    ).map { LatLng(it.latitude, it.longitude) },
                    true,
                )

                if (contains) {
                    // The active flag sends the exposure event once per activity instance, because
                    // nothing here resets it.
                    if (!activity.active) {
                        TiaraTracker.addNewTiaraEvent(
                            TiaraEvent.TiaraEventBuilder(
                                activity.getScreenName() + "_핀배너노출",
                                section = activity.getSectionName(),
                            ),
                        )
                        activity.active = true
                    }
                }
            }
            map.setOnInfoWindowClickListener { _, infoWindow, _ ->

                val adPoiData = activity.ridingViewModel.adsPoiLiveData.value
                val url = adPoiData?.landingUrl

                // Clicks only count on the ad window stored in infoWindow, and only when a landing
                // URL exists.
                if (infoWindow == activity.infoWindow && url != null) {
                    TiaraTracker.addNewTiaraEvent(
                        TiaraEvent.TiaraEventBuilder(
                            activity.getScreenName() + "_핀베너선택",
                            section = activity.getSectionName(),
                        ),
                    )
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.ridingViewModel.adsPoiLiveData.value?.landingUrl))
                    activity.startActivity(intent)
                }
            }
            // 지도 준비 후 대기 중인 광고 POI 요청
            if (adsFetchPending) {
                getCurrentCall()?.let {
                    ridingViewModel.getAdsPoi(it.id)
                    adsFetchPending = false
                }
            }

            refreshOverlays()
        }
        viewBinding.taxiLocationImageview.setThrottledOnClickListener {
            // A true result from checkDoubleTab skips the whole handler, including the tracking
            // event.
            if (checkDoubleTab()) return@setThrottledOnClickListener
            togglePrepayDetail()
            adVisible = true
            refreshOverlays()
            TiaraTracker.addNewTiaraEvent(
                TiaraEvent.TiaraEventBuilder(
                    getScreenName() + "_현위치",
                    section = getSectionName(),
                ),
            )
        }
    }

    private fun initAddMultiCall() {
        viewBinding.addMultiCall.setThrottledOnClickListener {
            observeMaxCount()
            TiaraTracker.addNewTiaraEvent(
                TiaraEvent.TiaraEventBuilder(
                    getScreenName() + "_멀티선택",
                    section = getSectionName(),
                ),
            )
        }
    }

    private fun updateRidingMenu(call: TaxiCall) {
        call.rideItem.isBizItem = call.bizGroup != null

        // Using run lets return@run skip the remaining caution checks while still updating the
        // toolbar menu below.
        run {
            if (call.rideItem.displayAttribute != null && call.rideItem.displayAttribute!!.noticeAvailable) {
                if (call.rideItem.isReservationItem) {
                    // Inside the reservation branch the first test is always false, so this only
                    // stops the checks when the popup is not enabled for this item and driver
                    // type.
                    if (!call.rideItem.isReservationItem || !LocalPaymentStore.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "")) {
                        LocalPaymentStore.setShowRidingCautionNoticePopup(call.id)
                        return@run
                    }
                }
                // Every path that skips the dialog marks the call id as shown, so later menu
                // updates stop at the early return in showCautionDialog.
                if (LocalPaymentStore.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "")) {
                    if (!LocalPaymentStore.getShowRidingCautionNoticePopup(call.id)) {
                        showCautionDialog(call, this)
                    } else if (call.rideItem.isReservationItem && LocalPaymentStore.getShowRidingCautionNoticePopup(call.id)) {
                        showCautionDialog(call, this)
                    } else {
                        LocalPaymentStore.setShowRidingCautionNoticePopup(call.id)
                    }
                } else {
                    LocalPaymentStore.setShowRidingCautionNoticePopup(call.id)
                }
            } else {
                LocalPaymentStore.setShowRidingCautionNoticePopup(call.id)
            }
        }
        val ridingMenu = viewBinding.toolbar.menu
        // Menu item 0 appears only for business calls with a non-empty useReason. A null bizGroup
        // hides it.
        ridingMenu[0].isVisible = call.bizGroup?.useReason?.isNotEmpty() == true
    }

    private fun showCautionDialog(call: TaxiCall, activity: RidingActivity) {
        // Once a call id is marked as shown, the dialog never opens again for that call.
        if (LocalPaymentStore.getShowRidingCautionNoticePopup(call.id)) {
            return
        }

        // One dialog is reused for the whole activity, built from the rideItem of the first call
        // that needs it.
        if (activity.cautionDialog == null) {
            activity.cautionDialog = RidingCautionDialog.newInstance(
                call.rideItem,
            )
        }
        // Checking isVisible avoids a second show. The call is marked as shown on dismiss, not
        // when the dialog opens.
        if (activity.cautionDialog?.isVisible == false) {
            activity.cautionDialog?.onDismissListener = {
                LocalPaymentStore.setShowRidingCautionNoticePopup(call.id)
            }

            activity.cautionDialog?.show(
                activity.supportFragmentManager,
                "TAG_RIDING_CAUTION_DIALOG",
            )
        }
    }

    private fun initKakaoPay() {
        ridingViewModel.initReadyToConnectAndUseKakaoPay()
    }
}
