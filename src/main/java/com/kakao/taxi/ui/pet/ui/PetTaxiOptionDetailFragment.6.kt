package com.kakao.taxi.ui.pet.ui

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import ay.DialogIcons
import ay.standardDialog
import a20.StringResources
import c00.PaymentInfo2
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.base.BaseFragment
import dv.PageViewTrackable
import h60.dismissProgressDialog
import i60.CallSelectState
import i60.TaxiCallManager
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import q60.CallState2
import sx.showSafely
import v60.Pet
import w50.GateSearchItem
import x50.KoinOwner
import z60.TiaraTracker2
import z60.reservationDialog

// Members used here but declared elsewhere in this class:
//   private fun fitMapToRoute()
//   val viewModel: PetTaxiOptionViewModel
//   private fun updateDetailView(item: RideItem)
//   private val loadingDialog: Dialog
//   val reservationViewModel: CallViewModel
//   val viewBinding: GateSearchItem
//   override val screenName: String
//   class PetTaxiPaymentSetupDialogFragment : PaymentSetupDialogFragment
class PetTaxiOptionDetailFragment : BaseFragment(), PageViewTrackable, KoinOwner {
    private var binding: GateSearchItem? = null
    private var couponCode: String? = null
    private var previousRideItemType: String? = null
    private var bottomPannelHeight = 0
    internal var confirmDialog: Dialog? = null
    private var pets: List<Pet> = emptyList()

    private fun handleRideItem(newRide: RideItem) {
        dismissProgressDialog(loadingDialog)

        // Keep the current coupon choice when origin or destination changed, or when couponCode
        // equals previousRideItemType. Otherwise, including when both are null, the coupon is
        // switched back on.
        viewModel.couponUse =
            when {
                viewModel.isChangeOriginOrDestination -> viewModel.couponUse
                couponCode != null ||
                    previousRideItemType != null ->
                    if (couponCode == previousRideItemType) {
                        viewModel.couponUse
                    } else {
                        true
                    }

                else -> true
            }

        // These flags are one-shot. Coupon and point choices are copied from them before all four
        // are cleared, and this overrides the value chosen above.
        with(CallSelectState) {
            if (goToCallSelectActivityAndShowCardSelectDialog ||
                goToCallSelectActivityFromDispatching
            ) {
                viewModel.couponUse = goToCallSelectActivityAndSetCoupon
                viewModel.tPointUse = goToCallSelectActivityAndSetTPoint
                goToCallSelectActivityAndShowCardSelectDialog = false
                goToCallSelectActivityFromDispatching = false
                goToCallSelectActivityAndSetCoupon = false
                goToCallSelectActivityAndSetTPoint = false
                TaxiCallManager.removeRetryCall()
                fitMapToRoute()
                viewModel.checkShowPaymentDialog()
            }
        }
        // The detail view is updated only after the root view has a settled layout, so
        // measurements read during the update are valid.
        lifecycleScope.launch {
            val view = viewBinding.optRoot
            // 레이아웃이 완료될 때까지 기다린 뒤 상세 화면을 갱신한다.
            if (!view.isLaidOut || view.isLayoutRequested) {
                suspendCancellableCoroutine<Unit> {
                    val listener =
                        LayoutChangeResumeListener(
                            continuation = it,
                        )
                    // If the coroutine is cancelled while waiting, the listener is removed so it
                    // does not stay attached to the view.
                    it.invokeOnCancellation(
                        LayoutChangeListenerRemover(
                            view = view,
                            listener = listener,
                        ),
                    )
                    view.addOnLayoutChangeListener(
                        listener,
                    )
                }
            }
            updateDetailView(newRide)
        }
    }

    /**
     * 결제수단 선택 화면 노출
     */
    private fun showPaymentSetupDialog(paymentInfoProvider: suspend (PaymentInfo2) -> PaymentInfo2 = { it }) {
        // Ignore repeated taps and calls after the fragment is destroyed.
        if (checkDoubleTab() || isDestroyedCompat()) {
            return
        }
        lifecycleScope.launch {
            try {
                // paymentInfoProvider may suspend and runs before the dialog is shown. The default
                // passes the payment info through unchanged.
                PetTaxiPaymentSetupDialogFragment().show(
                    childFragmentManager,
                    viewModel.currentTaxiItem.getAmount(),
                    paymentInfoProvider(viewModel.getPaymentInfo()),
                    viewModel.paymentSetupConfig,
                )
            } catch (e: Exception) {
                // Rethrow cancellation so a cancelled scope is not reported as a payment-method
                // error.
                if (e is CancellationException) throw e
                viewModel.errorShowPaymentMethod()
            }
        }
    }

    /*
    * 반려동물 등록
    * */
    internal fun showPetDialog() {
        showSafely(
            registerPetDialog(this@PetTaxiOptionDetailFragment) {
                // The pet list is set only when pets exist, leaving the dialog's own default
                // otherwise.
                if (pets.isNotEmpty()) setPetsList(pet = pets)
                setOnClickCancelListener(
                    cancelListener =
                        PetRegistrationSkipHandler(
                            this@PetTaxiOptionDetailFragment,
                        ),
                )
                setOnClickConfirmListener(
                    registerListener =
                        PetRegistrationConfirmHandler(
                            this@PetTaxiOptionDetailFragment,
                        ),
                )
            },
        )
    }

    private fun showCancelReservationDialog(isCanceled: Boolean = false) {
        TiaraTracker2.addNewTiaraEventForPet("${screenName}_예약그만하기")
        showSafely(
            standardDialog(this@PetTaxiOptionDetailFragment) {
                cancelable(cancelable = true)
                icon(icon = DialogIcons.DialogIconSet.DefaultDialogIcon2)
                title(title = StringResources.taxi_reservation_cancel_description1)
                message(message = StringResources.taxi_reservation_cancel_description2)
                positiveButton(
                    button =
                        CancelReservationPositiveButton(
                            this@PetTaxiOptionDetailFragment,
                            isCanceled,
                        ),
                )
                negativeButton(
                    button =
                        KeepReservationNegativeButton(
                            this@PetTaxiOptionDetailFragment,
                        ),
                )
            },
        )
    }

    /**
     * 반려동물 예약 모달
     */
    internal fun showReservationDialog() {
        // Without call properties the properties are requested and nothing is shown on this call.
        val callProperties = viewModel.callProperties.value ?: run {
            viewModel.getReservationProperties()
            return
        }
        // Do not open while a card-select return is still pending.
        if (CallSelectState.goToCallSelectActivityAndShowCardSelectDialog) return

        // Captured before the dialog is built and handed to its handlers, so they see the state as
        // of the first build.
        val reservationState = reservationViewModel.reservationState.value

        // The dialog is only offered when the call is in the reserved state.
        val reservedCall = reservationViewModel.state.value as? CallState2.Reserved ?: return
        // The dialog is built once and reused. Later calls only re-show it, so its settings,
        // edit-mode values and captured state come from the first build.
        if (confirmDialog == null) {
            confirmDialog =
                reservationDialog(this@PetTaxiOptionDetailFragment) {
                    setPetReservation(true)
                    setEditMode(isEditMode = viewModel.isUpdateReservationInfo)
                    if (viewModel.isUpdateReservationInfo) {
                        setCustomState(reservationViewModel.reservationState.value)
                        setCustomTime(reservationTime = reservedCall.reservationTime)
                        setCustomRentTime(rentTime = reservedCall.rentTime)
                    }
                    setAvailableDescriptor(hasDescriptor = false)
                    setEndInclusive(inclusive = callProperties.reservationPet.maxUsageMinute)
                    setMinAvailableReservationTime(minTime = callProperties.reservationPet.minAvailableReservationTime)
                    setPeriod(period = callProperties.reservationPet.maxAvailableReservationTime)
                    setInterval(interval = callProperties.reservationPet.intervalReservedAtUnit)
                    setRentTimeInterval(rentTimeInterval = callProperties.reservationPet.intervalUsageMinuteUnit)
                    setChangeReservationStateListener(
                        ReservationStateHandler(
                            this@PetTaxiOptionDetailFragment,
                        ),
                    )
                    setCancelListener(
                        ReservationStateResetHandler(
                            this@PetTaxiOptionDetailFragment,
                            reservationState,
                        ),
                    )
                    setPositiveListener(
                        ReservationPositiveHandler(
                            this@PetTaxiOptionDetailFragment,
                            reservationState,
                        ),
                    )
                }
        }
        // Show only if not already visible, so repeated calls do not show it twice.
        confirmDialog?.let { dialog ->
            if (!dialog.isShowing) {
                showSafely(
                    dialog,
                )
            }
        }
    }
}
