/*
 * Holds an immutable snapshot of dispatch display data: titles, origin and destination details,
 * car, fare, payment and status flags. Every field has a default, so a bare instance starts in
 * DISPATCHING with retry and banner off, and any change needs a new instance, such as through
 * copy.
 */
package app.dispatch

import com.kakao.consignment.domain.model.api.BizGroupInfo
import com.kakao.consignment.domain.model.api.PaymentMethod

data class DispatchingComposeState(
    val title: String? = null,
    val subTitle: CharSequence? = null,
    val showRetryState: Boolean = false,
    val showRetryFragment: RetryFragmentParams? = null,
    val originName: String? = null,
    val originMemo: String? = null,
    val originPhone: String? = null,
    val destinationName: String? = null,
    val destinationMemo: String? = null,
    val destinationPhone: String? = null,
    val carNumber: String? = null,
    val carGear: String? = null,
    val request: String? = null,
    val currentFare: Int? = null,
    val payment: PaymentMethod? = null,
    val paymentMethod: String? = null,
    val isMaxFare: Boolean = false,
    val showVAT: Boolean = false,
    val dispatchingState: DispatchingState = DispatchingState.DISPATCHING,
    val showNotiBanner: Boolean = false,
    val bizGroupInfo: BizGroupInfo? = null,
)
