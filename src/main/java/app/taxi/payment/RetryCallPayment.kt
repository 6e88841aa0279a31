package app.taxi.payment

import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiCall

/**
 * A call to place again with the last used payment method: the option to request, the call it
 * replaces, and whether the last method is the personal one of a business call.
 */
data class RetryCallPayment(
    val callOption: CallOption,
    val taxiCall: TaxiCall,
    val isPersonalBizCall: Boolean = false,
)
