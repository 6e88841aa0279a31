package com.kakao.logistics.feature.order.routemap

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.address.RequestAddressDialog
import com.kakao.logistics.feature.order.address.RequestDepartureDialog
import com.kakao.logistics.feature.order.address.RequestDestinationDialog
import org.koin.android.ext.android.inject
import route.AddressFragmentRoute
import tiara.TiaraEvent
import tiara.TiaraLogger
import app.sharing.tiara.TiaraTracker

class SyroMexFragment : Fragment(), MavericksView {
    private val orderViewModel: OrderViewModel by activityViewModel()

    // 트래커
    private val tiaraTracker: TiaraTracker by inject()
    private val homeViewModel: RouteMapHomeViewModel by parentFragmentViewModel()
    private val viewModel: RouteMapViewModel by parentFragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 처리한 요청 결과는 다시 받지 않도록 초기화한다
        orderViewModel.onAsync(OrderState::tpoItemRequest, onSuccess = {
            orderViewModel.setState { copy(tpoItemRequest = Uninitialized) }
        })
        // The same reset applies to the item dialog preload data, so a success is handled once.
        orderViewModel.onAsync(OrderState::itemDialogPreloadData, onSuccess = {
            orderViewModel.setState { copy(itemDialogPreloadData = Uninitialized) }
        })
    }

    /**
     * Nothing is redrawn from state here; the state is only read when an action runs.
     */
    override fun invalidate() = Unit

    /**
     * 출발지/도착지의 주소 입력 요청 다이얼로그를 띄운다
     */
    fun requestAddressInput(isDeparture: Boolean): () -> Unit = {
        withState(orderViewModel) { orderState ->
            val pair = if (isDeparture) {
                // as? gives null when the step is not a FillOutAddressSteps, so the dialog then
                // gets no prefilled step.
                RequestAddressDialog.AddressType.DEPARTURE to (orderState.departureStep as? FillOutAddressSteps)
            } else {
                RequestAddressDialog.AddressType.DESTINATION to (orderState.destinationStep as? FillOutAddressSteps)
            }
            showRequestAddressDialog(childFragmentManager, pair.first, pair.second)
        }
    }

    /**
     * 주소 입력 화면을 직접 열고 트래킹한다
     */
    fun directAddressInput(isDeparture: Boolean): () -> Unit = {
        val target =
            if (isDeparture) AddressFragmentRoute.LocationTarget.DEPARTURE
            else AddressFragmentRoute.LocationTarget.DESTINATION
        viewModel.showAddressFragment(target, null, true)
        TiaraLogger.logTiara(
            tiaraTracker,
            TiaraEvent.Click("퀵_주소입력요청_입력요청전_정보수정다이얼로그_직접입력")
        )
    }

    fun Fragment.showRequestAddressDialog(
        fragmentManager: FragmentManager,
        addressType: RequestAddressDialog.AddressType,
        fillOutAddressSteps: FillOutAddressSteps?,
    ) {
        val dialog = when (addressType) {
            RequestAddressDialog.AddressType.DEPARTURE -> { RequestDepartureDialog() }
            RequestAddressDialog.AddressType.DESTINATION -> { RequestDestinationDialog() }
        } as RequestAddressDialog
        dialog.arguments = Bundle().apply {
            // A null step is still stored under the key, as a null extra.
            putSerializable(RequestAddressDialog.EXTRA_FILL_OUT_ADDRESS_STEP, fillOutAddressSteps)
        }

        dialog.setRequestAddressListener(object : RequestAddressDialog.RequestAddressListener{
            override fun openAddressInput() {
                // The departure flag comes from the dialog's own addressType, so the direct input
                // opens for the same side that asked.
                directAddressInput(addressType == RequestAddressDialog.AddressType.DEPARTURE).invoke()
            }
        })
        dialog.show(fragmentManager, dialog.tag)
    }
}
