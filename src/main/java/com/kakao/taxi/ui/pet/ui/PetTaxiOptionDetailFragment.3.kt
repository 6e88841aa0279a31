package com.kakao.taxi.ui.pet.ui

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import callselect.CallSelectState
import callstate.CallState2
import callstate.ReservationState
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.convertPathToPolyData
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import databinding.SearchDestinationBinding
import di.KoinOwner
import dialog.DialogFactory
import dialog.StandardDialog
import com.kakao.taxi.ui.pet.ui.StandardDialogConfigurer
import dialogutil.showSafely
import helper.NetworkErrorHelper
import helper.PetTaxiDialogHelper
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import pet.Pet
import resources.R
import toastutil.toast
import tracking.PageViewTrackable

class PetTaxiOptionDetailFragment : BaseFragment(), KoinOwner, PageViewTrackable {

    private var _binding: SearchDestinationBinding? = null
    private val mapController = MapController()
    private var currentPaymentType: String? = null
    private var contentTopOffset: Int = 0
    private var isAnimating: Boolean = false
    private var selectedPets: List<Pet> = emptyList()

    private fun observeViewModel() = with(viewModel) {
        currentLocations.observe(viewLifecycleOwner) { location ->
            mapController.setCurrentLocation(location)
        }

        showPaymentSetUpDialog.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                // The view is reset before the dialog coroutine starts. The coroutine is tied to
                // the view lifecycle and ends with it.
                resetViewState()
                viewLifecycleOwner.lifecycleScope.launch {
                    paymentDialog(viewModel = viewModel)
                }
            }
        }

        networkErrorOccurred.observe(viewLifecycleOwner) {
            toast(requireContext(), requireContext().getString(R.string.base_network_check_detail))
        }

        // Unlike a plain network error, this also closes the activity after the toast.
        exceptionEvent.observe(viewLifecycleOwner) {
            toast(requireContext(), requireContext().getString(R.string.base_network_check_detail))
            HomeNavigator.finishVertical(requireActivity())
        }

        connectionException.observe(viewLifecycleOwner) {
            NetworkErrorHelper.goToNetworkErrorActivity(requireContext())
        }

        // The reservation state is read as it is when payment info arrives and may be null.
        initialPaymentInfo.observe(viewLifecycleOwner) { paymentInfo ->
            updatePriceInfo(
                isPointApplied = paymentInfo.isPointApplied,
                tPoint = paymentInfo.tPoint,
                reservationState = reservationViewModel.reservationState.value
            )
        }

        statusChanged.observe(viewLifecycleOwner) {
            PetTaxiDialogHelper.dismissProgressDialog(loadingDialog)
        }

        showProgressDialog.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                loadingDialog.showSafely()
            }
        }

        // Only handled when either payment type is unset or differs from the last handled one, so
        // repeated emissions with the same payment type are skipped.
        selectedTaxiItem.observe(viewLifecycleOwner) {
            if (it != null &&
                (lastPaymentType == null || currentPaymentType == null || currentPaymentType == null || lastPaymentType != currentPaymentType)
            ) {
                // Record the previous ride item type and payment type before handling, so the next
                // emission is compared against this one.
                previousRideItemType = couponCode
                lastPaymentType = currentPaymentType
                handleRideItem(it)
                updateVisibleRect()
            }
        }

        taxiSelectedCoupon.observe(viewLifecycleOwner, CouponObserver(viewModel, this@PetTaxiOptionDetailFragment))

        serviceAbleCheckLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                if (reservationViewModel.state.value is CallState2.RideSelected) {
                    val data = reservationViewModel.state.value as CallState2.RideSelected
                    // While this flag is set, the reservation info is updated and the observer
                    // returns before the reservation dialog is shown.
                    if (CallSelectState.goToCallSelectActivityAndShowCardSelectDialog) {
                        setUpdateReservationInfo(true)
                        reservationViewModel.updateReservationInfo(
                            data.reservationTime,
                            data.rentTime
                        )
                        return@observe
                    }
                    // Runs only when a reservation time is set. Reserved is kept if already
                    // reserved, otherwise the state becomes Immediate.
                    data.reservationTime?.let {
                        reservationViewModel.setReservationState(
                            if (reservationViewModel.reservationState.value is ReservationState.Reserved) ReservationState.Reserved else ReservationState.Immediate
                        )
                        setUpdateReservationInfo(true)
                        // Clearing this lets the next selected taxi item pass the payment-type
                        // check even if its payment type has not changed.
                        lastPaymentType = null
                        reservationViewModel.updateReservationInfo(
                            data.reservationTime,
                            data.rentTime
                        )
                    }
                    // Shown whether or not a reservation time is set.
                    showReservationDialog()
                }
            }
        }

        tPointErrorMessageData.observe(viewLifecycleOwner) {
            // Dialog title by the T point charge error code
            val title = when (it.first) {
                6002 -> getString(R.string.taxi_charge_fail_title)
                // 6020 and 6021 add a second line in parentheses to the fail title. Any other code
                // gets an empty title.
                6020 -> getString(R.string.taxi_charge_fail_title) + "\n(" + getString(
                    R.string.taxi_charge_fail_point_check
                ) + ")"

                6021 -> getString(R.string.taxi_charge_fail_title) + "\n(" + getString(
                    R.string.taxi_charge_fail_account_check
                ) + ")"

                else -> ""
            }
            PetTaxiDialogHelper.showTPointErrorDialog(this@PetTaxiOptionDetailFragment, title, it.second)
        }

        reservationCallFailMessageData.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }

            // Built once with the first message and kept. Later emissions only show it again if it
            // is hidden, without rebuilding it.
            if (cancelDialog == null) {
                cancelDialog = PetTaxiDialogHelper.showReservationCallFailDialog(
                    this@PetTaxiOptionDetailFragment,
                    it
                ) {}
            }

            if (cancelDialog?.isShowing != true) {
                cancelDialog?.showSafely()
            }
        }

        paymentCardErrorMessageData.observe(viewLifecycleOwner) { message ->
            PetTaxiDialogHelper.showPaymentErrorCardDialog(
                this@PetTaxiOptionDetailFragment,
                message
            ).showSafely()
        }

        refreshRideItemDetail.observe(viewLifecycleOwner) {
            it?.let {
                // Does nothing unless the ride is in the RideSelected state.
                val selectedState = reservationViewModel.state.value as? CallState2.RideSelected ?: return@observe
                drawRoute(
                    selectedState.orig,
                    selectedState.dest,
                    it.time,
                    it.convertPathToPolyData(),
                    selectedState
                )
                // These values feed the payment-type check in the selected taxi item observer.
                couponCode = it.rideItemType
                currentPaymentType = it.id.toString()
                // The extra-charge dialog appears only after an origin/destination, waypoint or
                // reservation change, when the view model allows it and the fare has an additional
                // part.
                if (selectedState.isChangeOriginOrDestination ||
                    selectedState.isUpdateWayPoint ||
                    selectedState.isUpdateReservationInfo
                ) {
                    if (viewModel.checkShowRentReservationExtraChargeData(
                            selectedState.orig,
                            selectedState.dest,
                            selectedState.wayPointLocationSource
                        )
                    ) {
                        if (it.multiRouteFare?.hasAdditionalFare == true) {
                            PetTaxiDialogHelper.showExtraChargeDialog(
                                this@PetTaxiOptionDetailFragment,
                                screenTitle
                            )
                        }
                    }
                }
            }
        }

        callValidationCheckRequested.observe(viewLifecycleOwner) {
            it?.let { option ->
                checkCallValidation(option)
            }
        }

        dismissDialogCommand.observe(viewLifecycleOwner) {
            PetTaxiDialogHelper.dismissProgressDialog(loadingDialog)
        }

        guestPhone.observe(viewLifecycleOwner) {
            setNumberSelectedText(it)
        }

        routeErrorOccurred.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // Hidden before the dialog check, so the panel goes away even when the dialog is
            // already showing.
            viewBinding.homeBottomPannelPayment.visibility = View.GONE

            // Prevents stacking a second route error dialog.
            if (dateDialog?.isShowing == true) {
                return@observe
            }

            // Cannot be cancelled or dismissed from outside. The only exit is the button, which
            // finishes the activity.
            dateDialog = DialogFactory.standardDialog(
                this@PetTaxiOptionDetailFragment,
                object : StandardDialogConfigurer() {
                    override fun configBuilder(builder: StandardDialog.Builder) {
                        builder.message(getString(R.string.search_pick_up_failure_contents))
                            .canceledByOutside(false)
                            .cancelable(false)
                            .setPositiveButton(
                                getString(R.string.search_pick_up_failure_ok),
                                DialogInterface.OnClickListener { _, _ -> requireActivity().finish() }
                            )
                            .setCancelable(false)
                    }
                }
            )

            dateDialog?.showSafely()
        }

        putSuccessLiveData.observe(viewLifecycleOwner) {
            loadPetsList()
        }

        deleteCompleteLiveData.observe(viewLifecycleOwner) {
            loadPetsList()
        }

        // Any result that is not an OtherContact sets the guest contact and number to null.
        PrileNiaDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this@PetTaxiOptionDetailFragment,
            { contact ->
                viewModel.setGuestContact(contact as? Contact.OtherContact)
                guestPhoneNumber = (contact as? Contact.OtherContact)?.number
            }
        )

        // The same toolbar logic runs in the state observer below, so the toolbar follows
        // whichever of the two values changes last.
        reservationViewModel.reservationState.observe(viewLifecycleOwner) { reservationState ->
            if (reservationState != null) {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.GONE
                // When the ride is not selected, the waypoint area is shown but the count and add
                // button keep their previous visibility.
                val selectedState = reservationViewModel.state.value as? CallState2.RideSelected ?: return@observe
                // Waypoint count when the ride has waypoints, else the add button
                if (selectedState.wayPointLocationSource.isNotEmpty()) {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.VISIBLE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.text =
                        selectedState.wayPointLocationSource.size.toString()
                } else {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.VISIBLE
                }
            } else {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.GONE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.tvWayPointNumber.text = ""
            }
        }

        reservationViewModel.state.observe(viewLifecycleOwner) {
            // Non-RideSelected states leave the toolbar, the options and the region check
            // untouched.
            val selectedState = reservationViewModel.state.value as? CallState2.RideSelected ?: return@observe
            if (reservationViewModel.reservationState.value != null) {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.GONE
                if (selectedState.wayPointLocationSource.isNotEmpty()) {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.VISIBLE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.text =
                        selectedState.wayPointLocationSource.size.toString()
                } else {
                    viewBinding.homeTopToolbarRound.tvWayPointNumber.visibility = View.GONE
                    viewBinding.homeTopToolbarRound.wayPointAdd.visibility = View.VISIBLE
                }
            } else {
                viewBinding.homeTopToolbarRound.waypointArea.visibility = View.GONE
                viewBinding.homeTopToolbarRound.arrow.visibility = View.VISIBLE
                viewBinding.homeTopToolbarRound.tvWayPointNumber.text = ""
            }
            // The display name is preferred, with a fallback to the plain name.
            viewBinding.homeTopToolbarRound.origin.text =
                selectedState.orig.displayName ?: selectedState.orig.name
            viewBinding.homeTopToolbarRound.destination.text =
                selectedState.dest.displayName ?: selectedState.dest.name
            // Ride options are refreshed only after a change flag is set. The region check below
            // runs on every RideSelected emission.
            if (selectedState.isChangeOriginOrDestination ||
                selectedState.isUpdateWayPoint ||
                selectedState.isUpdateReservationInfo
            ) {
                viewModel.refreshRideOptions(
                    RequestRideOptionsUpdateData(
                        selectedState.orig,
                        selectedState.dest,
                        reservationViewModel.reservationState.value,
                        selectedState.wayPointLocationSource,
                        selectedState.reservationTime,
                        selectedState.rentTime
                    )
                )
            }
            viewModel.checkRegionInfo(selectedState.orig, selectedState.dest)
        }
    }

    private var dateDialog: Dialog? = null
    private var previousRideItemType: String? = null
    private var lastPaymentType: String? = null
    private var couponCode: String? = null
    private var cancelDialog: Dialog? = null
    private var guestPhoneNumber: String? = null
}
