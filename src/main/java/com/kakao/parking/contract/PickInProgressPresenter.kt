package com.kakao.parking.contract

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.parking3.ParkingManager
import app.payment3.PaymentContext
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.api.PaymentMethodRequest
import com.kakao.parking.api.PickDetailApi
import com.kakao.parking.api.QualDiscountRequest
import com.kakao.parking.api.model.CancelType
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.PickKind
import com.kakao.parking.api.model.PickState
import com.kakao.parking.push.PushPayload
import com.kakao.parking.push.changedPickState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.PushEvent
import payment4.PaymentProviders.PaymentMethodType2
import timber.log.Timber

/**
 * Drives the screen of a pick while the car is parked: loads the pick with its running price on
 * each resume (and on a push that changes it), shows the discounts the lot offers, applies the
 * qualification discount and payment changes, and leads on once the pick is completed or cancelled.
 */
class PickInProgressPresenter(
    private val api: PickDetailApi = ParkingManager.delegate.retrofit.create(PickDetailApi::class.java),
) {
    private var view: PickInProgressView? = null
    private var pickToken: String = ""
    private var pick: Pick? = null
    private var loadJob: Job? = null

    /** Whether the pick's payment method was given to the screen already. */
    private var paymentMethodShown = false

    /** Whether the enter toast was shown for this screen already. */
    private var enterToastShown = false

    /** Whether the qualification discount was applied on the pick from this screen. */
    private var qualDiscountApplied = false

    fun onAttach(view: PickInProgressView) {
        this.view = view
    }

    fun onDetach() {
        loadJob?.cancel()
        view = null
    }

    fun setPickToken(token: String) {
        pickToken = token
    }

    fun onResume() {
        loadPick(showLoading = pick == null)
    }

    fun onPause() {
        loadJob?.cancel()
    }

    /** Loads the pick again, with the price placeholders shown while it loads. */
    fun refreshCurrentPrice() {
        loadPick(showLoading = true)
    }

    /** The payment sheet changed the pick of [token] (coupon, points): its price is loaded again. */
    fun onPickUpdated(token: String) {
        if (token == pickToken) loadPick(showLoading = true)
    }

    fun receivePush(event: PushEvent) {
        val view = view ?: return
        when {
            event.pushType == PushPayload.FAILED_DISCOUNT -> view.showErrorInvalidCode()
            event.pushType.changedPickState != null -> loadPick(showLoading = false)
        }
    }

    fun gotoParkingLotDetail() {
        val lot = pick?.parkingLot ?: return
        view?.gotoParkingLotDetail(lot.id)
    }

    fun showVisitDiscount() {
        pick?.parkingLot?.visitDiscountPolicy?.let { view?.showVisitDiscount(it) }
    }

    fun showQualDiscount() {
        pick?.parkingLot?.qualDiscountPolicy?.let { view?.showQualDiscount(it) }
    }

    fun showBarcodeScan() {
        view?.showBarcodeScan(pickToken.takeIf { it.isNotEmpty() })
    }

    /**
     * The switch was turned [checked]. Turning it on asks first (the popup's cancel turns it off
     * again); a state the pick already has is not sent.
     */
    fun changeQualDiscount(checked: Boolean) {
        val current = pick ?: return
        if (checked == qualDiscountApplied) return
        val policy = current.parkingLot.qualDiscountPolicy
        if (checked && policy != null) {
            view?.confirmQualDiscount(policy) { updateQualDiscount(true) }
        } else {
            updateQualDiscount(checked)
        }
    }

    /** The user chose another payment method for the pick. */
    fun changePayment(paymentMethodId: String, paymentMethodType: String) {
        if (pickToken.isEmpty()) return
        launch {
            view?.loadingPrice(true)
            val updated = api.updatePaymentMethod(pickToken, PaymentMethodRequest(paymentMethodId, paymentMethodType))
            show(updated)
        }
    }

    /** An on-site pick is cancelled on its own screen; other picks can't be cancelled here. */
    fun cancelPick() {
        val current = pick ?: return
        if (current.kind == PickKind.ON_SITE) {
            view?.gotoOnSiteCancel(current.token, current.car.number.orEmpty(), current.createdAt)
        }
    }

    /** The on-site cancel screen cancelled the pick. */
    fun cancelled() {
        view?.gotoHome()
    }

    fun sendTiaraLogForReport() {
        Timber.i("report pick in progress $pickToken")
    }

    /** A report goes to the customer center, where the user tells what is wrong. */
    fun report() {
        view?.gotoCustomerCenter()
    }

    private fun updateQualDiscount(apply: Boolean) {
        launch {
            view?.loadingPrice(true)
            val updated = api.updateQualDiscount(pickToken, QualDiscountRequest(apply))
            qualDiscountApplied = apply
            show(updated)
        }
    }

    private fun loadPick(showLoading: Boolean) {
        if (pickToken.isEmpty()) return
        loadJob?.cancel()
        loadJob = launch {
            if (showLoading) view?.loadingPrice(true)
            show(api.getPick(pickToken))
        }
    }

    /** Shows the pick, or leads on when it is no longer in progress. */
    private fun show(pick: Pick) {
        val view = view ?: return
        this.pick = pick
        when (pick.state) {
            PickState.COMPLETED, PickState.EXITED -> {
                view.gotoReceipt(pick.token)
                return
            }
            PickState.CANCELLED, PickState.FAILED -> {
                if (pick.kind == PickKind.ON_SITE) {
                    view.showCancelledOnSitePickByAdmin(pick.token)
                } else {
                    view.showCancelledByAdmin(
                        pick.token,
                        pick.cancelType == CancelType.MANAGER_ENTERED_CANCELLED ||
                            pick.cancelType == CancelType.SYSTEM_ENTERED_CANCELLED,
                    )
                }
                return
            }
            else -> Unit
        }

        view.setPick(pick)
        view.setAvailableCancelPick(pick.kind == PickKind.ON_SITE && pick.cancelType == CancelType.NOT_CANCELLED)

        val lot = pick.parkingLot
        view.setDiscount(lot.visitDiscountSupported, lot.qualDiscountSupported, lot.barCodeDiscountSupported)
        view.setDiscountList(pick.discounts, lot.barCodeDiscountSupported)
        view.setQualDiscount(qualDiscountApplied)

        if (!paymentMethodShown) {
            paymentMethodShown = true
            loadPaymentMethod(pick)
        }
        view.useTPpoint(pick.tPointUseFlag)
        view.refreshCoupon(lot.id, pick.paymentMethod.coupon != null, lot.couponUsable)

        val priceInfo = pick.priceInfo
        if (priceInfo != null) {
            val coupon = pick.paymentMethod.coupon
            view.setCurrentPrice(
                priceItemDisplay = pick.priceItem.displayName,
                couponName = coupon?.name,
                couponDiscount = coupon?.discount,
                ticketPrice = priceInfo.ticketPrice,
                conditionalDiscount = priceInfo.conditionalDiscount,
                listPrice = priceInfo.listPrice,
                totalPrice = priceInfo.totalPrice,
                durationMin = priceInfo.duration,
                priceUpdatedAt = priceInfo.priceUpdatedAt,
                tpointAmount = priceInfo.tpointAmount,
                useTPoint = pick.tPointUseFlag,
            )
        }
        view.loadingPrice(false)

        if (!enterToastShown) {
            enterToastShown = true
            view.showEnterToast(pick.car.number.orEmpty(), pick.kind == PickKind.ON_SITE, pick.autoPick)
        }
    }

    /** Gives the screen the payment method the pick pays with (its card, where it has one). */
    private fun loadPaymentMethod(pick: Pick) {
        launch {
            PaymentContext.getInitialPaymentInfo(
                verticalCode = ParkingPlugin.PRODUCT_CODE,
                preferredPaymentMethodId = pick.paymentMethod.card?.autopayCardKey,
                permittedPaymentProviders = PaymentMethodType2.values().toList(),
            ).onSuccess { (info, _) ->
                view?.setPaymentMethod(info.paymentMethod(), false)
            }.onFailure { Timber.w(it, "payment method of pick") }
        }
    }

    /** Runs [block] in the screen's scope; a failure hides the placeholders and shows the error. */
    private fun launch(block: suspend () -> Unit): Job? {
        val owner = view as? LifecycleOwner ?: return null
        return owner.lifecycleScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "pick in progress")
                view?.loadingPrice(false)
                view?.showErrorForCustomerCenter(e.message.orEmpty())
            }
        }
    }
}
