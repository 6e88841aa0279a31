package com.kakao.rentcar.sharing.presentation.returncar.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.renbeza.createRenbezaComposeView
import app.resources6.ViewIds
import app.sharing.dialog.showReturnCancelDialog
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.sharing.presentation.returncar.ReturnCarState
import com.kakao.rentcar.sharing.presentation.returncar.parking.ParkingInfoFragment
import confirm.compose.PreConfirmScreen
import returncar.ReturnCarArgs
import returncar.ReturnCarViewModel
import sensor.showFallbackErrorToast

/**
 * The return's first step (preConfirmFragment of nav_sharing_return_car): the self check, then the car's
 * system check from the server; a car with nothing left to mend goes on to the parking info.
 */
class PreConfirmFragment : RentcarBaseFragment() {
    private val args: ReturnCarArgs by args()

    private val viewModel: ReturnCarViewModel by fragmentViewModel()

    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showReturnCancelDialog()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        // The parking info step sends the car back here when the server finds it not returnable yet.
        ParkingInfoFragment.setFragmentResultListener(parentFragmentManager, this) { viewModel.getReturnCarCheckList() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            PreConfirmScreen(
                viewModel = viewModel,
                isRoundCar = args.isRoundCar,
                onClose = { backPressCallback.handleOnBackPressed() },
                onConfirm = { viewModel.getReturnCarCheckList() },
            )
        }

    override fun observe() {
        viewModel.onAsync(
            ReturnCarState::getReturnableCarStateAsync,
            uniqueOnly("getReturnableCarStateAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = {
                if (it.checkItems.isEmpty()) {
                    // The parking info step reads the same return arguments.
                    findNavController().navigate(ViewIds.action_preConfirmFragment_to_parkingInfoFragment, requireArguments())
                }
            },
        )
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }

    @Deprecated("필요시 직접 onViewCreated를 override 하여 처리")
    override fun view() = Unit
}
