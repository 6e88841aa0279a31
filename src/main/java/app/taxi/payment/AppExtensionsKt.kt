/*
 * Lifecycle, coroutine and coupon helpers for payment screens: an Rx disposal and a one-shot
 * LiveData observer are tied to a lifecycle, a dialog is dismissed only while its activity is
 * alive, and coupons become payment4.Coupon2 values. Both coupon converters share the same
 * discount and expiry mapping; they differ in how the enabled flag is set and whether the source
 * coupon is kept.
 */
package app.taxi.payment

import io.reactivex.disposables.Disposable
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
import app.retry.CouponHelper
import app.ui.util.extractActivity
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.CouponServiceType
import com.kakao.taxi.model.RideItem
import com.kakao.vectormap.LatLng
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the same Disposable so calls can chain, and disposes it when the owner reaches
 * ON_DESTROY.
 */
fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable = apply {
    lifecycleOwner.lifecycle.addObserver(
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                this.dispose()
            }
        }
    )
}

@SuppressLint("NewApi")
fun DialogFragment.dismissSafely() {
    // Nothing happens when the dialog has no context or its activity is null or already destroyed,
    // so dismiss runs only on a live activity.
    val context = context
    if (context != null) {
        val activity = context.extractActivity()
        if (activity != null && !activity.isDestroyed) {
            dismiss()
        }
    }
}

fun ViewModel.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    // The job runs in viewModelScope, so it is cancelled with the ViewModel, and the given context
    // is combined with that scope's context.
    viewModelScope.launch(context = context, block = block)
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    val wrapped = object : Observer<T> {
        // Removing itself before forwarding means only the first value delivered while the owner
        // is active reaches the callback.
        override fun onChanged(t: T) { removeObserver(this); observer(t) }
    }
    observe(lifecycleOwner, wrapped)
}

fun <T> MutableLiveData<T>.toLiveData(): ReadOnlyProperty<ViewModel, LiveData<T>> = ReadOnlyLiveDataDelegate(this)

fun Location.toMapLatLng(): LatLng {
    return LatLng.from(lat, lng)
}

fun Coupon.toPaymentCoupon(context: Context, couponType: CouponServiceType.CouponType?, item: RideItem, isPaymentOffline: Boolean = false): payment4.Coupon2 {
    val id = this.id.toString()
    val name = couponName
    // Offline payment forces the coupon to disabled; otherwise availability comes from
    // CouponHelper for this service type and ride item.
    val available = if (isPaymentOffline) false else CouponHelper.getCouponAvailable(this, couponType, item)
    val description = CouponHelper.getCouponDescription(context, this)
    // Any discountType other than "AMOUNT", null included, becomes a rate stored as a fraction:
    // discountRate 15 gives 0.15f, and a null rate gives 0.0f.
    val discount = if (discountType == "AMOUNT") {
        payment4.Coupon2.Discount.AmountDiscount(originDiscountAmount.toInt())
    } else {
        payment4.Coupon2.Discount.RateDiscount(discountRate?.toInt()?.div(100.0f) ?: 0.0f)
    }
    val expiry = Instant.ofEpochMilli(expiredAt.time)
    return payment4.Coupon2(
        id = id,
        name = name,
        enabled = available,
        description = description,
        discount = discount,
        expiredAt = expiry,
        verticalCoupon = this
    )
}

fun Coupon.toPaymentCouponForRiding(context: Context): payment4.Coupon2 {
    val id = this.id.toString()
    val name = couponName
    // Riding coupons are always enabled with no offline or ride-item check, and unlike
    // toPaymentCoupon the source coupon is not passed as verticalCoupon.
    val available = true
    val description = CouponHelper.getCouponDescription(context, this)
    val discount = if (discountType == "AMOUNT") {
        payment4.Coupon2.Discount.AmountDiscount(originDiscountAmount.toInt())
    } else {
        payment4.Coupon2.Discount.RateDiscount(discountRate?.toInt()?.div(100.0f) ?: 0.0f)
    }
    val expiry = Instant.ofEpochMilli(expiredAt.time)
    return payment4.Coupon2(
        id = id,
        name = name,
        enabled = available,
        description = description,
        discount = discount,
        expiredAt = expiry
    )
}

suspend fun <R> trySuspend(block: suspend () -> R): R? = try {
    block()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    null
}
