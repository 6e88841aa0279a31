package com.kakao.galnemex.presentation.map

import analytics2.AnalyticsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.databinding4.MapPassengerInfoBinding
import app.map.booking.FareMapViewModel
import app.model3.Destination
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.kakao.galnemex.presentation.core.BaseFragment
import com.kakao.galnemex.presentation.payment.GalneMexPaymentSetupDialogFragment
import com.kakao.galnemex.vertical.GalneMexPlugin
import com.kakao.taxi.R
import org.koin.android.ext.android.inject
import payment4.PaymentInfo

/**
 * The G_TRIP map screen MainActivity opens for Destination.Map2: the map, framed on the pick-up the
 * path carries (a restored booking's boarding info or a booking's detail). The booking form drawn
 * over it is not in this class.
 */
class MapFragment : BaseFragment() {

    private val args: Destination.Map2 by args()

    /**
     * The booking form's view model (created on first use from the same Destination.Map2 args); the
     * form's callbacks and the payment dialog reach it through this fragment.
     */
    internal val mapViewModel: FareMapViewModel by fragmentViewModel()

    /** Sends this screen's analytics events (search shortcuts and the like). */
    internal val pageLogger: AnalyticsAdapter by inject()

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

    /**
     * Opens the G_TRIP payment setup dialog over this screen; maxDiscountedPrice is the amount the
     * point and coupon discounts are reckoned against.
     */
    internal fun launchPaymentSetup(paymentInfo: PaymentInfo, maxDiscountedPrice: Long) {
        val config = PaymentSetupConfig(
            GalneMexPlugin.PRODUCT_CODE,
            FeatureSupport.Support,
            FeatureSupport.Support,
            GalneMexPlugin.permittedPaymentMethodTypes
        )
        GalneMexPaymentSetupDialogFragment().show(childFragmentManager, maxDiscountedPrice, paymentInfo, config)
    }

    companion object {
        fun newInstance(path: Destination.Map2) = MapFragment().apply { arguments = path.asMavericksArgs() }

        /**
         * Lists the chosen booster seats ("medium n, small m") in the passenger sheet, or says none
         * are chosen in the muted colour.
         */
        internal fun updateBoosterSeatSubtitle(binding: MapPassengerInfoBinding, fragment: MapFragment) {
            val medium = binding.boosterSeatMedium.count
            val small = binding.boosterSeatSmall.count
            if (medium == 0 && small == 0) {
                binding.boosterSeatSubtitle.text = fragment.getString(R.string.galnemex_passenger_info_nothing)
                binding.boosterSeatSubtitle.setTextColor(fragment.requireContext().getColor(R.color.neutral3))
            } else {
                val seats = mutableListOf<String>()
                if (medium != 0) seats.add(fragment.getString(R.string.galnemex_common_seat_medium) + " " + medium)
                if (small != 0) seats.add(fragment.getString(R.string.galnemex_common_seat_small) + " " + small)
                binding.boosterSeatSubtitle.text = seats.joinToString(separator = ", ")
                binding.boosterSeatSubtitle.setTextColor(fragment.requireContext().getColor(R.color.primary1))
            }
        }

        /**
         * Lists the chosen passengers ("adult n, child m") in the passenger sheet, or asks for them
         * when none are chosen.
         */
        internal fun updatePassengersSubtitle(binding: MapPassengerInfoBinding, fragment: MapFragment) {
            val adults = binding.passengersAdult.count
            val infants = binding.passengersInfant.count
            binding.passengersSubtitle.text = if (adults == 0 && infants == 0) {
                fragment.getString(R.string.galnemex_passenger_info_required)
            } else {
                val passengers = mutableListOf<String>()
                if (adults != 0) passengers.add(fragment.getString(R.string.galnemex_common_adult) + " " + adults)
                if (infants != 0) passengers.add(fragment.getString(R.string.galnemex_common_child) + " " + infants)
                passengers.joinToString(separator = ", ")
            }
        }
    }
}
