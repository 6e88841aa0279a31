/*
 * Shows a map centred on the searched address passed in the navigation args, with a pin on that
 * spot and a bottom panel showing its name and address. view() wires up insets and buttons, fills
 * the panel and initialises the MapController with this fragment as its event listener. When the
 * map calls back through onKakaoMapReady, the pin is drawn and the visible map area is shrunk to
 * sit above the bottom panel. Map errors show a fallback toast, and every other map event is
 * ignored.
 */
package com.kakao.rentcar.presentation.delivery.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentDeliveryMapBinding
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.vertical.VerticalTracking
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import app.concurrency.MapController
import app.concurrency.AnalyticsScreen
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import app.ui.util.systemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import app.rx.toBitmap
import app.util2.dpToPx
import delivery.ShowScreenNavigator
import app.resources6.DrawableResourceIds
import mapsearch.MapSearchArgs
import sensor.showFallbackErrorToast

class DeliveryMapFragment :
  BaseFragment(),
  MapController.MapEventListener,
  ShowScreenNavigator,
  AnalyticsScreen {

  /**
   * Tied to the view lifecycle, so it may only be used between onCreateView and the view's
   * destruction.
   */
  private var binding: FragmentDeliveryMapBinding by autoCleared()

  private val args: MapSearchArgs by args()

  /**
   * Created on first use in view(); it reports map events back to this fragment through
   * MapEventListener.
   */
  private val mapController: MapController by lazy {
    MapController(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentDeliveryMapBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // The root pads only the bottom, keeping content above the navigation bar and keyboard, while
    // the top spacer's height takes up the status bar area.
    val systemBarInsets = insets.systemBarAndImeInsets.bottom
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBarInsets)
    with(binding.spaceTopInsets) {
      updateLayoutParams {
        height = insets.systemBarAndImeInsets.top
      }
    }
    // Insets are returned unconsumed, so child views still receive them.
    return insets
  }

  override fun view() {
    ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)
    with(binding.buttonUp) {
      setThrottledOnClickListener {
        findNavController().popBackStack()
      }
    }

    with(binding.buttonLocation) {
      setThrottledOnClickListener {
        // Recentres on the searched address's coordinates, not on the device's position.
        with(args.searchAddress) {
          mapController.updateCenterLatLng(lat, lng)
        }
      }
    }

    with(binding.layoutBottom.button) {
      setThrottledOnClickListener {
        VerticalTracking.CallCreateStatus.clickDeliveryMapButton()
        // Both arguments of the next-screen request are null; the tracking call runs first.
        this@DeliveryMapFragment.requestShowNextScreen(null, null)
      }
    }

    args.searchAddress.run {
      // Must run before any map callback, because onKakaoMapReady and its helpers all go through
      // this controller.
      mapController.initialize(
        lifecycleScope = viewLifecycleOwner.lifecycleScope,
        mapView = binding.map,
        latitude = lat,
        longitude = lng
      )

      // With a POI, line one shows the POI and line two the address; without one, line one shows
      // the address and line two is hidden.
      if (poi != null) {
        binding.layoutBottom.textLocationFromSearch1.text = poi
        binding.layoutBottom.textLocationFromSearch2.text = address
        binding.layoutBottom.textLocationFromSearch2.isVisible = true
      } else {
        binding.layoutBottom.textLocationFromSearch1.text = address
        binding.layoutBottom.textLocationFromSearch2.isVisible = false
      }
    }
  }

  override fun onKakaoMapReady() {
    // Marker and viewport work waits for the ready callback, and the bottom panel's measured
    // height is read at this point.
    addCenterMarker()
    updateViewportSize(
      bottomSheetHeight = binding.layoutBottom.root.height
    )
  }

  override val screenName: String = "렌터카_검색_라이브지도"

  override fun invalidate() = Unit

  override fun observe() = Unit

  override val screenNameForAppsFlyer: String? = null

  /**
   * 검색한 주소의 좌표에 핀 마커를 그려줌.
   */
  private fun addCenterMarker() {
    val handleLatLngInfo = args.searchAddress
    val pinOptions = LabelOptions.from(LatLng.from(handleLatLngInfo.lat, handleLatLngInfo.lng))
    // The drawable is drawn into an ImageView so it can be turned into the bitmap that styles the
    // label.
    val image = ImageView(requireContext()).apply {
      setImageResource(DrawableResourceIds.ic_54_pin_black)
    }

    val scaledMarkerOptions = pinOptions.setStyles(image.toBitmap())
    val newMarker = mapController.addMarker(scaledMarkerOptions)

    // addMarker may return null, in which case no pin appears.
    newMarker?.show()
  }

  /*
    사용자에게 보이는 지도의 영역을 조정합니다.
   */
  private fun updateViewportSize(bottomSheetHeight: Int) {
    val screenHeight = binding.root.bottom
    // Example: root bottom 2000px, panel 600px, and 10dp at 3x density is 30px, giving 2000 - (600
    // - 30) = 1430, so the viewport reaches 10dp behind the panel's top edge.
    val newHeight = screenHeight - (bottomSheetHeight - requireContext().dpToPx(10))

    mapController.resizeViewport(
      left = binding.root.left,
      top = binding.root.top,
      right = binding.root.right,
      bottom = newHeight,
    )

    // The zoom is reset after the resize, so the view fits the new viewport size.
    mapController.resetZoomLevel()
  }

  override fun onPoiClicked() = Unit

  override fun onMapClicked() = Unit

  override fun onMarkerClicked(label: Label?) = Unit

  override fun onCameraMoveStarted(byGesture: Boolean) = Unit

  override fun onCameraMoveEnded(latLng: LatLng, byGesture: Boolean) = Unit

  /**
   * This is the only map callback that reacts; it shows a generic error toast.
   */
  override fun onMapError() = showFallbackErrorToast()

  companion object
}
