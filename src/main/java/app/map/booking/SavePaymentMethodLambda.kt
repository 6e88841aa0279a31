package app.map.booking

import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState
import payment4.PaymentInfo

class SavePaymentMethodLambda(
    private val paymentInfo: PaymentInfo?,
    private val state: MapState,
    private val fare: FareMapViewModel
) {
    /**
     * 결제 정보를 저장하고 업데이트된 상태를 반환합니다.
     * @return 업데이트된 요금 상태
     */
    suspend operator fun invoke(): LocationState.Fare {
        // A null paymentInfo throws before any state is read or saved.
        paymentInfo ?: throw IllegalStateException()

        // The current bottom sheet must be Fare; otherwise this throws IllegalStateException.
        return (state.bottomSheetValue as? LocationState.Fare)?.let { v ->
            val info: PaymentInfo = paymentInfo
            
            // 마지막으로 사용한 결제 수단 저장
            info.paymentMethod()?.id?.let { id ->
                fare.lastPaymentMethodRepository.setLastUsedPaymentMethod("G_TRIP", id)
            }
            
            // 결제 정보를 포함한 새로운 상태 반환
            v.copy(
                boardingInfo = v.boardingInfo.copy(
                    paymentInfo = info
                )
            )
        } ?: throw IllegalStateException()
    }
}
