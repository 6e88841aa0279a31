package payment2

import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import payment4.PaymentInfo
import app.sharing.tiara.TiaraTracker

class PaymentViewModel(initialState: PaymentState) : MavericksViewModel<PaymentState>(initialState) {
    fun onClickAgreement(hcode: Hcode) = withState { state: PaymentState ->
        val (isCoupon, isPromotion) = state.selectedCar.let { it.isCouponApplied to it.car.isPromotionApplied }
        TiaraTracker.PaymentTracker.clickAgreement(
            hcode, carlistViewCount(), isCoupon, isPromotion
        )
        // Mark every agreement as checked
        setState {
            val newAgreements = agreements.map { it.copy(isChecked = true) }
            copy(agreements = newAgreements)
        }
    }

    fun onPaymentWithPartner(hcode: Hcode) = withState { state: PaymentState ->
        TiaraTracker.PaymentTracker.clickPayment(
            hcode, carlistViewCount(), state.selectedCar.selectedInsuranceType
        )
        // Taps while the partner fetch is still Loading are ignored, so repeated taps never start
        // a second request; after success or failure a new tap fetches again.
        if (state.fetchPartnerAsync is Loading) {
            //do nothing
        } else {
            // execute stores Loading first, then Success or Fail, in fetchPartnerAsync; that
            // Loading value is what the check above sees.
            suspend { getPartnersUseCase(state.selectedCar.car.partnerId) }.execute { async ->
                copy(fetchPartnerAsync = async)
            }
        }
    }

    fun updatePaymentMethod(paymentSetupData: PaymentSetupData) = setState {
        copy(paymentSetupData = paymentSetupData)
    }

    fun updatePickupTime() = withState { state: PaymentState ->
        suspend {
            val (lat, lng) = state.bookingPreparingData.pickupInformation.run { lat to lng }
            getTimePolicyUseCase(lat, lng)
        }.execute { async ->
            copy(pickupTimeAsync = async)
        }
    }

    /**
     * Type, fare and original fare change together, so one insurance's price is never shown beside
     * another's original price.
     */
    fun onSelectInsuranceItem(item: PaymentExtraInfo.Insurance) = setState {
        copy(
            selectedCar = selectedCar.copy(
                insuranceType = item.insuranceType,
                pricePerHour = item.fare,
                originPricePerHour = item.originFare
            )
        )
    }

    fun fetchCancelPolicyPrice() = withState {
        suspend { getCancelPolicyPriceUseCase() }.execute { async ->
            copy(cancelPolicyPriceAsync = async)
        }
    }

    private val bookingReducer = { state: PaymentState, async: Async<PaymentInfo> ->
        state.copy(checkBookingAsync = async)
    }

    /**
     * Same lookup as updatePickupTime, but the result goes to currentTimePolicyAsync, keeping the
     * two results apart.
     */
    fun fetchCurrentTimePolicy() = withState { state: PaymentState ->
        suspend {
            val (lat, lng) = state.bookingPreparingData.pickupInformation.run { lat to lng }
            getTimePolicyUseCase(lat, lng)
        }.execute { async ->
            copy(currentTimePolicyAsync = async)
        }
    }
}
