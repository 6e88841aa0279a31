/*
 * Models the business payment details of a request, with a use code, a pay type and a nested
 * Group, all read from JSON and passed through Parcels. BizInfo writes its two strings and then
 * hands the same Parcel to Group, so the group's fields follow inline with no type marker. Reading
 * runs in the same order through Group.createFromParcel. Both group types from the two sources
 * convert into Group.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import app.biz2.BizGroup2
import com.google.gson.annotations.SerializedName

data class BizInfo(
    @SerializedName("use_code")
    var useCode: String?,
    @SerializedName("pay_type")
    var payType: String?,
    @SerializedName("group")
    val group: Group
) : Parcelable {
    /**
     * Group is read in place from the same Parcel, so this order must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        Group.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(useCode)
        parcel.writeString(payType)
        group.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Group(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String,
        @SerializedName("is_required_use_code")
        val isRequiredUseCode: Boolean?,
        @SerializedName("use_code_description")
        val useCodeDescription: String?
    ) : Parcelable {
        /**
         * name is asserted non-null with !!, so a Parcel holding a null name throws here. The
         * nullable Boolean is stored as a presence int followed by the value only when present.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            // Encoding of the nullable flag: null writes a single 0, true writes 1 then 1, and
            // false writes 1 then 0. The reader checks the first int before reading a second.
            isRequiredUseCode?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeString(useCodeDescription)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Group> {
            override fun createFromParcel(parcel: Parcel): Group {
                return Group(parcel)
            }

            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BizInfo> {
        override fun createFromParcel(parcel: Parcel): BizInfo {
            return BizInfo(parcel)
        }

        override fun newArray(size: Int): Array<BizInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Copies the four BizGroup2 fields into a Group unchanged, with no defaults applied.
 */
fun BizGroup2.convertGroup() = BizInfo.Group(
    id = id,
    name = name,
    isRequiredUseCode = isRequiredUseCode,
    useCodeDescription = useCodeDescription
)
