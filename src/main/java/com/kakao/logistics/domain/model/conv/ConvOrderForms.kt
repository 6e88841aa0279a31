/*
 * Carries the price and option data of a ConvOrderForms form and moves it across a Parcel as one
 * flat sequence of values. The outer class writes six nested sections back to back, each through
 * its own writeToParcel. Its Parcel constructor reads them back through the matching creators in
 * the same order. No section is tagged or length-prefixed, so the reader and writer of every type
 * must stay in step field for field. Lists are stored as a count followed by their elements, and
 * booleans as the ints 1 or 0.
 */
package com.kakao.logistics.domain.model.conv

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import payment4.Coupon2

/**
 * Nested sections are written inline rather than with writeParcelable, so no class name goes into
 * the parcel and the reader must know the exact type at each position.
 */
data class ConvOrderForms(
    val convStoreCompany: ConvStoreCompany,
    val serviceStatus: ServiceStatus,
    val price: Price,
    val goodsCategory: GoodsCategory,
    val goodsValue: GoodsValue,
    val goodsWeight: GoodsWeight,
) : Parcelable {
    /**
     * Reads the six sections in the order writeToParcel wrote them; parcelableCreator from
     * kotlinx.parcelize supplies the creator for ConvStoreCompany. Swapping any two lines here or
     * in writeToParcel misaligns every later read.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<ConvStoreCompany>().createFromParcel(parcel),
        ServiceStatus.CREATOR.createFromParcel(parcel),
        Price.CREATOR.createFromParcel(parcel),
        GoodsCategory.CREATOR.createFromParcel(parcel),
        GoodsValue.CREATOR.createFromParcel(parcel),
        GoodsWeight.CREATOR.createFromParcel(parcel),
    )

    /**
     * The same flags value is passed unchanged to every section.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        convStoreCompany.writeToParcel(parcel, flags)
        serviceStatus.writeToParcel(parcel, flags)
        price.writeToParcel(parcel, flags)
        goodsCategory.writeToParcel(parcel, flags)
        goodsValue.writeToParcel(parcel, flags)
        goodsWeight.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * optimalCoupon and displayPrice have defaults, so a Price can be built from the first three
     * fields alone, giving a null coupon and a displayPrice of 0.
     */
    data class Price(
        val basePrice: Int,
        val hasDiscountTag: Boolean,
        val hasBizDiscountTag: Boolean,
        val optimalCoupon: Coupon2? = null,
        val displayPrice: Int = 0,
    ) : Parcelable {
        /**
         * Booleans come back true for any nonzero int, matching the 1 or 0 written below.
         * readParcelable resolves the coupon class through the class loader that loaded Price; a
         * coupon written as null reads back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readParcelable(Price::class.java.classLoader),
            parcel.readInt(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(basePrice)
            parcel.writeInt(if (hasDiscountTag) 1 else 0)
            parcel.writeInt(if (hasBizDiscountTag) 1 else 0)
            // writeParcelable records the coupon's class name ahead of its contents, or a null
            // marker, which is what the readParcelable call in the constructor expects.
            parcel.writeParcelable(optimalCoupon, flags)
            parcel.writeInt(displayPrice)
        }

        override fun describeContents(): Int { return 0 }

        /**
         * True when any one of the three discount sources is present. For example, a null coupon
         * with hasDiscountTag false and hasBizDiscountTag true gives true. basePrice and
         * displayPrice play no part.
         */
        fun hasDiscount() = optimalCoupon != null || hasDiscountTag || hasBizDiscountTag

        /**
         * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
         * Android's Parcelable lookup expects; every type below repeats this pattern. newArray
         * returns an all-null array of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                return Price(parcel)
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * unavailableReasonText may be null; writeString and readString carry the null through, unlike
     * the strings read with !! elsewhere in this file.
     */
    data class ServiceStatus(val isAvailable: Boolean, val unavailableReasonText: String?) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isAvailable) 1 else 0)
            parcel.writeString(unavailableReasonText)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ServiceStatus> {
            override fun createFromParcel(parcel: Parcel): ServiceStatus {
                return ServiceStatus(parcel)
            }

            override fun newArray(size: Int): Array<ServiceStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GoodsCategory(
        val options: List<GoodsCategoryOption>,
    ) : Parcelable {
        /**
         * Reads a count, then that many options; a count of 0 yields an empty list.
         * GoodsCategoryOption(parcel) is called directly to match the inline writes below.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<GoodsCategoryOption>().apply {
                repeat(parcel.readInt()) {
                    add(GoodsCategoryOption(parcel))
                }
            }
        )

        /**
         * The size goes first so the reader knows how many options follow; an empty list writes
         * only a 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            options.let {
                parcel.writeInt(it.size)
                it.forEach { option -> option.writeToParcel(parcel, flags) }
            }
        }

        override fun describeContents(): Int = 0

        data class GoodsCategoryOption(
            val text: String,
            val code: String,
            val warningText: String,
        ) : Parcelable {
            /**
             * The !! makes a null string in the parcel throw a NullPointerException. The writer
             * only writes these non-null properties, so this happens only when the stream is out
             * of step.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
                parcel.writeString(code)
                parcel.writeString(warningText)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<GoodsCategoryOption> {
                override fun createFromParcel(parcel: Parcel): GoodsCategoryOption {
                    return GoodsCategoryOption(parcel)
                }

                override fun newArray(size: Int): Array<GoodsCategoryOption?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<GoodsCategory> {
            override fun createFromParcel(parcel: Parcel): GoodsCategory {
                return GoodsCategory(parcel)
            }

            override fun newArray(size: Int): Array<GoodsCategory?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcel layout is the option count, each option's text and value, then maxValue, guideText
     * and exceedingMaxValueGuideText.
     */
    data class GoodsValue(
        val options: List<GoodsValueOptions>,
        val maxValue: Int,
        val guideText: String,
        val exceedingMaxValueGuideText: String,
    ) : Parcelable {
        data class GoodsValueOptions(val text: String, val value: Int) : Parcelable {
            constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
                parcel.writeInt(value)

            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<GoodsValueOptions> {
                override fun createFromParcel(parcel: Parcel): GoodsValueOptions {
                    return GoodsValueOptions(parcel)
                }

                override fun newArray(size: Int): Array<GoodsValueOptions?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * The options must be read before the three trailing fields because writeToParcel puts
         * those fields after the list. With 2 options, the reader takes count 2, then two text and
         * int pairs, then maxValue and the two strings.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<GoodsValueOptions>().apply {
                repeat(parcel.readInt()) {
                    add(GoodsValueOptions(parcel))
                }
            },
            parcel.readInt(), parcel.readString()!!, parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            options.let {
                parcel.writeInt(it.size)
                it.forEach { option -> option.writeToParcel(parcel, flags) }
            }
            parcel.writeInt(maxValue)
            parcel.writeString(guideText)
            parcel.writeString(exceedingMaxValueGuideText)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<GoodsValue> {
            override fun createFromParcel(parcel: Parcel): GoodsValue {
                return GoodsValue(parcel)
            }

            override fun newArray(size: Int): Array<GoodsValue?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GoodsWeight(
        val options: List<GoodsWeightOption>,
    ) : Parcelable {
        data class GoodsWeightOption(
            val weightGrams: Int,
            val text: String,
            val subText: String,
            val price: Int,
        ) : Parcelable {
            /**
             * Reads in the write order int, string, string, int. If weightGrams and price were
             * read in swapped order nothing would fail, because both are ints, but their values
             * would silently trade places.
             */
            constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(weightGrams)
                parcel.writeString(text)
                parcel.writeString(subText)
                parcel.writeInt(price)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<GoodsWeightOption> {
                override fun createFromParcel(parcel: Parcel): GoodsWeightOption {
                    return GoodsWeightOption(parcel)
                }

                override fun newArray(size: Int): Array<GoodsWeightOption?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Same count-then-elements layout as GoodsCategory, with four fields read per option.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<GoodsWeightOption>().apply {
                repeat(parcel.readInt()) {
                    add(GoodsWeightOption(parcel))
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            options.let {
                parcel.writeInt(it.size)
                it.forEach { option -> option.writeToParcel(parcel, flags) }
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<GoodsWeight> {
            override fun createFromParcel(parcel: Parcel): GoodsWeight {
                return GoodsWeight(parcel)
            }

            override fun newArray(size: Int): Array<GoodsWeight?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Creator for the whole form. It delegates to the Parcel constructor, which in turn calls each
     * nested creator in write order.
     */
    companion object CREATOR : Parcelable.Creator<ConvOrderForms> {
        override fun createFromParcel(parcel: Parcel): ConvOrderForms {
            return ConvOrderForms(parcel)
        }

        override fun newArray(size: Int): Array<ConvOrderForms?> {
            return arrayOfNulls(size)
        }
    }
}
