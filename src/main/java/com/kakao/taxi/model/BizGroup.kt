/*
 * Holds a business group parsed from JSON with Gson keys and passes it between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must read and write the same six
 * fields in the same order. convertGroup maps the group into a BizInfo.Group.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BizGroup(
    @SerializedName("corporation_id")
    val corporationId: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("pay_type")
    val payType: String?,
    @SerializedName("use_reason")
    var useReason: String? = null,
    @SerializedName("is_required_use_code")
    val isRequiredUseCode: Boolean
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. The boolean comes back from an int,
     * where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(corporationId)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(payType)
        parcel.writeString(useReason)
        parcel.writeInt(if (isRequiredUseCode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BizGroup> {
        override fun createFromParcel(parcel: Parcel): BizGroup {
            return BizGroup(parcel)
        }

        override fun newArray(size: Int): Array<BizGroup?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Null id or name become "". isRequiredUseCode is taken from useReason, not from the field of the
 * same name: "" or null gives false, any other text gives true.
 */
fun BizGroup.convertGroup() = BizInfo.Group(
    id = id.orEmpty(),
    name = name.orEmpty(),
    isRequiredUseCode = !useReason.isNullOrEmpty(),
    useCodeDescription = useReason
)
