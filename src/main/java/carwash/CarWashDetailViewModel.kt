package carwash

import app.parking3.ParkingManager
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.presentation.carWash.CarWashDetailState

/**
 * The car-wash ticket screen: keeps the payment the user chose and creates the pick once the PIN
 * was entered.
 */
class CarWashDetailViewModel(
    initialState: CarWashDetailState,
) : MavericksViewModel<CarWashDetailState>(initialState) {

    private val api: CarWashPickApi by lazy {
        ParkingManager.delegate.retrofit.create(CarWashPickApi::class.java)
    }

    fun setPaymentData(paymentData: PaymentData?) = setState { copy(paymentData = paymentData) }

    /** Creates the pick with the chosen payment; does nothing without a payment method. */
    fun createPick() = withState { state ->
        val method = state.paymentData?.method ?: return@withState
        val request = CarWashPickRequest(
            parkingLotId = state.parkingLotId,
            carWashId = state.carWash.id,
            carId = state.vehicleId,
            paymentMethodId = method.id,
            paymentMethodType = method.type.value,
            couponId = state.paymentData.useCouponId,
            usePoint = (state.paymentData.usePoint ?: 0L) > 0L,
        )
        suspend { api.createCarWashPick(request) }.execute { copy(pick = it) }
    }
}
