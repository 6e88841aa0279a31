/*
 * Holds an immutable payment selection: the chosen method, an optional coupon, T-point state and
 * whether coupons and points are supported. Updates return new copies, so callers must keep the
 * returned instance. Coupon and point application are worked out on demand from the support flags
 * and the selected method's type, and the refill calculation reuses the coupon check. Parcel
 * writing and reading use one hand-kept field order.
 */
package payment4

import android.os.Parcel
import android.os.Parcelable
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculator.TPointCalcInfo
import payment.tpoint.toTPointCalcInfo
import payment4.PaymentProviders.PaymentMethodType2

data class PaymentInfo(
    val paymentMethod: PaymentMethodChoice,
    val isEmptyPaymentMethods: Boolean,
    val coupon: Coupon2?,
    val tPoint: TPointState,
    val couponSupport: FeatureSupport,
    val pointSupport: FeatureSupport
) : Parcelable {

    /**
     * An unusable coupon leaves the current instance unchanged, so any coupon already held stays
     * in place.
     */
    fun applyCoupon(coupon: Coupon2): PaymentInfo {
        return if (coupon.isUsable) {
            copy(coupon = coupon)
        } else {
            this
        }
    }

    /**
     * Only the point user inside tPoint is replaced; usePoint and the other T-point fields are
     * carried over.
     */
    fun applyTPointUser(newUser: TPointUser): PaymentInfo {
        return copy(
            tPoint = tPoint.copy(
                pointInfo = newUser
            )
        )
    }

    /**
     * A stored coupon yields null here whenever isCouponApplied rejects it, such as under a method
     * type that does not support coupons.
     */
    fun getAppliedCouponId(): String? {
        return if (isCouponApplied()) {
            coupon?.id
        } else {
            null
        }
    }

    fun getTPointRefillAmt(
        originPrice: Long,
        calculator: TPointCalculator
    ): Long {
        // Any choice that is not a NormalPaymentChoice needs no refill, so it gives 0.
        val normalChoice = paymentMethod as? PaymentMethodChoice.NormalPaymentChoice
            ?: return 0L

        return if (normalChoice.paymentMethod.type == PaymentMethodType2.TPOINT) {
            val pointInfo = tPoint.pointInfo.toTPointCalcInfo()
            // The price is calculated with the coupon but with an empty TPointCalcInfo, and the
            // largest result amount is then passed as the final amount for the refill calculation
            // against the user's point info.
            val refillAmt = calculator.calculate(
                originPrice = originPrice,
                paymentProviderType = PaymentMethodType2.TPOINT,
                coupon = if (isCouponApplied()) coupon else null,
                tPointInfo = TPointCalcInfo()
            ).resultAmount.max()
            TPointCalculator.calculatePointRefillAmt(
                tPointInfo = pointInfo,
                finalAmt = refillAmt
            )
        } else {
            0L
        }
    }

    fun isCouponApplied(): Boolean {
        // All of these must hold: coupons are supported, a coupon is present, the choice is a
        // normal choice with a non-null method, and that method's type allows coupons.
        if (couponSupport == FeatureSupport.Support) {
            coupon ?: return false
            val normalChoice = paymentMethod as? PaymentMethodChoice.NormalPaymentChoice ?: return false
            return (normalChoice.paymentMethod ?: return false).type.supportCoupon
        } else {
            return false
        }
    }

    fun isPointApplied(): Boolean {
        // As with coupons, points count only when the feature is supported, the user turned points
        // on and the selected method type allows points; a non-normal choice or a null method
        // gives false.
        return pointSupport == FeatureSupport.Support && isPointEnabled() && ((paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.paymentMethod?.type?.supportPoint
            ?: false)
    }

    fun isPointEnabled(): Boolean = tPoint.usePoint

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of writes here must match the order of reads in createFromParcel exactly, or
        // fields will be read from the wrong positions.
        parcel.writeParcelable(paymentMethod, flags)
        parcel.writeInt(if (isEmptyPaymentMethods) 1 else 0)

        // A presence flag of 0 or 1 comes before the coupon, so null is restored without reading a
        // parcelable.
        if (coupon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(coupon, flags)
        }

        parcel.writeParcelable(tPoint, flags)

        // Enums are written by name and restored with valueOf, which throws if a name is unknown
        // when read back.
        parcel.writeString(couponSupport.name)
        parcel.writeString(pointSupport.name)
    }

    private class PaymentInfoCreator : Parcelable.Creator<PaymentInfo> {

        override fun createFromParcel(source: Parcel): PaymentInfo {
            return PaymentInfo(
                paymentMethod = source.readParcelable(PaymentInfo::class.java.classLoader)!!,
                isEmptyPaymentMethods = source.readInt() != 0,
                coupon = if (source.readInt() == 0) {
                    null
                } else {
                    source.readParcelable(Coupon2::class.java.classLoader)
                },
                tPoint = source.readParcelable(TPointState::class.java.classLoader)!!,
                couponSupport = FeatureSupport.valueOf(source.readString()!!),
                pointSupport = FeatureSupport.valueOf(source.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The companion named CREATOR is the Parcelable.Creator required by Android and hands its work
     * to the private creator.
     */
    companion object CREATOR : Parcelable.Creator<PaymentInfo> by PaymentInfoCreator()
}
