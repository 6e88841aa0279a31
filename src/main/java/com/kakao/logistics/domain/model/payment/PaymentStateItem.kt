/*
 * Holds the price and coupon choice for one order at payment time and moves it across Android
 * Parcel boundaries. Price is a sealed type with two shapes: QuickParcelItemPrice wraps an
 * ItemPriceV3 with optional extra amounts, and ConvItemPrice holds plain Int amounts. Getters on
 * Price switch on the shape, so callers read the same amounts from either one. Each writeToParcel
 * writes its fields in a fixed order, and the matching CREATOR must read them back in that same
 * order.
 */
package com.kakao.logistics.domain.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderType
import payment4.Coupon2 as Coupon
import kotlin.math.abs

/**
 * If currentCoupon is omitted, it starts equal to optimalCoupon. After a parcel round trip, both
 * coupons are restored separately, so a null currentCoupon stays null.
 */
data class PaymentStateItem(
    val price: Price,
    val orderType: OrderType,
    val optimalCoupon: Coupon? = null, //쿠폰 최적화의 결과
    val currentCoupon: Coupon? = optimalCoupon, //현재 사용자의 선택 값
) : Parcelable {

    sealed class Price : Parcelable {

        data class QuickParcelItemPrice(
            val priceV3: Item.ItemPriceV3,
            val fleetLoadingExtraAmounts: OrderPayment.ExtraAmounts? = null,
        ) : Price() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                priceV3.writeToParcel(out, flags)

                // A 0 or 1 marker comes before the optional extras. The reader treats any nonzero
                // marker as present.
                if(fleetLoadingExtraAmounts == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    fleetLoadingExtraAmounts.writeToParcel(out, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<QuickParcelItemPrice> {
                    override fun createFromParcel(parcel: Parcel): QuickParcelItemPrice {
                        // Reads in the same order writeToParcel wrote: the priceV3 payload first,
                        // then the marker, then the extras.
                        val priceV3 = Item.ItemPriceV3.CREATOR.createFromParcel(parcel)

                        val hasExtraAmounts = parcel.readInt()
                        val fleetLoadingExtraAmounts = if (hasExtraAmounts == 0) {
                            null
                        } else {
                            OrderPayment.ExtraAmounts.CREATOR.createFromParcel(parcel)
                        }

                        return QuickParcelItemPrice(
                            priceV3 = priceV3,
                            fleetLoadingExtraAmounts = fleetLoadingExtraAmounts,
                        )
                    }

                    override fun newArray(size: Int): Array<QuickParcelItemPrice?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class ConvItemPrice(
            val totalFareAmount: Int,
            val baseShippingAmount: Int,
            val bizDiscountAmount: Int,
            val convAdminDiscountAmount: Int = 0,
            val convSelectedWeightPrice: Int = 0,
            val imAmount: Int,
        ) : Price() {
            override fun describeContents(): Int = 0

            /**
             * Six ints are written in this order. Any field added here must be read at the same
             * position in CREATOR.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(totalFareAmount)
                out.writeInt(baseShippingAmount)
                out.writeInt(bizDiscountAmount)
                out.writeInt(convAdminDiscountAmount)
                out.writeInt(convSelectedWeightPrice)
                out.writeInt(imAmount)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ConvItemPrice> {
                    // Kotlin evaluates named arguments in the order they are written, so this
                    // argument order is the read order and must match writeToParcel.
                    override fun createFromParcel(parcel: Parcel) = ConvItemPrice(
                        totalFareAmount = parcel.readInt(),
                        baseShippingAmount = parcel.readInt(),
                        bizDiscountAmount = parcel.readInt(),
                        convAdminDiscountAmount = parcel.readInt(),
                        convSelectedWeightPrice = parcel.readInt(),
                        imAmount = parcel.readInt(),
                    )

                    override fun newArray(size: Int): Array<ConvItemPrice?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        val priceImAmount: Int
            get() = when (this) {
                is QuickParcelItemPrice -> priceV3.bypassFields.imAmount
                is ConvItemPrice -> imAmount
            }

        /**
         * ConvItemPrice has no surge amount, so it always reports 0.
         */
        val priceSurgeAmount: Int
            get() = when (this) {
                is QuickParcelItemPrice -> priceV3.bypassFields.surgeAmount
                is ConvItemPrice -> 0
            }

        val priceTotalFareAmount: Int
            get() = when (this) {
                is QuickParcelItemPrice -> priceV3.bypassFields.totalFareAmount
                is ConvItemPrice -> totalFareAmount
            }

        /**
         * For QuickParcelItemPrice, the discount sum is made non-negative, so -1500 becomes 1500.
         * For ConvItemPrice, the two discounts are added, so 500 admin plus 1000 biz gives 1500.
         */
        val priceTotalDiscountAmount: Int
            get() = when (this) {
                is QuickParcelItemPrice -> abs(priceV3.sumOfDiscountsAmount)
                is ConvItemPrice -> convAdminDiscountAmount + bizDiscountAmount
            }

        /**
         * For QuickParcelItemPrice, this is the price before discounts plus the extras total, or
         * plus 0 when there are no extras: 10000 with null extras gives 10000. For ConvItemPrice,
         * totalFareAmount is not used: base 3000 + im 500 + weight 1000 gives 4500.
         */
        val priceNoDiscountTotalAmount: Int
            get() {
                return when (this) {
                    is QuickParcelItemPrice -> {
                        priceV3.priceBeforeDiscounts + (fleetLoadingExtraAmounts?.totalAmount
                            ?: 0)
                    }

                    is ConvItemPrice -> {
                        baseShippingAmount + imAmount + convSelectedWeightPrice
                    }
                }
            }
    }

    /**
     * This is computed in the class body, not taken as a constructor parameter. It is therefore
     * left out of equals, hashCode and copy arguments and is not parceled; createFromParcel
     * recomputes it from price.
     */
    val originPayAmount: Int =
        when (price) {
            is Price.QuickParcelItemPrice -> price.priceV3.price + (price.fleetLoadingExtraAmounts?.totalAmount
                ?: 0)
            is Price.ConvItemPrice -> price.totalFareAmount
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable records the concrete class, so readParcelable picks the matching
        // subclass CREATOR. The coupons may be null, and a null is written and read back as null.
        out.writeParcelable(price, flags)
        out.writeString(orderType.name)
        out.writeParcelable(optimalCoupon, flags)
        out.writeParcelable(currentCoupon, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentStateItem> {
            // A missing price or order type name fails through !!. A name that is not an OrderType
            // constant makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = PaymentStateItem(
                price = parcel.readParcelable(PaymentStateItem::class.java.classLoader)!!,
                orderType = OrderType.valueOf(parcel.readString()!!),
                optimalCoupon = parcel.readParcelable(PaymentStateItem::class.java.classLoader),
                currentCoupon = parcel.readParcelable(PaymentStateItem::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<PaymentStateItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
