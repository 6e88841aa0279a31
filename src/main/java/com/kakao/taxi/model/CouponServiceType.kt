/*
 * Holds one service type and its list of payment-type strings, filled by Gson through the
 * @SerializedName keys and passed between Android components as a Parcelable. writeToParcel writes
 * serviceType and then paymentTypes, and Creator.createFromParcel reads them back in that same
 * order, so the two methods must be changed together. The nested CouponType enum is not used by
 * either field; Gson uses its annotated names to map JSON strings onto its constants.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *  쿠폰정보가 적용되는 서비스 타입과 결제타입 목록
 */
data class CouponServiceType(
    @SerializedName("service_type")
    var serviceType: String, // 쿠폰정보가 적용되는 서비스 타입
    @SerializedName("payment_types")
    var paymentTypes: List<String> = listOf()
) : Parcelable {
    enum class CouponType {
        @SerializedName("TAXI_FARE")
        TAXI_FARE,
        @SerializedName("TAXI_PAID_PRIOR")
        TAXI_PAID_PRIOR,
        @SerializedName("TAXI_PAID_INSTANT")
        TAXI_PAID_INSTANT,
        @SerializedName("TAXI_BLUE_FARE")        // 택시블루
        TAXI_BLUE_FARE,
        @SerializedName("TAXI_VAN_FARE")        // 대형승합
        TAXI_VAN_FARE,
        @SerializedName("TAXI_BLACK_FARE")
        TAXI_BLACK_FARE,
        @SerializedName("TAXI_DELUXE_FARE")
        TAXI_DELUXE_FARE,
        @SerializedName("TAXI_DELUXE_PLATFORM")
        TAXI_DELUXE_PLATFORM,
        @SerializedName("TAXI_ROBOTAXI_FARE")
        TAXI_ROBOTAXI_FARE,
        @SerializedName("TAXI_RVAN_FARE")
        TAXI_RVAN_FARE,
        @SerializedName("TAXI_RVAN_PLATFORM")
        TAXI_RVAN_PLATFORM,
        @SerializedName("TAXI_RVAN_CANCEL_FEE")
        TAXI_RVAN_CANCEL_FEE,
        @SerializedName("TAXI_BIZ_RVAN_FARE")
        TAXI_BIZ_RVAN_FARE,
        @SerializedName("TAXI_BIZ_RVAN_PLATFORM")
        TAXI_BIZ_RVAN_PLATFORM,
        @SerializedName("TAXI_BIZ_RVAN_CANCEL_FEE")
        TAXI_BIZ_RVAN_CANCEL_FEE,
        @SerializedName("TAXI_RBLACK_FARE")
        TAXI_RBLACK_FARE,
        @SerializedName("TAXI_RBLACK_PLATFORM")
        TAXI_RBLACK_PLATFORM,
        @SerializedName("TAXI_RBLACK_CANCEL_FEE")
        TAXI_RBLACK_CANCEL_FEE,
        @SerializedName("TAXI_BIZ_RBLACK_FARE")
        TAXI_BIZ_RBLACK_FARE,
        @SerializedName("TAXI_BIZ_RBLACK_PLATFORM")
        TAXI_BIZ_RBLACK_PLATFORM,
        @SerializedName("TAXI_BIZ_RBLACK_CANCEL_FEE")
        TAXI_BIZ_RBLACK_CANCEL_FEE,
        @SerializedName("PET_FARE")
        PET_FARE,
        @SerializedName("PET_CANCEL_FEE")
        PET_CANCEL_FEE,

        TAXI_RVAN, TAXI_RBLACK, TAXI_DELUXE, TAXI_WAYGO_FARE,

        TAXI_ELSE_TYPE,
        ;
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing the order of these two writes requires the same change in createFromParcel, or the
     * fields would be read back in the wrong order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceType)
        dest.writeStringList(paymentTypes)
    }

    class Creator : Parcelable.Creator<CouponServiceType> {
        override fun createFromParcel(parcel: Parcel): CouponServiceType {
            // Reads fields in the order writeToParcel wrote them; each !! turns a null read into a
            // NullPointerException instead of passing null to the non-null constructor parameters.
            return CouponServiceType(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CouponServiceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponServiceType> = Creator()
    }

}
