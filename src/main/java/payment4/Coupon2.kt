/*
 * Models a parcelable coupon and works out how much it takes off a payment. getDiscountAmount
 * checks usability and asks the discount for its raw amount, then getDiscountedAmount caps that so
 * the payment method's minimum payable amount stays charged.
 */
package payment4

import android.os.Parcelable
import java.time.Instant
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coupon2(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val description: String,
    val discount: Discount,
    val expiredAt: Instant,
    val subDescription: String? = null,
    val skipExpirationValidation: Boolean = false,
    val verticalCoupon: Parcelable? = null,
) : Parcelable {
    /**
     * Read against the clock on each access, so the value can change over the coupon's life.
     */
    val isExpired: Boolean
        get() = Instant.now().isAfter(expiredAt)

    val isUsable: Boolean
        get() = enabled && (skipExpirationValidation || !isExpired)

    sealed class Discount : Parcelable {
        @Parcelize
        data class AmountDiscount(val amount: Int) : Discount()

        @Parcelize
        data class RateDiscount(val rate: Float, val maxDiscountAmt: Long = Long.MAX_VALUE) : Discount()
    }

    companion object {
        /**
         * For example, a cap of 3000 on 5000 with a minimum of 100 gives min(3000, 4900) = 3000,
         * while a cap of 5000 or more returns the full 5000.
         */
        fun getDiscountedAmount(
            maxDiscountableAmount: Long,
            originAmt: Long,
            paymentProviderType: PaymentProviders.PaymentMethodType2
        ): Long {
            return if (maxDiscountableAmount < originAmt) {
                minOf(maxDiscountableAmount, originAmt - paymentProviderType.minimumPayableAmount)
            } else {
                originAmt
            }
        }
    }

    fun getDiscountAmount(
        origin: Long,
        paymentProviderType: PaymentProviders.PaymentMethodType2,
    ): Long {
        // Disabled coupons, and expired ones unless expiry checks are skipped, discount nothing.
        return if (isUsable.not()) {
            0
        } else {
            getDiscountedAmount(discount.calculateDiscount(origin), origin, paymentProviderType)
        }
    }

    // The string form names the model "Coupon".
    override fun toString(): String =
        "Coupon(id=$id, name=$name, enabled=$enabled, description=$description, discount=$discount, " +
            "expiredAt=$expiredAt, subDescription=$subDescription, " +
            "skipExpirationValidation=$skipExpirationValidation, verticalCoupon=$verticalCoupon)"
}
