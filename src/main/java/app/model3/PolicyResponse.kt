/*
 * Holds a product's code, name and cancel policy and flattens them into an Android Parcel, writing
 * and reading the fields in one fixed order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

/**
 * 상품 정책 조회 결과
 */
data class PolicyResponse(
    val productCode: String,
    val productName: String,
    val policy: CancelPolicy
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The policy is written inline after the two strings, so any reader must consume both strings
     * first.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productCode)
        out.writeString(productName)
        policy.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PolicyResponse> = object : Parcelable.Creator<PolicyResponse> {
            // Reads in write order; a null string fails the !! check.
            override fun createFromParcel(parcel: Parcel) = PolicyResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                CancelPolicy.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<PolicyResponse>(size)
        }
    }
}
