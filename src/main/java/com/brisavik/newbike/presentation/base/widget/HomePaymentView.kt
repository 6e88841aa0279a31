/*
 * Shows a home-screen payment summary in one of three states: loading, no payment method, or a
 * chosen method with its image and point/coupon text. Taps go to a listener, and which callback
 * fires depends on the current state. Callers set the listener, then pass results to
 * setPaymentResult, which picks the state, fills the texts and image, and calls updateViews to
 * switch visibility. A null result keeps the view loading and schedules a delayed retry request in
 * the attached lifecycle owner's scope. paymentState is shared by the tap handler, the retry job
 * and updateViews.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import payment.PaymentDisplayUtils
import payment.PaymentImageUtils
import payment4.PaymentInfo
import payment.PaymentMethods.PaymentMethod
import com.squareup.picasso.Picasso
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import databinding.HomePaymentViewBinding
import spannable.getPointCouponSpannableString
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewclicks.clicks
import imageloading.ImageLoadListener
import java.util.concurrent.TimeUnit

class HomePaymentView : ConstraintLayout {


    /**
     * Declared before the init block, so it is inflated and attached as a child before updateViews
     * runs there; placed after init, it would still be uninitialized when updateViews reads it.
     */
    private val binding: HomePaymentViewBinding =
        HomePaymentViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Counts retry requests sent across all loading periods of this view.
     */
    private var retryCount = 0
    private var retryJob: Job? = null
    private var clickCallback: PaymentActionListener? = null
    /**
     * Starts as LOADING, so the loading text shows until the first non-null result arrives.
     */
    private var paymentState = PaymentState.LOADING

    init {

        updateViews()
        // Taps are throttled and routed by the state at tap time, so one tap means select,
        // register or loading depending on the last result.
        this
            .clicks()
            .throttleSec(500)
            .subscribe {
                when (paymentState) {
                    PaymentState.SUCCESS -> clickCallback?.selectPaymentMethod()
                    PaymentState.NO_PAYMENT_METHOD -> clickCallback?.registerMethod()
                    PaymentState.LOADING -> clickCallback?.loading()
                }
            }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only visibility changes here; texts and image are set before this in setPaymentResult. The
     * coupon text shows in both non-loading states and hides while loading.
     */
    private fun updateViews() {
        when (paymentState) {
            PaymentState.SUCCESS -> {
                binding.textLoading.gone()
                binding.textRegisterPayment.gone()
                binding.groupSuccess.visible()
                binding.textCouponPoint.visible()
            }

            PaymentState.NO_PAYMENT_METHOD -> {
                binding.textLoading.gone()
                binding.textRegisterPayment.visible()
                binding.groupSuccess.gone()
                binding.textCouponPoint.visible()
            }

            PaymentState.LOADING -> {
                binding.textLoading.visible()
                binding.textRegisterPayment.gone()
                binding.groupSuccess.gone()
                binding.textCouponPoint.gone()
            }
        }
    }

    /**
     * Card methods load their remote small image with a fallback callback; account, phone and
     * point methods load a default resource chosen by type; resource methods set their own image
     * directly. A method of any other kind falls through every branch and leaves image and text
     * unchanged.
     */
    private fun setPaymentMethod(method: PaymentMethod) {
        when {
            method is PaymentMethod.CardProviderMethod -> {
                Picasso.get()
                    .load(method.smallImage)
                    .fit()
                    .into(
                        binding.imagePaymentMethod,
                        PaymentImageCallback(Picasso.get(), method, this),
                    )
                binding.textPaymentMethod.text = PaymentDisplayUtils.getDisplayText(method, context)
            }

            method is PaymentMethod.AccountProviderMethod -> {
                Picasso.get()
                    .load(PaymentImageUtils.getDefaultImageResId(method.type))
                    .fit()
                    .into(binding.imagePaymentMethod)
                binding.textPaymentMethod.text = PaymentDisplayUtils.getDisplayText(method, context)
            }

            method is PaymentMethod.PhoneProviderMethod -> {
                Picasso.get()
                    .load(PaymentImageUtils.getDefaultImageResId(method.type))
                    .fit()
                    .into(binding.imagePaymentMethod)
                binding.textPaymentMethod.text = PaymentDisplayUtils.getDisplayText(method, context)
            }

            method is PaymentMethod.TPointProviderMethod -> {
                Picasso.get()
                    .load(PaymentImageUtils.getDefaultImageResId(method.type))
                    .fit()
                    .into(binding.imagePaymentMethod)
                binding.textPaymentMethod.text = PaymentDisplayUtils.getDisplayText(method, context)
            }

            method is PaymentMethod.ResourceProviderMethod -> {
                binding.imagePaymentMethod.setImageResource(method.image)
                binding.textPaymentMethod.text = PaymentDisplayUtils.getDisplayText(method, context)
            }
        }
    }

    fun setClickCallback(callback: PaymentActionListener) {
        clickCallback = callback
    }

    /**
     * Null means still loading. Non-null with a method gives SUCCESS, and without one gives
     * NO_PAYMENT_METHOD. updateViews runs last so visibility matches the new state.
     */
    fun setPaymentResult(paymentInfo: PaymentInfo?) {
        if (paymentInfo != null) {
            val method = paymentInfo.paymentMethod()
            paymentState = if (method != null) {
                setPaymentMethod(method)
                val isTpoint = method is PaymentMethod.TPointProviderMethod
                binding.textCouponPoint.text = getPointCouponSpannableString(
                    context,
                    paymentInfo.tPoint,
                    paymentInfo.coupon,
                    isTpoint,
                )
                PaymentState.SUCCESS
            } else {
                // Replaces any earlier method's point and coupon text with the helper's output for
                // no point, no coupon and no point method.
                binding.textCouponPoint.text =
                    getPointCouponSpannableString(context, null, null, false)
                PaymentState.NO_PAYMENT_METHOD
            }
        } else {
            paymentState = PaymentState.LOADING

            // While still loading, ask for a retry after 30 seconds, at most MAX_RETRY_COUNT times.
            retryJob?.cancel()
            // Cancelling first keeps only the newest timer. With no lifecycle owner in the view
            // tree, no job starts and retryJob becomes null. A running job also ends with the
            // owner's lifecycle scope.
            retryJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(TimeUnit.SECONDS.toMillis(30))
                // The state is checked again because a result may have arrived during the delay.
                // Post-increment compares the old count, so 0, 1 and 2 pass and 3 fails, giving
                // three retries at most.
                if (paymentState == PaymentState.LOADING && retryCount++ < MAX_RETRY_COUNT) {
                    clickCallback?.retry()
                }
            }
        }

        updateViews()
    }

    enum class PaymentState {
        LOADING, NO_PAYMENT_METHOD, SUCCESS
    }

    /**
     * retry is called only by the delayed loading timer; the other three are picked by
     * paymentState when the view is tapped.
     */
    interface PaymentActionListener {
        fun loading()
        fun registerMethod()
        fun retry()
        fun selectPaymentMethod()
    }

    /**
     * If the remote card image fails to load, the default resource for the method's type is loaded
     * into the outer view's image instead.
     */
    private class PaymentImageCallback(
        private val picasso: Picasso,
        private val method: PaymentMethod,
        private val view: HomePaymentView,
        ) : ImageLoadListener {
        override fun onSuccess() {
        }

        override fun onError(e: Exception?) {
            picasso
                .load(PaymentImageUtils.getDefaultImageResId(method.type))
                .into(view.binding.imagePaymentMethod)
        }
    }

    companion object {
        private const val MAX_RETRY_COUNT = 3
    }
}
