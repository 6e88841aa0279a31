package com.kakao.taxi.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.di26.AppKoinComponent
import app.reservation.RideState
import app.reservation.RideViewModel
import app.resources3.StringResourceIds
import app.taxi.binding.TaxiFragmentOptionDetailBinding
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 옵션 상세 화면 (RideState.OptionDetail). The home activity builds it with its map controller.
 * It shows the ride item chosen on the option list with its fare; the call button requests the call,
 * and the home moves to the dispatching screen once the call is created.
 */
class OptionDetailFragment(private val mapController: MapController) : BaseFragment(), AppKoinComponent {

    private var _binding: TaxiFragmentOptionDetailBinding? = null

    /**
     * Throws IllegalArgumentException when used before onCreateView.
     */
    val viewBinding: TaxiFragmentOptionDetailBinding
        get() = requireNotNull(_binding)

    val viewModel by activityViewModel<TaxiCallViewModel>()
    val stateHolder by activityViewModel<RideViewModel>()
    internal val paymentViewModel by activityViewModel<PaymentViewModel3>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TaxiFragmentOptionDetailBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateHolder.state.observe(viewLifecycleOwner) { state ->
            if (state !is RideState.OptionDetail) return@observe
            val item = state.rideItem
            viewBinding.nameSelectedItem.text = item.displayAttribute?.name ?: item.rideItemType
            viewBinding.iconSelectedItem.setImageResource(item.getTaxiImage())
            viewBinding.priceSelectItem.text = "%,d".format(item.getAmount())
            viewBinding.btnCall.setOnClickListener { handleCallButton(state) }
            bindRouteSelect(state)
        }
        // A failed request lets the user try again.
        viewModel.callErrorOccurred.observe(viewLifecycleOwner) { viewBinding.btnCall.isEnabled = true }
    }

    /**
     * The route option button: it names the route the call will take and opens the route choice
     * (TaxiRouteSelectFragment), which comes back here with the picked option. As on the waiting
     * screen (RouteOptionObserver), reservation items and the robot taxi keep their route.
     */
    private fun bindRouteSelect(state: RideState.OptionDetail) {
        val item = state.rideItem
        viewBinding.taxiRouteSelect.isVisible = !item.isReservationItem() && item.rideItemType != "ROBOT"
        viewBinding.taxiRouteSelect.text = getString(
            when (state.routeOption) {
                "FREEWAY" -> StringResourceIds.taxi_route_select_free
                "SHORTEST_DIST" -> StringResourceIds.taxi_route_select_short
                else -> StringResourceIds.taxi_route_select_recommend
            }
        )
        viewBinding.taxiRouteSelect.setOnClickListener {
            stateHolder.setState(
                RideState.TaxiRouteSelect(
                    orig = state.orig,
                    dest = state.dest,
                    wayPointLocationSource = state.wayPointLocationSource,
                    reservationTime = state.reservationTime,
                    rentTime = state.rentTime,
                    rideItem = item,
                    isFromBizTap = state.isFromBizTap,
                    routeOption = state.routeOption
                )
            )
        }
    }

    /** Requests the call for the route and the chosen item, paid with the selected payment method. */
    private fun handleCallButton(state: RideState.OptionDetail) {
        viewBinding.btnCall.isEnabled = false
        val item = state.rideItem
        val payment = paymentViewModel.selectedPaymentMethod.value
        viewModel.createCall(
            CallOption(
                origin = state.orig,
                destination = state.dest,
                taxiCarType = item.taxiCarType,
                appLocationLat = state.orig.latitude,
                appLocationLng = state.orig.longitude,
                taxiPaymentMethod = payment?.let { TaxiPaymentMethod(it.id, it.name, it.valid) },
                rideItem = item,
                routeOption = state.routeOption,
                estimatedTotalFare = item.getAmount(),
            ),
            eventCode = "",
            operationType = false,
            debtReady = null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
