package com.kakao.parking.presentation.pick

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import app.parking3.ParkingManager
import app.ui.util.format
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.parking.AppContextHolder
import com.kakao.parking.api.PickApi
import com.kakao.parking.api.PickDetailApi
import com.kakao.parking.api.QualDiscountRequest
import com.kakao.parking.data.model.OnSitePickCondition
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PickKind
import com.kakao.parking.data.model.PriceInfo
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.domain.model.MultiPickState
import com.kakao.parking.domain.model.PickInProgressData
import com.kakao.parking.domain.model.toParkingCoupon
import com.kakao.parking.push.PushPayload
import com.kakao.taxi.R
import model.PushEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The pick-in-progress screen's state: the pick got by its token (again on every resume, and for
 * its running price every minute), the payment the user settled on, the display data built from
 * both, the other active picks, and the qualification discount the user turns on or off.
 */
class PickInProgressViewModel(
    initialState: PickInProgressState,
) : MavericksViewModel<PickInProgressState>(initialState) {

    private val api: PickApi by lazy { ParkingManager.delegate.retrofit.create(PickApi::class.java) }
    private val detailApi: PickDetailApi by lazy { ParkingManager.delegate.retrofit.create(PickDetailApi::class.java) }

    private val context: Context get() = AppContextHolder.getApplicationContext()

    init {
        fetchMultiPickState()
    }

    /**
     * Loads the pick. [refresh] is the user's explicit refresh (or a return from a screen that
     * changed the pick): it also raises the loading event.
     */
    fun fetchPick(refresh: Boolean = false) = withState { state ->
        if (refresh) {
            // Reset first, so that each refresh is a new event.
            setState { copy(loadingEvent = Uninitialized) }
            setState { copy(loadingEvent = Success(Unit)) }
        }
        suspend { api.getPick(state.pickToken) }.execute(retainValue = PickInProgressState::pick) {
            // The price of a freshly loaded pick replaces one fetched before it.
            val price = it()?.priceInfo?.takeIf { _ -> it is Success }
            copy(
                pick = it,
                priceInfo = price?.let { info -> Success(info) } ?: priceInfo,
                isFetchedPick = isFetchedPick || it is Success
            )
        }
    }

    /** Fetches the pick again for its running price only; the pick shown stays meanwhile. */
    fun fetchPriceInfo() = withState { state ->
        if (state.pick is Loading) return@withState
        setState { copy(isPriceLoading = true) }
        suspend { api.getPick(state.pickToken) }.execute(retainValue = PickInProgressState::pick) { pick ->
            val loaded = pick()
            when {
                pick is Loading -> copy(pick = pick)
                loaded?.priceInfo != null -> copy(pick = pick, priceInfo = Success(loaded.priceInfo), isPriceLoading = false)
                else -> copy(pick = pick, isPriceLoading = false)
            }
        }
    }

    private fun fetchMultiPickState() {
        suspend {
            val active = api.getActivePicks().ids?.size ?: 0
            MultiPickState(MAX_PICK_SIZE, active, active < MAX_PICK_SIZE)
        }.execute { copy(multiPickState = it) }
    }

    fun setPaymentData(paymentData: PaymentData?) = setState { copy(paymentData = paymentData) }

    /**
     * The coupon the pick was made with is applied to the payment when the user has not chosen
     * one yet and the lot takes coupons.
     */
    fun checkAutoApplyCoupon(pick: Pick, paymentData: PaymentData) {
        if (!pick.parkingLot.couponUsable || paymentData.useCouponId != null) return
        val coupon = pick.paymentMethod.coupon ?: return
        setState {
            copy(updatePaymentEvent = Success(paymentData.copy(useCouponId = coupon.id.toString(), useCouponName = coupon.name)))
        }
    }

    /** Builds the display data; the first one built also raises the "entered" toast. */
    fun setInProgressData(pick: Pick, priceInfo: Async<PriceInfo>, paymentData: PaymentData) = setState {
        val data = mapOf(pick, priceInfo() ?: pick.priceInfo, paymentData)
        if (inProgressData == null) copy(inProgressData = data, showEnterMessageEvent = Success(data))
        else copy(inProgressData = data)
    }

    /**
     * A push about the pick: a state about to change is looked up at once (its new state leads to
     * the next screen); a failed discount is told in a dialog and the pick is loaded again.
     */
    fun setPushModel(event: PushEvent) = withState { state ->
        when (event.pushType) {
            PushPayload.BEFORE_READY -> suspend { api.getPick(state.pickToken).state }.execute {
                copy(pickStateChangeEvent = it)
            }
            PushPayload.FAILED_DISCOUNT -> {
                setState { copy(standardDialogEvent = Uninitialized) }
                setState {
                    copy(
                        standardDialogEvent = Success(Unit),
                        standardDialogData = StandardDialogData(
                            context.getString(R.string.parking_barcode_scan_failed_title),
                            context.getString(R.string.parking_barcode_scan_failed_desc)
                        )
                    )
                }
                fetchPick()
            }
            else -> Unit
        }
    }

    /**
     * The qualification switch: turning it on first shows the discount's policy to confirm (see
     * [updateBlockExit]); turning it off cancels the discount at once. A value equal to the
     * pick's does nothing.
     */
    fun toggleBlockExit(blockExit: Boolean) = withState { state ->
        val pick = state.pick() ?: return@withState
        if (pick.blockExit == blockExit) {
            // The switch is back where the pick is (the policy was dismissed): the next turn on
            // shows the policy again.
            setState { copy(showQualDiscountPolicyEvent = Uninitialized) }
            return@withState
        }
        if (blockExit) {
            setState { copy(showQualDiscountPolicyEvent = Success(pick.parkingLot.qualDiscountPolicy)) }
        } else {
            suspend { detailApi.updateQualDiscount(state.pickToken, QualDiscountRequest(apply = false)); Unit }
                .execute { copy(cancelEvent = it) }
                .invokeOnCompletion { if (it == null) fetchPick(true) }
        }
    }

    /** Applies (or cancels) the qualification discount, then loads the pick again. */
    fun updateBlockExit(blockExit: Boolean) = withState { state ->
        suspend { detailApi.updateQualDiscount(state.pickToken, QualDiscountRequest(apply = blockExit)); Unit }
            .execute { copy(cancelEvent = it) }
            .invokeOnCompletion { if (it == null) fetchPick(true) }
    }

    private fun mapOf(pick: Pick, priceInfo: PriceInfo?, paymentData: PaymentData): PickInProgressData {
        val parkingLot = pick.parkingLot
        val priceItem = pick.priceItem
        val timePrice = priceItem.isTimePrice()
        val ticketPrice = priceInfo?.ticketPrice
        // With a ticket, what the stay costs beyond the ticket is the extra price; without one the
        // list price is shown with its conditional discount.
        val exceedPriceRaw = if (priceInfo != null && ticketPrice != null) priceInfo.listPrice - ticketPrice else null
        return PickInProgressData(
            state = context.getString(R.string.parking_time).format("current_parking_duration" to timeOf(priceInfo?.duration)),
            isRefreshable = (parkingLot.exitVersion == "v2_1" || parkingLot.exitVersion == "v2_5") &&
                pick.priceInfo?.ticketPrice == null,
            ticketName = priceInfo?.let {
                if (ticketPrice != null) priceItem.displayName ?: "" else context.getString(R.string.parking_select_price_time_price)
            },
            ticketPrice = priceInfo?.let { won((ticketPrice ?: it.listPrice).toLong()) },
            expirationTime = priceItem.expirationTime?.let { "($it)" },
            exceedPrice = exceedPriceRaw?.takeIf { it > 0 }?.let { "+ " + won(it.toLong()) },
            exceedPriceRaw = exceedPriceRaw,
            discountPrice = priceInfo?.takeIf { ticketPrice == null }?.let { info ->
                info.conditionalDiscount?.let { "- " + won(it.toLong()) } ?: won(0)
            },
            price = priceInfo?.price?.toLong(),
            finalPrice = paymentData.finalPrice?.let { won(it) },
            pointDiscount = paymentData.usePoint?.takeIf { it > 0 }?.let { "- " + number(it) + " P" },
            couponName = paymentData.useCouponName?.takeIf { paymentData.isCouponApplied }?.let { "($it)" },
            couponDiscount = paymentData.useCoupon?.takeIf { paymentData.isCouponApplied }?.let { "- " + won(it) },
            priceUpdatedAt = priceInfo?.priceUpdatedAt?.let {
                context.getString(R.string.parking_meter_reference_time).format("date_format" to monthTime(it)).toString()
            },
            isVisitDiscountEnabled = parkingLot.visitDiscountSupported && timePrice,
            isQualDiscountEnabled = parkingLot.qualDiscountSupported && timePrice,
            isBarcodeScanEnabled = parkingLot.visitDiscountSupported && timePrice && parkingLot.barCodeDiscountSupported,
            isCouponSupported = parkingLot.couponUsable,
            parkingLotId = parkingLot.id,
            parkingLotName = parkingLot.name,
            descriptions = parkingLot.description.takeIf { it.isNotBlank() }?.lines(),
            blockExit = pick.blockExit,
            discounts = discountsOf(pick),
            qualDiscountPolicy = parkingLot.qualDiscountPolicy,
            onsiteCancel = pick.onsiteCancel ?: false,
            onsiteCancelMsg = pick.onsiteCancelMsg,
            identityVerified = pick.car.identity_verified,
            carNumber = pick.car.number ?: "",
            carLocation = pick.location,
            pickNumber = pick.pickNumber,
            priceItemType = priceItem.priceType,
            isAutoPass = pick.autoPick,
            isOnSite = pick.kind == PickKind.ON_SITE,
            isTooFar = pick.condition == OnSitePickCondition.TOO_FAR,
            providerMethod = paymentData.method,
            appliedCoupon = pick.paymentMethod.coupon?.toParkingCoupon(),
            usePoint = pick.tPointUseFlag,
            cancelType = pick.cancelType,
            parkingLot = parkingLot
        )
    }

    /** One line a discount, "name (MM.dd HH:mm)"; those not applied are struck through. */
    private fun discountsOf(pick: Pick): CharSequence? {
        val discounts = pick.discounts?.takeIf { it.isNotEmpty() } ?: return null
        val text = SpannableStringBuilder()
        discounts.forEachIndexed { index, discount ->
            if (index > 0) text.append('\n')
            val start = text.length
            text.append(discount.name).append(" (").append(monthTime(discount.requestedAt)).append(')')
            if (!discount.applicated) text.setSpan(StrikethroughSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /** Minutes as "HH:MM" (135 gives "02:15"); none counts as 0. */
    private fun timeOf(minutes: Int?): String {
        val total = minutes ?: 0
        return String.format(Locale.KOREA, "%02d:%02d", total / 60, total % 60)
    }

    private fun monthTime(date: Date): String = SimpleDateFormat("MM.dd HH:mm", Locale.KOREA).format(date)

    private fun number(value: Long): String = String.format(Locale.KOREA, "%,d", value)

    private fun won(value: Long): String = number(value) + " " + context.getString(R.string.parking_price)

    private fun won(value: Int): String = won(value.toLong())

    companion object {
        /** How many picks a user may hold at once; another can be added below it. */
        private const val MAX_PICK_SIZE = 3
    }
}
