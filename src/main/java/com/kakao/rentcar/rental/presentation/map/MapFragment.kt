/*
 * Shows one pinned location on a Kakao vector map, with a name and address panel and an up button
 * that closes the host activity. view() applies window insets and starts MapController, which
 * later calls back through MapEventListener. When the map is ready, onKakaoMapReady places the
 * marker, fills the panel and sets map padding once the views are measured. The location comes
 * from MapArgs in the fragment arguments, and onResume reports map exposure for active bookings.
 */
package com.kakao.rentcar.rental.presentation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import app.concurrency.MapController
import app.databinding.PostbookingMapBinding
import app.keyboard.dpToPx
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import app.resources6.DrawableResourceIds
import app.rx.toBitmap
import app.sharing.tiara.TiaraTracker
import app.ui.util.getSystemBarAndImeInsets
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import map3.MapArgs
import sensor.showFallbackErrorToast

internal class MapFragment : RentcarBaseFragment(), MapController.MapEventListener {
    private val bindingDelegate = autoCleared<PostbookingMapBinding>()
    private var binding: PostbookingMapBinding by bindingDelegate
    private val argsDelegate = args<MapArgs>()
    private val args: MapArgs by argsDelegate
    /**
     * Created on first access in view(), with this fragment as the listener for map-ready, marker
     * and error callbacks.
     */
    private val mapControllerLazy = lazy { MapController(this) }
    private val mapController: MapController by mapControllerLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PostbookingMapBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        // The bottom inset becomes root padding, which keeps the panel above the navigation bar or
        // keyboard. The top inset becomes the height of a spacer view, and the insets are returned
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarInsets = insets.getSystemBarAndImeInsets()

            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBarInsets.bottom)
            binding.viewTopInsets.run {
                layoutParams = this.layoutParams.apply {
                    height = systemBarInsets.top
                }
            }

            insets
        }

        mapController.initialize(
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            mapView = binding.map,
            latitude = args.lat,
            longitude = args.lng
        )

        binding.buttonUp.setOnClickListener {
            activity?.finish()
        }
    }

    override fun invalidate() {}

    override fun observe() {}

    override fun onKakaoMapReady() {
        LabelOptions.from(LatLng.from(args.lat, args.lng))
            .setStyles(
                ImageView(requireContext()).run {
                    setImageResource(DrawableResourceIds.ic_54_pin_black)
                    toBitmap()
                }
            )
            .let { mapController.addMarker(it) }
            ?.show()

        mapController.setUseCompass(true)

        // Without a POI name, the address is shown as the title and the second line is hidden.
        args.poi.let { poi ->
            if (poi == null) {
                binding.textLocationName.text = args.address
                binding.textLocationAddress.isVisible = false
            } else {
                binding.textLocationName.text = args.poi
                binding.textLocationAddress.text = args.address
            }
        }

        // Posted so it runs after layout, when measuredHeight is known; the map then keeps its
        // content clear of the location panel.
        binding.layoutLocation.post {
            mapController.setMapBottomPadding(binding.layoutLocation.measuredHeight)
        }

        // Also posted so the spacer is measured first. The offsets are 12dp and the top inset
        // height plus 12dp. For example, a 72px inset at density 3 gives 36px and 108px. Both fall
        // back to 0 when no activity is attached.
        binding.viewTopInsets.post {
            mapController.setLogoPosition(
                6,
                activity?.dpToPx(12)?.toFloat() ?: 0F,
                (binding.viewTopInsets.measuredHeight + (activity?.dpToPx(12) ?: 0)).toFloat()
            )
        }

        updateCenter()
    }

    override fun onCameraMoveStarted(isGesture: Boolean) {}

    override fun onCameraMoveEnded(latLng: LatLng, isGesture: Boolean) {}

    override fun onMarkerClicked(marker: Label?) {
        // 마커 클릭시 중심 유지하기 위함
        updateCenter()
    }

    override fun onPoiClicked() {}

    override fun onMapClicked() {}

    /**
     * A map failure ends this screen: a toast is shown and the host activity closes.
     */
    override fun onMapError() {
        showFallbackErrorToast()
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        with(args) {
            // This runs on every resume, so returning to the screen reports again. Only bookings
            // with an id and a status of SELECTED, DISPATCHED or ON_BOARD are tracked.
            if (bookingId != null && bookingStatus != null && bookingStatus in listOf(Booking.Status.SELECTED, Booking.Status.DISPATCHED, Booking.Status.ON_BOARD)) {
                TiaraTracker.BookingTracker.exposeMap(bookingStatus, bookingId)
            }
        }
    }

    private fun updateCenter() {
        mapController.updateCenterLatLng(args.lat, args.lng)
    }

    companion object {
        fun newInstance(args: MapArgs): MapFragment = MapFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }
}
