/*
 * Holds the screen state for an in-progress pick: async results for the pick, its price and the
 * multi-pick state, one-shot UI events wrapped in Async, and plain flags and data. It starts from
 * the pick token alone, with every other field Uninitialized, null, false or empty. The getters
 * combine the pick request with the price-loading flag, and read lot, price and saved method out
 * of the loaded data.
 */
package com.kakao.parking.presentation.pick

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PickState
import com.kakao.parking.data.model.PriceInfo
import com.kakao.parking.domain.model.MultiPickState
import com.kakao.parking.domain.model.PickInProgressData
import com.kakao.parking.delegates.payment.v2.model.PaymentData

data class PickInProgressState(
    val pick: Async<Pick> = Uninitialized,
    val priceInfo: Async<PriceInfo> = Uninitialized,
    val multiPickState: Async<MultiPickState> = Uninitialized,
    val updatePaymentEvent: Async<PaymentData> = Uninitialized,
    val showMessageAtTopEvent: Async<String> = Uninitialized,
    val showResourceMessageAtTopEvent: Async<Int> = Uninitialized,
    val showBarcodeFailEvent: Async<Unit> = Uninitialized,
    val showAutoPickPopupEvent: Async<Unit> = Uninitialized,
    val showEnterMessageEvent: Async<PickInProgressData> = Uninitialized,
    val pickStateChangeEvent: Async<PickState?> = Uninitialized,
    val showQualDiscountPolicyEvent: Async<DiscountPolicy?> = Uninitialized,
    val isT: Boolean = true,
    val pickToken: String = "",
    val isFetchedPick: Boolean = false,
    val isPriceLoading: Boolean = false,
    val inProgressData: PickInProgressData? = null,
    val paymentData: PaymentData? = null,
    val loadingEvent: Async<Unit> = Uninitialized,
    val standardDialogEvent: Async<Unit> = Uninitialized,
    val standardDialogData: StandardDialogData? = null,
    val cancelEvent: Async<Unit> = Uninitialized
) : MavericksState {

    /**
     * Builds the initial state from screen args; only the token is copied in, so nothing is
     * fetched or shown yet.
     */
    constructor(args: PickInProgressArgs) : this(
        pickToken = args.pickToken
    )

    /**
     * Both checks need the pick request in Loading, and the price flag picks one: for example,
     * Loading with isPriceLoading true makes isLoadingPrice true and this false; once the pick
     * leaves Loading, both are false.
     */
    fun isLoading(): Boolean = pick is Loading && !isPriceLoading
    fun isLoadingPrice(): Boolean = pick is Loading && isPriceLoading
    fun getParkingLot(): ParkingLot? = pick()?.parkingLot
    /**
     * Uses the separate price result when it holds a value, otherwise the price embedded in the
     * pick; null when neither is present.
     */
    fun getRecentlyPriceInfo(): PriceInfo? = priceInfo() ?: pick()?.priceInfo
    /**
     * Null when no payment data is set or it has no method.
     */
    fun getSavedPaymentMethodId(): String? = paymentData?.method?.id
}
