/*
 * Hosts the order-detail map status screen as a Compose view and keeps its status view model in
 * sync with two other view models. It combines an activity-wide order view model, its own status
 * view model and a map view model owned by the parent fragment. Those three, plus a presenter
 * built from them, are handed to the screen. Once the view exists, it forwards the loaded order,
 * the courier-location state and the location-button click into the status view model.
 */
package com.kakao.logistics.feature.orderdetail.map

import analytics2.AnalyticsAdapter
import app.renbeza.setRenbezaContent
import app.ext2.addMavericksArgs
import app.orderdetail.OrderDetailMapStatusArgs
import app.orderdetail.OrderDetailMapStatusScreen
import app.orderdetail.OrderDetailMapStatusViewModel
import app.orderdetail.OrderDetailMapViewModel
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.feature.orderdetail.OrderDetailState
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import orderdetail.ui2.OrderDetailCallbacksImpl
import org.koin.android.ext.android.inject
import androidx.compose.ui.platform.ComposeView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class OrderDetailMapStatusFragment : LogisticsBaseMavericksFragment() {

    private val orderDetailViewModel: OrderDetailViewModel by activityViewModel()

    private val mapStatusViewModel: OrderDetailMapStatusViewModel by fragmentViewModel()

    // Shared with a parent fragment; the view model must already exist there
    private val mapViewModel: OrderDetailMapViewModel by parentFragmentViewModel()

    private val scopedService: AnalyticsAdapter by inject()

    /**
     * Lazy so that requireContext runs only on first use, inside the composition, when the
     * fragment is attached.
     */
    private val presenter: OrderDetailCallbacksImpl by lazy {
        OrderDetailCallbacksImpl(
            context = requireContext(),
            fragment = this,
            orderDetailViewModel = orderDetailViewModel,
            mapStatusViewModel = mapStatusViewModel,
            mapViewModel = mapViewModel
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the activity-level read-only flag as this fragment's Mavericks arguments.
        addMavericksArgs(OrderDetailMapStatusArgs(orderDetailViewModel.isReadOnly))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setRenbezaContent {
            OrderDetailMapStatusScreen(
                presenter = presenter,
                orderDetailViewModel = orderDetailViewModel,
                mapStatusViewModel = mapStatusViewModel,
                mapViewModel = mapViewModel
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    private fun observeViewModels() {
        // Passes only the order value delivered by onAsync, not loading or failure states.
        orderDetailViewModel.onAsync(
            OrderDetailState::order,
        ) { order ->
            mapStatusViewModel.updateOrder(order)
        }

        // Flags the location as not found only for LocationNoLocation; every other status clears
        // the flag.
        mapViewModel.onEach(
            OrderDetailMapState::flexerLocationStatus,
        ) { flexerLocation ->
            mapStatusViewModel.updateNotFoundFlexerLocation(flexerLocation is FlexerLocationStatus.LocationNoLocation)
        }

        // The click event is reset to Uninitialized once it has been consumed
        mapViewModel.onEvent(
            OrderDetailMapState::flexerLocationButtonClickEvent,
            { it.copy(flexerLocationButtonClickEvent = Uninitialized) },
        ) {
            // Reads the current status state at the moment of the click.
            withState(mapStatusViewModel) { state ->
                if (state.isCollapsed == false) {
                    mapStatusViewModel.toggleCollapsed()
                }
            }
            true
        }
    }
}
