/*
 * Item describes one quote option for an order: its order type, price breakdown, display comments,
 * fleet and optional convenience-store price candidates. From those values it derives display
 * flags and resource ids when it is built, and it computes a pay amount with the best coupon
 * applied. Item and every nested type write their fields to an Android Parcel in a fixed order,
 * and the matching parcel constructor or CREATOR reads them back in exactly that order. A nullable
 * nested object or nullable Int is preceded by a 0/1 presence int, so adding or reordering a field
 * means changing the writer and the reader together.
 */
package com.kakao.logistics.domain.model.item

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.order.LargeProductFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toOrderTypeResId
import payment4.Coupon2 as Coupon
import payment4.PaymentProviders

/**
 * Properties declared in the class body are computed from the constructor values when the object
 * is built and are never written to the parcel; CREATOR rebuilds the Item through the constructor,
 * so they are recomputed after unparcelling.
 */
data class Item(
    val orderType: OrderType,
    val dimmed: Boolean,
    val estimatedDropoffCompletedAtComment: String?,
    val estimatedTimeComment: String?,
    val unavailableReason: String?,
    val priceV3: ItemPriceV3,
    val minFleet: String?,
    val isSafe: Boolean,
    val additionalData: AdditionalData,
    val uiCategory: UiCategory,
    val displayFleet: DisplayFleet,
    val convStoreParcel: ConvStoreParcel? = null,
    val forceUpdate: Boolean
): Parcelable {
    val isSafetyQuick = displayFleet == DisplayFleet.PASSENGER_CAR

    val isLargeProduct = LargeProductFleet.isLargeProductFleet(minFleet)

    val isConvProduct: Boolean =
        orderType == OrderType.CONV_STORE_PARCEL_TO_CONV_STORE ||
        orderType == OrderType.CONV_STORE_PARCEL_TO_CUSTOMER

    /**
     * Kotlin runs property initializers top to bottom, so isLargeProduct must stay declared above
     * this line; moved below, it would still read as false here and pick the order-type resources
     * instead.
     */
    val contentResId = if (isLargeProduct) getLargeProductTypeContentStringId() else getOrderTypeContentStringId()
    val titleResId = orderType.toOrderTypeResId(false, isSafe, minFleet)
    val itemImageResId =  if (isLargeProduct) getLargeProductTypeImageId() else getOrderType56HImageId()

    /**
     * A dimmed item never counts as having a coupon, even when additionalData carries one, so its
     * displayed amount stays the undiscounted price.
     */
    val hasOptimalCoupon = !dimmed && additionalData.optimalCoupon != null
    /**
     * This is a getter, so the amount is recomputed on every read. Without a usable coupon it is
     * priceV3.price widened to Long. With one, the base is priceV3.price for ordinary products, or
     * the optimal convenience-store price for convenience-store products, falling back to
     * priceV3.price when that candidate is null. The coupon's discount for card payment is then
     * subtracted: for example, a base of 10000 and a discount of 2000 give 8000.
     */
    val discountAppliedDisplayPayAmount: Long get() {
        return if (hasOptimalCoupon) {
            val price = if(!isConvProduct) {
                priceV3.price.toLong()
            } else {
                additionalData.optimalConvPrice?.price?.toLong() ?: priceV3.price.toLong()
            }
            // hasOptimalCoupon already ensures the coupon is non-null, but the compiler cannot
            // smart-cast through another property, so the null-safe call and the 0L fallback are
            // still needed.
            price - (additionalData.optimalCoupon?.getDiscountAmount(price, PaymentProviders.PaymentMethodType2.CARD) ?: 0L)
        } else priceV3.price.toLong()
    }

    /**
     * One convenience-store company's price offer. It is parcelled as a string, an int and the
     * flag encoded as 1 or 0.
     */
    data class PriceCandidate(
        val convStoreCompanyCode: String,
        val price: Int,
        val hasDiscountTag: Boolean
    ) : Parcelable {
        /**
         * The !! cannot fail on data written by writeToParcel, because convStoreCompanyCode is
         * non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(convStoreCompanyCode)
            parcel.writeInt(price)
            parcel.writeInt(if (hasDiscountTag) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
         * lookup requires. The same pattern is repeated in every type below.
         */
        companion object CREATOR : Parcelable.Creator<PriceCandidate> {
            override fun createFromParcel(parcel: Parcel): PriceCandidate {
                return PriceCandidate(parcel)
            }

            override fun newArray(size: Int): Array<PriceCandidate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Extra per-item data. It carries the coupon and the convenience-store candidate that
     * discountAppliedDisplayPayAmount prefers over the listed price.
     */
    data class AdditionalData(
        val isReservationItem: Boolean,
        val isRecommended: Boolean,
        val optimalCoupon: Coupon? = null,
        val quoteUuid: String? = null,
        val optimalConvPrice: PriceCandidate? = null
    ):Parcelable {
        /**
         * The read order must mirror writeToParcel. The coupon goes through readParcelable with
         * this class's loader, and the candidate is read inline only when its presence int is
         * non-zero.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readParcelable(AdditionalData::class.java.classLoader),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else PriceCandidate.CREATOR.createFromParcel(parcel)},
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isReservationItem) 1 else 0)
            parcel.writeInt(if (isRecommended) 1 else 0)
            parcel.writeParcelable(optimalCoupon, flags)
            parcel.writeString(quoteUuid)
            // The candidate is written inline rather than with writeParcelable, which is why the
            // reader calls PriceCandidate.CREATOR directly after the flag instead of
            // readParcelable.
            if (optimalConvPrice == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                optimalConvPrice.writeToParcel(parcel,flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AdditionalData> {
            override fun createFromParcel(parcel: Parcel): AdditionalData {
                return AdditionalData(parcel)
            }

            override fun newArray(size: Int): Array<AdditionalData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The six fields are parcelled in declaration order. surgeReason is the only nullable one, and
     * writeString/readString carry its null.
     */
    data class ItemTypePrice(
        val basic: Int,
        val surge: Int,
        val surgeReason: String?,
        val im: Int,
        val bizDiscountAmount: Int,
        val mlDiscountAmount: Int
    ):Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(basic)
            parcel.writeInt(surge)
            parcel.writeString(surgeReason)
            parcel.writeInt(im)
            parcel.writeInt(bizDiscountAmount)
            parcel.writeInt(mlDiscountAmount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ItemTypePrice> {
            override fun createFromParcel(parcel: Parcel): ItemTypePrice {
                return ItemTypePrice(parcel)
            }

            override fun newArray(size: Int): Array<ItemTypePrice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The price as displayed. It holds the final price, the pre-discount price, the discount
     * total, a line-by-line breakdown and the ByPassFiled amounts.
     */
    data class ItemPriceV3(
        val price: Int,
        val priceBeforeDiscounts: Int,
        val sumOfDiscountsAmount: Int = 0,
        val hasDiscountTag: Boolean,
        val priceBreakdown: List<PriceDetail>,
        val bypassFields: ByPassFiled
    ):Parcelable{
        /**
         * The breakdown is read as a count followed by that many PriceDetail records. List(n) runs
         * its lambda in index order, so each record is read in sequence, and a count of 0 gives an
         * empty list. ByPassFiled must be read last because it is written last.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            List(parcel.readInt()) { PriceDetail.CREATOR.createFromParcel(parcel) },
            ByPassFiled.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(price)
            parcel.writeInt(priceBeforeDiscounts)
            parcel.writeInt(sumOfDiscountsAmount)
            parcel.writeInt(if (hasDiscountTag) 1 else 0)
            // The size is written before the entries so the reader knows how many PriceDetail
            // records follow.
            parcel.writeInt(priceBreakdown.size)
            priceBreakdown.forEach {
                it.writeToParcel(parcel, flags)
            }
            bypassFields.writeToParcel(parcel, flags)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ItemPriceV3> {

            override fun createFromParcel(parcel: Parcel): ItemPriceV3 {
                return ItemPriceV3(parcel)
            }

            override fun newArray(size: Int): Array<ItemPriceV3?> {
                return arrayOfNulls(size)
            }
        }

        data class PriceDetail(
            val key: String?,
            val amount: Int,
            val description: String?
        ):Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(key)
                parcel.writeInt(amount)
                parcel.writeString(description)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<PriceDetail> {
                override fun createFromParcel(parcel: Parcel): PriceDetail {
                    return PriceDetail(parcel)
                }

                override fun newArray(size: Int): Array<PriceDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Fare amounts carried alongside the price. The three nullable Ints are each written as a
         * presence int followed, when non-null, by the value.
         */
        data class ByPassFiled (
            val surgeAmount: Int,
            val imAmount: Int,
            val totalFareAmount: Int,
            val priceBeforeDiscounts: Int? = null,
            val mlDiscountAmount: Int? = null,
            val marketingGroupDiscountAmount: Int? = null,
            val marketingGroup: String? = null
        ) : Parcelable {
            /**
             * A presence int of 0 means null, and any other value means an int follows. For
             * example, priceBeforeDiscounts null and mlDiscountAmount 500 are written as 0, then
             * 1, 500, and read back as null and 500.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(surgeAmount)
                parcel.writeInt(imAmount)
                parcel.writeInt(totalFareAmount)
                if(priceBeforeDiscounts == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(priceBeforeDiscounts)
                }
                if(mlDiscountAmount == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(mlDiscountAmount)
                }
                if(marketingGroupDiscountAmount == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(marketingGroupDiscountAmount)
                }
                parcel.writeString(marketingGroup)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ByPassFiled> {
                override fun createFromParcel(parcel: Parcel): ByPassFiled {
                    return ByPassFiled(parcel)
                }

                override fun newArray(size: Int): Array<ByPassFiled?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

    /**
     * Optional convenience-store data, parcelled as a count followed by that many PriceCandidate
     * records. An empty list writes only the count 0.
     */
    data class ConvStoreParcel(
        val priceCandidates: List<PriceCandidate>
    ):Parcelable{
        constructor(parcel: Parcel) : this(
            List(parcel.readInt()) { PriceCandidate.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(priceCandidates.size)
            priceCandidates.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ConvStoreParcel> {
            override fun createFromParcel(parcel: Parcel): ConvStoreParcel {
                return ConvStoreParcel(parcel)
            }

            override fun newArray(size: Int): Array<ConvStoreParcel?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by name and read back with valueOf, which throws if a name no longer
     * matches a constant. The field order here must match createFromParcel argument for argument,
     * and derived properties are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderType.name)
        parcel.writeInt(if (dimmed) 1 else 0)
        parcel.writeString(estimatedDropoffCompletedAtComment)
        parcel.writeString(estimatedTimeComment)
        parcel.writeString(unavailableReason)
        priceV3.writeToParcel(parcel, flags)
        parcel.writeString(minFleet)
        parcel.writeInt(if (isSafe) 1 else 0)
        additionalData.writeToParcel(parcel, flags)
        parcel.writeString(uiCategory.name)
        parcel.writeString(displayFleet.name)
        // A presence int precedes convStoreParcel so the reader can restore null. forceUpdate is
        // written after it and must also be read after it.
        if(convStoreParcel == null){ parcel.writeInt(0) } else {
            parcel.writeInt(1)
            convStoreParcel.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (forceUpdate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        /**
         * The arguments are positional, so their order must match both the constructor parameters
         * and the write order. The !! on the enum names holds because orderType, uiCategory and
         * displayFleet are non-null and always written.
         */
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(
                OrderType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                ItemPriceV3.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                AdditionalData.createFromParcel(parcel),
                UiCategory.valueOf(parcel.readString()!!),
                DisplayFleet.valueOf(parcel.readString()!!),
                parcel.readInt().let { if (it == 0) null else ConvStoreParcel.createFromParcel(parcel) },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
