package com.kakao.parking.contract

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.parking3.ParkingManager
import com.kakao.parking.api.PaymentMethodRequest
import com.kakao.parking.api.PickApi
import com.kakao.parking.api.PickDetailApi
import com.kakao.parking.api.QualDiscountRequest
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PickState
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.push.PushPayload
import com.kakao.parking.push.changedPickState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.PushEvent
import payment4.PaymentInfo
import timber.log.Timber

/**
 * Drives the screen of a pick made ahead: loads the pick on each resume (and on a push that changes
 * it), shows its discounts, applies the qualification discount and the payment the user sets, and
 * leads on once the car entered (the in-progress screen), or the pick was completed or cancelled.
 */
class PickedOrInUsePresenter(
    private val pickApi: PickApi = ParkingManager.delegate.retrofit.create(PickApi::class.java),
    private val detailApi: PickDetailApi = ParkingManager.delegate.retrofit.create(PickDetailApi::class.java),
) {
    private var view: PickedOrInUseView? = null
    private var pick: Pick? = null
    private var loadJob: Job? = null

    /** Whether the qualification discount was applied on the pick from this screen. */
    private var qualDiscountApplied = false

    /** The pick the screen shows. */
    var pickToken: String = ""

    fun onAttach(view: PickedOrInUseView) {
        this.view = view
    }

    fun onDetach() {
        loadJob?.cancel()
        view = null
    }

    fun onResume() {
        loadPick()
    }

    fun onPause() {
        loadJob?.cancel()
    }

    fun receivePush(event: PushEvent) {
        if (event.pushType.changedPickState != null || event.pushType == PushPayload.FAILED_DISCOUNT) {
            loadPick()
        }
    }

    fun gotoParkingLotPage() {
        pick?.parkingLot?.let { view?.gotoParkingLotPage(it) }
    }

    /** The route to the pick's lot. */
    fun gotoNavi() {
        val lot = pick?.parkingLot ?: return
        val context = view as? Context ?: return
        ParkingNavigator(context).startNavi(lot)
    }

    fun showVisitDiscount() {
        pick?.parkingLot?.visitDiscountPolicy?.let { view?.showVisitDiscount(it) }
    }

    fun showQualDiscount() {
        pick?.parkingLot?.qualDiscountPolicy?.let { view?.showQualDiscount(it) }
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

    /** The payment sheet settled on [paymentInfo]: its method becomes the pick's. */
    fun updatePayment(paymentInfo: PaymentInfo) {
        val method = paymentInfo.paymentMethod() ?: return
        if (pickToken.isEmpty()) return
        launch {
            detailApi.updatePaymentMethod(pickToken, PaymentMethodRequest(method.id, method.type.name))
            view?.setPaymentMethod(method, true)
            loadPick()
        }
    }

    /** The pick is cancelled on the reservation cancel screen. */
    fun cancelPick() {
        pick?.let { view?.gotoCancel(it) }
    }

    /** The reservation cancel screen cancelled the pick. */
    fun cancelled() {
        view?.gotoHome()
    }

    /** A report goes to the customer center, where the user tells what is wrong. */
    fun report() {
        Timber.i("report picked $pickToken")
        view?.gotoCustomerCenter()
    }

    private fun updateQualDiscount(apply: Boolean) {
        launch {
            detailApi.updateQualDiscount(pickToken, QualDiscountRequest(apply))
            qualDiscountApplied = apply
            loadPick()
        }
    }

    private fun loadPick() {
        if (pickToken.isEmpty()) return
        loadJob?.cancel()
        loadJob = launch { show(pickApi.getPick(pickToken)) }
    }

    /** Shows the pick, or leads on when it is no longer waiting for the car. */
    private fun show(pick: Pick) {
        val view = view ?: return
        this.pick = pick
        when (pick.state) {
            PickState.ENTERED -> {
                view.gotoParking(pick.token)
                return
            }
            PickState.EXITED, PickState.COMPLETED -> {
                view.gotoReceipt(pick.token)
                return
            }
            PickState.CANCELLED, PickState.FAILED -> {
                view.showCancelledByAdmin(pick.token)
                return
            }
            else -> Unit
        }
        view.setPick(pick)
        val lot = pick.parkingLot
        view.setDiscount(lot.visitDiscountSupported, lot.qualDiscountSupported)
        view.setQualDiscount(qualDiscountApplied)
        view.refreshCoupon()
    }

    /** Runs [block] in the screen's scope; a failure is shown as an error. */
    private fun launch(block: suspend () -> Unit): Job? {
        val owner = view as? LifecycleOwner ?: return null
        return owner.lifecycleScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "picked or in use")
                view?.showErrorForReset(e.message.orEmpty())
            }
        }
    }
}
