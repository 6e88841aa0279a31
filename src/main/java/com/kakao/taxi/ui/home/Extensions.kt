/*
 * Kotlin extensions for the home screen: they dispose an Rx subscription when a lifecycle is
 * destroyed, dismiss a dialog only while its activity lives, launch coroutines in viewModelScope,
 * deliver one LiveData value, expose MutableLiveData as read-only, and map location and coupon
 * models to map and payment types. The two coupon mappers share the same discount rule and differ
 * only in how availability is set.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import payment4.Coupon2
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.CouponServiceType
import com.kakao.taxi.model.RideItem
import com.kakao.vectormap.LatLng
import io.reactivex.disposables.Disposable
import app.retry.CouponHelper
import app.taxi.payment.ReadOnlyLiveDataDelegate
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.ui.util.extractActivity

internal fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable = this.apply {
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
            // Only ON_DESTROY disposes; earlier events such as ON_STOP leave the subscription
            // running.
            if (event == Lifecycle.Event.ON_DESTROY) dispose()
        }
    })
}

@SuppressLint("NewApi")
fun DialogFragment.dismissSafely() {
    // A null context or an activity that cannot be found makes the comparison false, so dismiss is
    // skipped in those cases as well.
    if (context?.extractActivity()?.isDestroyed == false) {
        dismiss()
    }
}

fun ViewModel.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    // The block is passed by name because the second positional parameter of launch is the start
    // mode.
    viewModelScope.launch(context, block = block)
}

// Suspends forever, waking every 100 ms until cancelled.
internal suspend fun nothing(): Nothing {
    while (true) {
        delay(100)
    }
}

internal fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(
        lifecycleOwner,
        object : Observer<T> {
            override fun onChanged(t: T) {
                // Removing the observer before invoking the callback ensures only the first value
                // is delivered, even if the callback sets the LiveData again.
                removeObserver(this)
                observer(t)
            }
        })
}

internal fun <T> MutableLiveData<T>.toLiveData(): ReadOnlyProperty<ViewModel, LiveData<T>> =
    ReadOnlyLiveDataDelegate(this)

internal fun Location.toMapLatLng(): LatLng = LatLng.from(lat, lng)

internal fun Coupon.toPaymentCoupon(
    context: Context,
    couponType: CouponServiceType.CouponType?,
    item: RideItem
): Coupon2 {
    val couponDiscount =
        if (discountType == "AMOUNT") {
            Coupon2.Discount.AmountDiscount(originDiscountAmount.toInt())
        } else {
            // The rate is a percent scaled to a fraction, so 15 becomes 0.15f, and a missing rate
            // gives 0f.
            Coupon2.Discount.RateDiscount(
                discountRate?.let { it / 100f } ?: 0f
            )
        }

    return Coupon2(
        id.toString(),
        couponName,
        CouponHelper.getCouponAvailable(this, couponType, item),
        CouponHelper.getCouponDescription(context, this),
        couponDiscount,
        java.time.Instant.ofEpochMilli(expiredAt.time)
    )
}

internal fun Coupon.toPaymentCouponForRiding(context: Context): Coupon2 {
    val couponDiscount =
        if (discountType == "AMOUNT") {
            Coupon2.Discount.AmountDiscount(originDiscountAmount.toInt())
        } else {
            Coupon2.Discount.RateDiscount(
                discountRate?.let { it / 100f } ?: 0f
            )
        }

    return Coupon2(
        id.toString(),
        couponName,
        true,
        CouponHelper.getCouponDescription(context, this),
        couponDiscount,
        java.time.Instant.ofEpochMilli(expiredAt.time),
    )
}

// Runs the block and yields null on any failure other than cancellation.
internal suspend fun <T> trySuspend(function: suspend () -> T): T? {
    return try {
        function.invoke()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still stops instead of receiving
        // null.
        throw e
    } catch (e: Throwable) {
        null
    }
}
