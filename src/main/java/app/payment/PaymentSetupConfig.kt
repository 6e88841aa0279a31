/*
 * Holds the product code, point and coupon support, the allowed providers and extra methods, and
 * how the price calculation is displayed, and can be passed in a Parcel. writeToParcel and
 * PaymentSetupConfigCreator.createFromParcel must handle the fields in the same order, with enums
 * sent by name. equals and hashCode are written by hand.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable
import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethodType2
import java.util.ArrayList

data class PaymentSetupConfig(
    val productCode: String,
    val pointSupport: FeatureSupport,
    val couponSupport: FeatureSupport,
    val permittedPaymentProviders: Array<PaymentMethodType2>,
    val extraPaymentMethods: List<ExternalMethod> = listOf(),
    val payType: String? = null,
    val paymentCategory: String? = null,
    val calculatorDisplayType: CalculatorDisplayType = CalculatorDisplayType.NORMAL,
) : Parcelable {
    /**
     * Chooses how the calculated payment amount is shown; only NORMAL and FIXED_PRICE show the
     * computed price, as getVisibleCalculatedPrice checks.
     */
    enum class CalculatorDisplayType {
        NORMAL, // 계산 과정을 보여준다.
        HYPHENATION,
        NO_SHOW, // 결제 금액 계산 정보를 보여주지 않는다.
        FIXED_PRICE,
    }

    class PaymentSetupConfigCreator : Parcelable.Creator<PaymentSetupConfig> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaymentSetupConfig {
            // Reads must follow writeToParcel's order exactly; a null string here throws at the
            // non-null assertion, and valueOf throws if a stored enum name no longer exists.
            val productCode = parcel.readString()!!
            val pointSupport = FeatureSupport.valueOf(parcel.readString()!!)
            val couponSupport = FeatureSupport.valueOf(parcel.readString()!!)
            // The array size is read first, then that many provider names, e.g. a count of 2
            // followed by two names.
            val permittedPaymentProviders =
                Array(parcel.readInt()) { PaymentMethodType2.valueOf(parcel.readString()!!) }
            val extraPaymentMethodsSize = parcel.readInt()
            // Each item is read with this class's class loader so the ExternalMethod Parcelable
            // type can be resolved.
            val extraPaymentMethods = ArrayList<ExternalMethod?>(extraPaymentMethodsSize)
            repeat(extraPaymentMethodsSize) {
                extraPaymentMethods.add(
                    parcel.readParcelable<ExternalMethod>(PaymentSetupConfig::class.java.classLoader),
                )
            }
            // payType and paymentCategory are read as nullable strings, in that order, before the
            // display type name, matching the write side.
            return PaymentSetupConfig(
                productCode,
                pointSupport,
                couponSupport,
                permittedPaymentProviders,
                extraPaymentMethods as List<ExternalMethod>,
                parcel.readString(),
                parcel.readString(),
                CalculatorDisplayType.valueOf(parcel.readString()!!),
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<PaymentSetupConfig?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentSetupConfig> = PaymentSetupConfigCreator()
    }

    // calculatorDisplayType is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaymentSetupConfig

        if (productCode != other.productCode) return false
        if (pointSupport != other.pointSupport) return false
        if (couponSupport != other.couponSupport) return false
        // Arrays have reference equality, so the provider array is compared element by element.
        if (!permittedPaymentProviders.contentEquals(other.permittedPaymentProviders)) return false
        if (extraPaymentMethods != other.extraPaymentMethods) return false
        if (payType != other.payType) return false
        if (paymentCategory != other.paymentCategory) return false

        return true
    }

    /**
     * Combines the same fields that equals compares as result = 31 * result + field hash, so
     * configs that differ only in calculatorDisplayType hash alike.
     */
    override fun hashCode(): Int {
        var result = productCode.hashCode()
        result = 31 * result + pointSupport.hashCode()
        result = 31 * result + couponSupport.hashCode()
        result = 31 * result + permittedPaymentProviders.contentHashCode()
        result = 31 * result + extraPaymentMethods.hashCode()
        // A null string contributes 0.
        result = 31 * result + (payType?.hashCode() ?: 0)
        result = 31 * result + (paymentCategory?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Order: product code, the two support names, provider count and names, extra method count and
     * parcelables, payType, paymentCategory, display type name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCode)
        parcel.writeString(pointSupport.name)
        parcel.writeString(couponSupport.name)
        permittedPaymentProviders.let {
            parcel.writeInt(it.size)
            it.forEach { parcel.writeString(it.name) }
        }
        extraPaymentMethods.let {
            parcel.writeInt(it.size)
            it.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeString(payType)
        parcel.writeString(paymentCategory)
        parcel.writeString(calculatorDisplayType.name)
    }
}

/**
 * 계산된 결제 금액을 보여주는 표시 방식인지 (HYPHENATION, NO_SHOW 는 금액 대신 "-" 를 보여준다)
 */
fun getVisibleCalculatedPrice(calculatorDisplayType: PaymentSetupConfig.CalculatorDisplayType): Boolean =
    calculatorDisplayType == PaymentSetupConfig.CalculatorDisplayType.NORMAL ||
        calculatorDisplayType == PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE
