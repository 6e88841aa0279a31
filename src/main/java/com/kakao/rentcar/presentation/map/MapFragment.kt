/*
 * Shows one location on a Kakao vector map, with a pin, a bottom panel of place name and address,
 * and a back button that finishes the activity. view() applies window insets and starts
 * MapController with the argument coordinates. The controller then calls back onKakaoMapReady,
 * where the marker, compass, panel texts, bottom padding and camera centre are set. Marker clicks
 * re-centre the camera, map errors show a toast and close the screen, and onResume reports map
 * exposure for active bookings.
 */
package com.kakao.rentcar.presentation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import app.concurrency.MapController
import app.databinding.PostbookingMapBinding
import app.resources6.DrawableResourceIds
import app.rx.toBitmap
import app.ui.util.getSystemBarAndImeInsets
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.vertical.VerticalTracking
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import kr.MapArgs
import sensor.showFallbackErrorToast

class MapFragment :
  BaseFragment(),
  MapController.MapEventListener {

  private var binding: PostbookingMapBinding by autoCleared()
  private val args: MapArgs by args()
  private val mapPresenter: MapController by lazy { MapController(this) }

  companion object {
    fun newInstance(args: MapArgs): MapFragment {
      return MapFragment().apply {
        arguments = args.asMavericksArgs()
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = PostbookingMapBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun view() {
    // The root's bottom padding absorbs the navigation bar and keyboard, while the top spacer is
    // sized to the status bar so content sits below it.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
      val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
      v.updatePadding(bottom = systemBarAndImeInsets.bottom)
      binding.viewTopInsets.updateLayoutParams {
        height = systemBarAndImeInsets.top
      }
      insets
    }

    mapPresenter.initialize(viewLifecycleOwner.lifecycleScope, binding.map, args.lat, args.lng)

    binding.buttonUp.setOnClickListener {
      activity?.finish()
    }
  }

  override fun observe() {
  }

  override fun onKakaoMapReady() {
    val labelOptions = LabelOptions.from(LatLng.from(args.lat, args.lng))

    // The pin drawable is drawn into a bitmap through a throwaway ImageView so it can serve as the
    // label style.
    val styleRes = ImageView(requireContext()).apply {
      setImageResource(DrawableResourceIds.ic_54_pin_black)
    }.toBitmap()
    val option = labelOptions.setStyles(styleRes)

    mapPresenter.addMarker(option)?.show()
    mapPresenter.setUseCompass(true)

    // Without a POI, the address becomes the title and the second line is hidden; with one, the
    // POI is the title and the address goes below.
    if (args.poi == null) {
      binding.textLocationName.text = args.address
      binding.textLocationAddress.visibility = View.GONE
    } else {
      binding.textLocationName.text = args.poi
      binding.textLocationAddress.text = args.address
    }

    // Posted so the panel is measured after its new texts are laid out; reading measuredHeight
    // right away could give a stale or zero height.
    binding.layoutLocation.post { applyBottomPadding() }

    updateMapCenter()
  }

  override fun invalidate() {
  }

  override fun onMapClicked() {
  }

  override fun onPoiClicked() {
  }

  override fun onMapError() {
    showFallbackErrorToast()
    activity?.finish()
  }

  override fun onCameraMoveStarted(isGesture: Boolean) {
  }

  override fun onCameraMoveEnded(latLng: LatLng, isGesture: Boolean) {
  }

  // 마커 클릭시 카메라 이동
  override fun onMarkerClicked(marker: Label?) {
    updateMapCenter()
  }

  private fun updateMapCenter() {
    mapPresenter.updateCenterLatLng(args.lat, args.lng)
  }

  // Keeps the map clear of the location panel at the bottom
  private fun applyBottomPadding() {
    val viewHeight = binding.layoutLocation.measuredHeight
    mapPresenter.setMapBottomPadding(viewHeight)
  }

  override fun onResume() {
    super.onResume()

    val mapArgs = args
    // Exposure is tracked on every resume, but only when both booking fields are present and the
    // status is SELECTED, DISPATCHED or ON_BOARD.
    if (mapArgs.bookingId != null && mapArgs.bookingStatus != null &&
      listOf(Booking.Status.SELECTED, Booking.Status.DISPATCHED, Booking.Status.ON_BOARD)
        .contains(mapArgs.bookingStatus)) {
      VerticalTracking.ClickTracker.exposeMap(mapArgs.bookingStatus, mapArgs.bookingId)
    }
  }
}
