package com.kakao.rentcar.rental.presentation.postbooking.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.booking.postbooking.PostBookingArgs
import app.databinding.PostBookingMainBinding
import app.dialog.standardDialog
import app.identity.DismissAction
import app.identity.IntentFactory
import app.resources6.StringIds
import app.ui.util.showSafely
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.Booking
import postbooking.PostBookingMainViewModel
import sensor.showFallbackErrorToast
import java.time.format.DateTimeFormatter

/**
 * The booked rental car: the car and its company, the pickup and return place and times, the
 * manual, and cancelling the booking (its fee first, then the default reason the server offers).
 */
class PostBookingMainFragment : RentcarBaseFragment() {

    internal val viewModel: PostBookingMainViewModel by fragmentViewModel()
    private var binding: PostBookingMainBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PostBookingMainBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun view() {
        val binding = binding ?: return
        binding.buttonCancel.setOnClickListener { viewModel.onClickCancelBookingButton() }
        binding.layoutManual.setOnClickListener { viewModel.onClickManualButton() }
    }

    override fun invalidate() = withState(viewModel) { state ->
        val binding = binding ?: return@withState
        val booking = state.booking
        val car = booking.selectedOffer.car
        binding.textCarName.text = car.name
        binding.textCarLicenseNumber.text = car.licenseNumber.orEmpty()
        binding.textCompanyName.text = booking.selectedOffer.rentalCompany.name
        binding.textRentalAddress.text = booking.pickup.poi ?: booking.pickup.address
        binding.textRentalDate.text = booking.pickup.dateTime.format(DATE)
        binding.textRentalTime.text = booking.pickup.dateTime.format(TIME)
        binding.textReturnDate.text = booking.dropOff.dateTime.format(DATE)
        binding.textReturnTime.text = booking.dropOff.dateTime.format(TIME)
        // Only a booking not yet picked up can be cancelled.
        binding.buttonCancel.visibility =
            if (booking.status == Booking.Status.SELECTED || booking.status == Booking.Status.DISPATCHED) View.VISIBLE else View.GONE

        if (state.getCancelInfoAsync is Loading || state.cancelBookingAsync is Loading || state.getManualUrlAsync is Loading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun observe() {
        viewModel.onAsync(
            PostBookingMainState::getCancelInfoAsync,
            uniqueOnly("getCancelInfoAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { cancelInfo ->
                // The fee is shown first; cancelling uses the first default reason offered.
                val reason = cancelInfo.cancelReasonInfo.firstOrNull()?.defaultReason ?: return@onAsync
                standardDialog {
                    title(StringIds.rentcar_cancel_booking_title)
                    message("${getString(StringIds.rentcar_cancellation_fee)} ${cancelInfo.cancelFee.cancelFee}")
                    positiveButton {
                        text(StringIds.rentcar_cancel_booking_btn)
                        onClick { viewModel.cancelBooking(cancelInfo.cancelFee, reason) }
                    }
                    negativeButton { text(StringIds.rentcar_cancel_booking_previous) }
                }.showSafely()
            },
        )
        viewModel.onAsync(
            PostBookingMainState::cancelBookingAsync,
            uniqueOnly("cancelBookingAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { activity?.finish() },
        )
        viewModel.onAsync(
            PostBookingMainState::getManualUrlAsync,
            uniqueOnly("getManualUrlAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = ::openUrl,
        )
    }

    private fun openUrl(url: String) {
        startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, url))
    }

    companion object {
        private val DATE = DateTimeFormatter.ofPattern("M.d (E)")
        private val TIME = DateTimeFormatter.ofPattern("HH:mm")

        fun newInstance(args: PostBookingArgs): PostBookingMainFragment =
            PostBookingMainFragment().apply { arguments = args.asMavericksArgs() }
    }
}
