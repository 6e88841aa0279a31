package com.kakao.galnemex.presentation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.model3.Destination
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.kakao.galnemex.presentation.core.BaseFragment
import com.kakao.taxi.R

/**
 * The G_TRIP map screen MainActivity opens for Destination.Map2: the map, framed on the pick-up the
 * path carries (a restored booking's boarding info or a booking's detail). The booking form drawn
 * over it is not in this class.
 */
class MapFragment : BaseFragment() {

    private val args: Destination.Map2 by args()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.map }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.map, it).commitNow()
            }
        val pickUp = args.boardingInfo?.pickUp?.let { LatLng(it.latitude, it.longitude) }
            ?: args.bookingDetail?.pickUp?.let { LatLng(it.latitude, it.longitude) }
        mapFragment.getMapAsync { map ->
            pickUp?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f)) }
        }
    }

    companion object {
        fun newInstance(path: Destination.Map2) = MapFragment().apply { arguments = path.asMavericksArgs() }
    }
}
