/*
 * Shows a map centered on the address from the fragment arguments, with a pin at that address and
 * a bottom panel that leads to the next screen. view() sets up the insets, buttons and bottom
 * texts, then starts the MapController. The controller later calls back either onKakaoMapReady or
 * onMapError. onKakaoMapReady places the pin and shrinks the viewport to sit above the bottom
 * panel, while onMapError shows an error and leaves the screen. The camera, click and marker
 * callbacks are left empty, and no state is observed.
 */
package com.kakao.rentcar.rental.presentation.delivery.map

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
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.FragmentDeliveryMapBinding
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import app.concurrency.AnalyticsScreen
import app.concurrency.MapController
import delivery.ShowScreenNavigator
import com.kakao.taxi.R
import sensor.showFallbackErrorToast
import app.sharing.tiara.TiaraTracker
import app.ui.util.setThrottledOnClickListener
import app.ui.util.systemBarAndImeInsets
import app.rx.toBitmap
import app.util2.dpToPx
import delivery.map.DeliveryMapArgs

class DeliveryMapFragment : RentcarBaseFragment(),
    MapController.MapEventListener,
    ShowScreenNavigator, // 프래그먼트 띄우기
    AnalyticsScreen {

    companion object {}

    /** Screen ID for analytics */
    override val screenName: String = "렌터카_검색_라이브지도"

    /** ID for analytics */
    override val screenNameForAppsFlyer: String? = null

    private var binding by autoCleared<FragmentDeliveryMapBinding>()

    private val args: DeliveryMapArgs by args()

    /**
     * Created on first use with this fragment as its event listener, so the same controller serves
     * view() and every map callback.
     */
    private val mapController: MapController by lazy { MapController(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliveryMapBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun invalidate() {}

    override fun view() {
        // The bottom system bar or IME inset becomes root padding so the bottom panel stays above
        // it; the insets are returned as they were received.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            v.updatePadding(bottom = insets.systemBarAndImeInsets.bottom)

            // top inset is applied as the height of spaceTopInsets
            binding.spaceTopInsets.updateLayoutParams {
                height = insets.systemBarAndImeInsets.top
            }

            insets
        }

        binding.buttonUp.setThrottledOnClickListener {
            findNavController().popBackStack()
        }

        binding.buttonLocation.setThrottledOnClickListener {
            // Recenters the camera on the argument address, which is the same point the map starts
            // at and the pin marks.
            mapController.updateCenterLatLng(args.searchAddress.lat, args.searchAddress.lng)
        }

        binding.layoutBottom.button.setThrottledOnClickListener {
            TiaraTracker.LocationSearchTracker.clickDeliveryMapButton()
            // Only the referrer values from the arguments are handed to the next screen here.
            this.requestShowNextScreen(
                referrerAppScheme = args.referrerAppScheme,
                referrerPage = args.referrerPage
            )
        }

        // initiate map
        mapController.initialize(
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            mapView = binding.map,
            latitude = args.searchAddress.lat,
            longitude = args.searchAddress.lng
        )

        // set bottom address texts
        if (args.searchAddress.poi != null) {
            // When a POI name exists, it becomes the first line and the address the second;
            // without one, the address takes the first line and the second line is removed from
            // layout with GONE.
            binding.layoutBottom.textLocationFromSearch1.text = args.searchAddress.poi
            binding.layoutBottom.textLocationFromSearch2.text = args.searchAddress.address
            binding.layoutBottom.textLocationFromSearch2.visibility = View.VISIBLE
        } else {
            binding.layoutBottom.textLocationFromSearch1.text = args.searchAddress.address
            binding.layoutBottom.textLocationFromSearch2.visibility = View.GONE
        }
    }

    private fun addDeliveryMarker() {
        val labelOptions = LabelOptions.from(
            LatLng.from(args.searchAddress.lat, args.searchAddress.lng)
        ).setStyles(
            ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_54_pin_black)
            }.toBitmap()
        )

        // addMarker can return null, and in that case no pin is shown.
        mapController.addMarker(labelOptions)?.show()
    }

    /**
     * 맵 로딩이 완료되면 호출된다
     */
    override fun onKakaoMapReady() {
        addDeliveryMarker()
        // The bottom panel's current height is used as the map's bottom margin.
        resizeMapViewport(binding.layoutBottom.root.height)
    }

    override fun onMapError() {
        showFallbackErrorToast()
        // 에러 발생 시, 이전 화면으로 이동
        findNavController().popBackStack()
    }

    override fun onCameraMoveStarted(isGesture: Boolean) {}

    override fun onCameraMoveEnded(latLng: LatLng, isGesture: Boolean) {}

    override fun onMapClicked() {}

    override fun onMarkerClicked(marker: Label?) {}

    override fun onPoiClicked() {}

    /**
     * Moves the viewport's bottom edge up by the panel height minus 10 dp, so the map still
     * reaches 10 dp under the panel. For example, with a 300 px panel and dpToPx(10) = 30, bottom
     * becomes root.bottom - 270. The zoom level is reset after the resize so it applies to the new
     * viewport.
     */
    private fun resizeMapViewport(bottomMapMargin: Int) {
        mapController.resizeViewport(
            left = binding.root.left,
            top = binding.root.top,
            right = binding.root.right,
            bottom = binding.root.bottom - (bottomMapMargin - requireContext().dpToPx(10))
        )
        // 줌 레벨 리셋
        mapController.resetZoomLevel()
    }

    override fun observe() {}
}
