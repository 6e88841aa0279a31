package com.kakao.taxi.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import bindings.ToolbarEvents
import colors.ColorResources
import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.TaxiCall
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import di.KoinOwner
import display.DisplayUtils
import maps.build
import menus.MenuResources
import navigation.HomeNavigator
import strings.StringResources
import text.StringFormatter
import tracking.PageViewTrackable
import tracking.ScreenType

class RidingActivity : CallStatusActivity(), KoinOwner, PageViewTrackable {

    private var originMarker: InfoWindow? = null

    private var destinationMarker: InfoWindow? = null

    private var bannerVisible = false

    internal var adVisible = false

    private var mapPaddingTop = 0

    internal var isReservation = false

    internal var hasLocalAdSlot = false

    internal var bookingMode = false

    private var kakaoMap: KakaoMap? = null

    private val screenNameLazy: Lazy<String>

    private var lastStatusIndex = 0

    companion object {
        @JvmStatic
        fun newIntent(context: Context, call: TaxiCall): Intent {
            // The call travels under the "call" extra, so TaxiCall must suit this putExtra
            // overload as Parcelable or Serializable.
            return Intent(context, RidingActivity::class.java).putExtra("call", call)
        }
    }

    /**
     * Shows a surge label when the multiplier is above 1 and a discount label when it is between 0
     * and 1. Exactly 1, zero or negative leaves both views hidden.
     */
    fun setAppMeterSurge(appMeterSurge: Double) {
        // Hide both views first so a value that no longer qualifies clears a label shown by an
        // earlier call.
        viewBinding.appMeterInfoTextview.visibility = View.GONE
        viewBinding.appMeterReservationSpace.visibility = View.GONE
        
        if (appMeterSurge > 1) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterReservationSpace.visibility = if (bookingMode) View.VISIBLE else View.GONE
            viewBinding.appMeterInfoTextview.setTextColor(ContextCompat.getColor(this, ColorResources.b2))

            val format = if (bookingMode) {
                // The multiplier is shown as Double.toString(), so 1.5 appears as "1.5".
                StringFormatter.format(StringResources.base_peak_format, this, "peak" to appMeterSurge.toString())
            } else {
                StringFormatter.format(StringResources.taxi_riding_venti_appmeter_surge, this,
                    "multiple" to appMeterSurge.toString())
            }
            viewBinding.appMeterInfoTextview.text = format
            
        } else if (appMeterSurge > 0 && appMeterSurge < 1) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterReservationSpace.visibility = if (bookingMode) View.VISIBLE else View.GONE
            viewBinding.appMeterInfoTextview.setTextColor(ContextCompat.getColor(this, ColorResources.p2))
            
            // Discount percent is truncated, not rounded: 0.8 gives (0.2 * 100).toInt() = 20, and
            // 0.755 gives 24.
            val discount = ((1 - appMeterSurge).toFloat() * 100).toInt()
            viewBinding.appMeterInfoTextview.text =
                StringFormatter.format(StringResources.taxi_riding_venti_appmeter_discount, this,
                    "rate" to discount,
                )
        }
    }

    private fun loadAdPoiMarker(
        adsPoiData: AdsPoiData,
    ) {
        // Skip the image request once the activity is destroyed, since the callbacks add markers
        // to this activity's map.
        if (isDestroyed) return

        Picasso.get().load(adsPoiData.markerImageUrl)
                .resize(
                        DisplayUtils.dpToPx(this, 48),
                        DisplayUtils.dpToPx(this, 60)
                )
                .into(object : Target {
                    // A null bitmap or a failed load falls back to waypoint markers, so the map
                    // still gets markers without the ad image.
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        if (bitmap != null) {
                            addAdPoiMarker(bitmap, adsPoiData)
                        } else {
                            addWaypointMarkers()
                        }
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        addWaypointMarkers()
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                })
    }

    override fun getScreenName(): String {
        return screenNameLazy.value
    }

    override fun getSectionName(): String {
        // PET ride items report a different section name from every other call.
        return if (getCurrentCall()?.rideItem?.rideItemType == "PET") "\uD3AB" else "\uD0DD\uC2DC"
    }

    override fun getSupportingScreenTypes(): Set<ScreenType> {
        return setOf(ScreenType.TIARA)
    }

    fun updateCamera() {
        if (!isMapReady()) return
        // Both markers are needed as fit targets, so nothing moves until they exist.
        if (originMarker == null || destinationMarker == null) return

        val currentCall = getCurrentCall()
        val isGongnal = currentCall?.isBizCall ?: false

        // 카메라 원위치
        kakaoMap?.apply {
            // Reset rotation and tilt so the fits below work on a flat, unrotated view.
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(cameraPosition)
                    .setRotationAngle(0.0)
                    .setTiltAngle(0.0)
                    .build())
            moveCamera(cameraUpdate)
        }

        val baseMapPadding = 0

        // Header padding is 72dp with a local ad slot on a non-biz call, 0 for a non-biz call that
        // is neither a reservation nor has an ad slot, and 44dp otherwise. A visible banner adds
        // 72dp + 10dp. For example, a reservation with a banner gives 44 + 72 + 10 = 126dp, each
        // term converted to px separately.
        val mapHeaderPadding = when {
            (!isReservation || hasLocalAdSlot) && !isGongnal -> {
                if (hasLocalAdSlot)
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            72f,
                            resources.displayMetrics)
                            .toInt()
                else 0
            }
            else -> {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics)
                        .toInt()
            }

        } + if (bannerVisible) (
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics).toInt() +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()) else 0

        // 맵 모듈 전체 상단 패딩
        mapPaddingTop = baseMapPadding + mapHeaderPadding
        kakaoMap?.apply {
            setPadding(0, mapPaddingTop, 0, 0)
        }

        kakaoMap?.moveCamera(CameraUpdateFactory.tiltTo(0.0))  //맵틸트 제거
        kakaoMap?.moveCamera(CameraUpdateFactory.rotateTo(0.0)) //맵회전 제거

        // 맵 모듈 전체 상단 패딩
        mapPaddingTop =
                baseMapPadding +
                when {
                    (!isReservation || hasLocalAdSlot) && !isGongnal -> {
                        if (hasLocalAdSlot)
                                TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                72f,
                                resources.displayMetrics)
                                .toInt()
                        else 0
                    }
                    else -> {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics).toInt()
                    }
                } + if (bannerVisible) (
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics).toInt() +
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()) else 0
        
        kakaoMap?.apply {
            setPadding(0, mapPaddingTop, 0, 0)
        }

        // An ad layout fits the taxi, the reservation route points and the destination. It runs
        // once, because adVisible is cleared afterwards and later calls take the
        // origin/destination fit below.
        if (adVisible) {
            kakaoMap?.takeIf {
                viewModel.taxiPosition != null
            }?.apply {
                // Step down from the maximum zoom level while canShowMapPoints still returns true
                var zoomLevel = maxZoomLevel
                // Stops at the first level where canShowMapPoints is false. With the banner
                // visible it steps back up one level. If the level ends at 0 or below,
                // lastStatusIndex is used as the fit's zoom instead.
                for (i in zoomLevel downTo 1) {
                    if (canShowMapPoints(
                            zoomLevel,
                            listOf(
                                    viewModel.taxiPosition,
                                    LatLng.from(
                                    getCurrentCall()?.destination?.latitude ?: 0.0,
                                        getCurrentCall()?.destination?.longitude ?: 0.0))
                                .toTypedArray()))
                        zoomLevel--
                    else {
                        if (bannerVisible) zoomLevel++
                        break
                    }
                }

                // Route points with a null lat or lng become 0.0. Marker positions that are null
                // are still added to the list.
                val markers = mutableListOf<LatLng?>()
                getCurrentCall()?.reservation?.routes?.let {
                    it.forEach { route ->
                        markers.add(
                            LatLng.from(
                            route.lat ?: 0.0,
                                route.lng ?: 0.0))
                    }
                }
                markers.add(destinationMarker?.position)
                markers.add(viewModel.taxiMarker?.position)

                animateCamera(
                    CameraUpdateFactory.fitMapPoints(
                        markers.toTypedArray(),
                        DisplayUtils.dpToPx(this@RidingActivity, 100),
                        if (zoomLevel > 0) zoomLevel else lastStatusIndex),
                    CameraAnimation.from(200))
            }

            adVisible = false
        } else if (originMarker?.position?.latitude != destinationMarker?.position?.latitude &&
            originMarker?.position?.latitude != destinationMarker?.position?.latitude) {
            kakaoMap?.moveCamera(
                CameraUpdateFactory.fitMapPoints(
                    arrayOf(originMarker?.position, destinationMarker?.position),
                    200))
        }

        // The map is revealed 100 ms later on the main thread, after the camera calls above have
        // been issued.
        if (viewBinding.mapview.visibility == View.INVISIBLE) {
            Handler(Looper.getMainLooper())
                .postDelayed({ viewBinding.mapview.visibility = View.VISIBLE }, 100L)
        }
    }

    /**
     * The subscription result is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    fun initToolbar(call: TaxiCall) {
        val navigationObservable = ToolbarEvents.navigationClicks(viewBinding.toolbar)
        navigationObservable.subscribe { HomeNavigator.finishVertical(this) }

        viewBinding.toolbar.inflateMenu(MenuResources.taxi_menu_riding)
        viewBinding.toolbar.setOnMenuItemClickListener {
            handleMenuItem(this, call, it)
        }
    }

    private fun sendSms(message: String) {
        // Opens the messaging app addressed to a fixed number with the body prefilled. The user
        // still has to send it.
        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:112")).apply {
            putExtra("sms_body", message)
        }
        startActivity(smsIntent)
    }

    /**
     * Back leaves through the same finishVertical exit as the toolbar navigation button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        HomeNavigator.finishVertical(this)
    }
}
