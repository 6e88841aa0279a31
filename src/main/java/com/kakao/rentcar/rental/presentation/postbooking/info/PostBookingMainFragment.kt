/*
 * Shows a booked rental car through a Mavericks fragment and runs the cancel flow and the
 * changed-car flow. invalidate redraws from the view model state each time it changes: the text
 * views, whether cancelling is offered, which dashboard child fragment sits in the shared
 * container, and the progress dialog. observe reacts to the async results: cancel info opens the
 * reason dialog, a successful cancel goes home, and the manual URL opens a web view. The binding
 * lives only between onCreateView and onDestroyView, and every use of it checks for null. The
 * dialog methods are public, and the fragment itself is passed to helper objects such as
 * CancelReasonDialog and the click handlers, so those can call back into them.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.booking.postbooking.PostBookingArgs
import app.databinding.CancelBookingBinding
import app.databinding.ChangedCarBinding
import app.databinding.DoNotWantCarBinding
import app.databinding.CustomCancelReasonBinding
import app.databinding.PostBookingMainBinding
import app.dialog.standardDialog
import app.identity.DismissAction
import app.identity.IntentFactory
import app.resources6.StringIds
import app.resources6.ViewIds
import app.sharing.tiara.TiaraTracker
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString
import app.ui.util.toast
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.CancelInfo
import com.kakao.rentcar.rental.domain.entity.ChangedCarInfo
import com.kakao.rentcar.rental.presentation.postbooking.info.dashboard.DeliveryStateFragment
import com.kakao.rentcar.rental.presentation.postbooking.info.dashboard.InUseStateFragment
import com.kakao.t.library.core.util.exception.GatewayException
import postbooking.PostBookingMainViewModel
import sensor.showFallbackErrorToast
import sensor.toMonthDayHourMin
import java.time.format.DateTimeFormatter
import deeplink2.DeepLinkHandler
import org.koin.android.ext.android.inject

/**
 * The booked rental car: the car and its company, the pickup and return place and times, the
 * manual, and cancelling the booking (the reason, then its fee, then home).
 */
class PostBookingMainFragment : RentcarBaseFragment() {

    /**
     * Scoped to this fragment. It starts from the arguments that newInstance stores with
     * asMavericksArgs.
     */
    internal val viewModel: PostBookingMainViewModel by fragmentViewModel()
    /**
     * Non-null only while the view exists. It is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: PostBookingMainBinding? = null
    /**
     * Kept so that the cancel success handler can dismiss the fee dialog after the booking is
     * cancelled.
     */
    private var cancelDialog: Dialog? = null
    internal val deepLinkHandler: DeepLinkHandler by inject()

    /**
     * Stores the binding before returning its root, so view() and invalidate find it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PostBookingMainBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Drops the binding before the view goes away, so no view reference outlives it.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The current state goes to CancelBookingClickAction first. Only after that does the view
     * model start the cancel request, so the action sees the state from before the request.
     */
    override fun view() {
        val binding = binding ?: return
        binding.buttonCancel.setOnClickListener {
            withState(viewModel, CancelBookingClickAction)
            viewModel.onClickCancelBookingButton()
        }
        // The view model loads the manual URL. observe opens it once getManualUrlAsync succeeds.
        binding.layoutManual.setOnClickListener { viewModel.onClickManualButton() }
    }

    /**
     * Runs on every state change. Without a view it does nothing.
     */
    override fun invalidate() = withState(viewModel) { state ->
        val binding = binding ?: return@withState
        val booking = state.booking
        val car = booking.selectedOffer.car
        binding.textCarName.text = car.name
        // A booking with no licence number yet shows empty text.
        binding.textCarLicenseNumber.text = car.licenseNumber.orEmpty()
        binding.textCompanyName.text = booking.selectedOffer.rentalCompany.name
        // The place name is shown when there is one, otherwise the plain address.
        binding.textRentalAddress.text = booking.pickup.poi ?: booking.pickup.address
        binding.textRentalDate.text = booking.pickup.dateTime.format(DATE)
        binding.textRentalTime.text = booking.pickup.dateTime.format(TIME)
        binding.textReturnDate.text = booking.dropOff.dateTime.format(DATE)
        binding.textReturnTime.text = booking.dropOff.dateTime.format(TIME)
        // Only a booking not yet picked up can be cancelled.
        binding.buttonCancel.visibility =
            if (booking.status == Booking.Status.SELECTED || booking.status == Booking.Status.DISPATCHED) View.VISIBLE else View.GONE
        // A booking not yet picked up shows the delivery dashboard (its photos before use), one in use the remaining time.
        if (booking.status == Booking.Status.SELECTED || booking.status == Booking.Status.DISPATCHED) showDeliveryStateFragment()
        // Statuses other than SELECTED, DISPATCHED and ON_BOARD add no dashboard, so whichever one
        // was added before stays in place.
        if (booking.status == Booking.Status.ON_BOARD) showInUseStateFragment()

        // The progress dialog stays up while any of these three requests is loading, and closes
        // once none is.
        if (state.getCancelInfoAsync is Loading || state.cancelBookingAsync is Loading || state.getManualUrlAsync is Loading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * uniqueOnly with a fixed id delivers each result only once. A result already handled is not
     * shown again when the view is rebuilt.
     */
    override fun observe() {
        viewModel.onAsync(
            PostBookingMainState::getCancelInfoAsync,
            uniqueOnly("getCancelInfoAsync"),
            onFail = ::handleCancelInfoError,
            onSuccess = ::showCancelReasonDialog,
        )
        // A refreshed cancel info goes through the same error and dialog handlers as the first
        // load.
        viewModel.onAsync(
            PostBookingMainState::refreshCancelInfoAsync,
            uniqueOnly("refreshCancelInfoAsync"),
            onFail = ::handleCancelInfoError,
            onSuccess = ::showCancelReasonDialog,
        )
        // 110030 and 110031 (the fee or the booking changed) show the message and reopen the dialog
        // with the fresh fee; on success the booking no longer has a page, so home opens.
        viewModel.onAsync(
            PostBookingMainState::cancelBookingAsync,
            uniqueOnly("cancelBookingAsync"),
            onFail = {
                showFallbackErrorToast(it)
                if (it is GatewayException && (it.code == 110030 || it.code == 110031)) viewModel.refreshCancelBookingDialog()
            },
            onSuccess = {
                TiaraTracker.BookingTracker.showCancelBookingToast()
                requireContext().toast(StringIds.rentcar_booking_cancelled)
                cancelDialog?.dismissSafely()
                startActivity(HomeActivity.getIntent(requireContext(), referrerAppScheme = null))
                activity?.finish()
            },
        )
        // On success, the manual URL opens in a web view.
        viewModel.onAsync(
            PostBookingMainState::getManualUrlAsync,
            uniqueOnly("getManualUrlAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = ::openUrl,
        )
    }

    /**
     * replace puts this dashboard in place of whatever occupies the shared container, including
     * the in-use dashboard.
     */
    private fun showDeliveryStateFragment() {
        // invalidate runs on every state change: the dashboard is added once.
        if (childFragmentManager.findFragmentByTag(DeliveryStateFragment.TAG) != null) return
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container_dashboard, DeliveryStateFragment(), DeliveryStateFragment.TAG)
            .commit()
    }

    /**
     * Checks its tag first for the same reason as the delivery dashboard, so repeated invalidate
     * calls do not rebuild it.
     */
    private fun showInUseStateFragment() {
        if (childFragmentManager.findFragmentByTag(InUseStateFragment.TAG) != null) return
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container_dashboard, InUseStateFragment(), InUseStateFragment.TAG)
            .commit()
    }

    private fun handleCancelInfoError(throwable: Throwable) {
        // 110012: the booking changed meanwhile, it is read again.
        if (throwable is GatewayException && throwable.code == 110012) viewModel.getBooking() else showFallbackErrorToast(throwable)
    }

    /**
     * Both the reason dialog and the tracker receive isFree. It needs a free-until time and a fee
     * of 0 together: a fee of 0 with no end time counts as not free.
     */
    private fun showCancelReasonDialog(cancelInfo: CancelInfo) {
        // A reopened dialog starts with no reason chosen.
        viewModel.setCancelReason(null)
        val isFree = cancelInfo.cancelFee.cancelFeeFreeEndDatetime != null && cancelInfo.cancelFee.cancelFee == 0
        standardDialog(CancelReasonDialog(this, cancelInfo, isFree)).showSafely()
        TiaraTracker.BookingTracker.showCancelReasonDialog(isFree)
    }

    /**
     * Prefills the text field with the reason's current text and focuses it. On the keyboard's
     * Done action, the trimmed text (empty when there is none) replaces the reason, but only when
     * the reason is custom. The dialog then closes. The listener returns true for every action, so
     * the editor never handles an action itself.
     */
    fun showCustomReasonDialog(cancelReason: CancelInfo.CancelReason) {
        standardDialog {
            title(StringIds.rentcar_cancel_custom_reason)
            val binding = CustomCancelReasonBinding.inflate(layoutInflater)
            customView(binding.root)
            binding.editCustomReason.setText(cancelReason.reason)
            binding.editCustomReason.requestFocus()
            binding.editCustomReason.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val customReason = binding.editCustomReason.text?.toString()?.trim().orEmpty()
                    if (cancelReason.isCustom) viewModel.setCancelReason(cancelReason.copy(reason = customReason))
                    dialog.dismiss()
                }
                true
            }
        }.showSafely()
    }

    /** The fee the reason costs (the company's reasons cost the company's fee), before the booking is cancelled. */
    fun showCancelBookingDialog(cancelFee: CancelInfo.CancelFee, cancelReason: CancelInfo.CancelReason) {
        // The fee depends on the chosen reason. The free layout needs a fee of 0 and a reason not
        // of the company's type. A company reason with a fee of 0 therefore still shows the fee
        // layout, with its sub-message.
        val fee = cancelFee.getCancelFee(cancelReason)
        val isFeeFree = fee == 0 && !cancelReason.isTypeByCompany()
        // The dialog is stored before it is shown, so the cancel success handler can close it.
        cancelDialog = standardDialog {
            val binding = CancelBookingBinding.inflate(layoutInflater)
            customView(binding.root)
            neutralButton {
                text(StringIds.rentcar_cancel_booking_previous)
                // The current state and this dialog's fee and reason go to the handler for the
                // previous button.
                onClick { withState(viewModel, CancelBookingDialogClickHandler(fee, cancelReason)) }
            }
            positiveButton(CancelButtonConfigurator(this@PostBookingMainFragment, fee, cancelReason, cancelFee))
            binding.buttonCancelPolicy.setThrottledOnClickListener(onClick = CancelPolicyClickHandler(fee, cancelReason, this@PostBookingMainFragment))
            binding.groupCancelFeeFree.isVisible = isFeeFree
            binding.groupCancelFee.isVisible = !isFeeFree
            if (isFeeFree) {
                title(StringIds.rentcar_cancel_dialog_fee_free_title)
                // Without a free-until time, the end-date text keeps whatever the layout holds.
                cancelFee.cancelFeeFreeEndDatetime?.let {
                    binding.textCancelFeeFreeEndDate.text = StringIds.rentcar_cancel_dialog_fee_free_message
                        .format(requireContext(), "cancel_fee_free_end_date_time" to it.toMonthDayHourMin())
                }
            } else {
                title(StringIds.rentcar_cancel_booking_title)
                binding.textCancelSubMessage.isGone = !cancelReason.isTypeByCompany()
                binding.textCancelFee.text = fee.toKoreanWonString(requireContext())
            }
        }.also { it.showSafely() }
        // The tracker receives fee == 0 rather than isFeeFree, so a company reason with no fee is
        // reported as a zero fee.
        TiaraTracker.BookingTracker.showCancelDialog(fee == 0, cancelReason.isTypeByCompany())
    }

    /**
     * The rental company changed the booked car: the offered car against the booked one, OK to
     * accept it, or "do not want" for the other choices.
     */
    fun showChangedCarDialog(info: ChangedCarInfo) {
        // Not cancelable, so only its two actions can leave it.
        standardDialog {
            val binding = ChangedCarBinding.inflate(layoutInflater)
            customView(binding.root)
            cancelable(false)
            val changedCar = info.changedOffer.car
            binding.textChangedCarName.text = "${changedCar.name} ${changedCar.getDisplayModelYear()}"
            // The fuel name comes first, then every option name, all joined with " ∙ ".
            binding.textChangedCarOption.text = (listOf(changedCar.fuelType.getDisplayName(requireContext())) +
                changedCar.options.map { it.getDisplayName(requireContext()) }).joinToString(" ∙ ")
            binding.textSegment.text = changedCar.segmentName
            val previousCar = info.selectedOffer.car
            // Fills the template's named placeholders with the previously booked car's model,
            // year, fuel and group.
            binding.textPreviousCar.text = StringIds.rentcar_previous_selected.format(
                requireContext(),
                "car_model" to previousCar.name,
                "model_year" to previousCar.getDisplayModelYear(),
                "fuel_type" to previousCar.fuelType.getDisplayName(requireContext()),
                "car_group" to previousCar.segmentName
            )
            binding.buttonOk.setThrottledOnClickListener(onClick = ChangedCarOkClick(this@PostBookingMainFragment))
            // The handler receives the fragment, the info and this dialog's scope.
            binding.textDoNotWant.setThrottledOnClickListener(onClick = ChangedCarNotWantClick(this@PostBookingMainFragment, info, this))
        }.also { it.showSafely() }
        TiaraTracker.BookingTracker.showChangedCarDialog()
    }

    /**
     * Another car (when the booking can be replaced) or cancel and refund; the neutral button goes
     * back to the changed-car dialog.
     */
    fun showDoNotWantCarDialog(info: ChangedCarInfo) {
        // Not cancelable. The another-car choice is hidden unless the booking can be replaced.
        standardDialog {
            val binding = DoNotWantCarBinding.inflate(layoutInflater)
            customView(binding.root)
            cancelable(false)
            binding.layoutRecommendAnotherCar.isGone = !info.isAbleReplace
            binding.layoutRecommendAnotherCar.setOnClickListener {
                TiaraTracker.BookingTracker.clickAnotherCarOnDoNotWantThisCarDialog()
                viewModel.requestChangeCar()
            }
            binding.layoutCancelAndRefund.setOnClickListener {
                TiaraTracker.BookingTracker.clickCancelOnDoNotWantThisCarDialog()
                viewModel.cancelBookingByChangedCar()
            }
            neutralButton(ChangedCarNeutralButton(this@PostBookingMainFragment, info))
        }.also { it.showSafely() }
        TiaraTracker.BookingTracker.showDoNotWantThisCarDialog(info.isAbleReplace)
    }

    /**
     * Opens the URL in a web view, with GONE as its dismiss action.
     */
    internal fun openUrl(url: String) {
        startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, url))
    }

    companion object {
        /**
         * Formats pickup and return: a date such as 3.5 followed by the short weekday text in the
         * device language, and a 24-hour time such as 14:05.
         */
        private val DATE = DateTimeFormatter.ofPattern("M.d (E)")
        private val TIME = DateTimeFormatter.ofPattern("HH:mm")

        /**
         * The only shown way to build the fragment with its booking arguments attached.
         */
        fun newInstance(args: PostBookingArgs): PostBookingMainFragment =
            PostBookingMainFragment().apply { arguments = args.asMavericksArgs() }
    }
}
