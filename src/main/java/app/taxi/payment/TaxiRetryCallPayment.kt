package app.taxi.payment

import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiCall

/**
 * 콜을 재시도하기 위한 차량호출 및 결제정보
 */
data class TaxiRetryCallPayment(
    val callOption: CallOption,
    val taxiCall: TaxiCall,
    val isPersonalBizCall: Boolean = false
)
