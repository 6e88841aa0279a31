/*
 * Holds a pick-up or drop-off address whose detail address, phone or name may still be missing,
 * and carries it between Android components as a Parcelable. writeToParcel writes the scalar
 * fields in a fixed order and then appends the nested IncompleteFields blocks, and CREATOR reads
 * everything back in exactly that order. Changing the order on one side without the other corrupts
 * restoration. The optional original fields are preceded by a 0/1 presence flag so they can be
 * restored as null.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.order.OrderAddress.AddressType
import com.kakao.logistics.domain.model.order.OrderAddress.OrderStepsAction

data class IncompleteOrderSteps(
    val action: OrderStepsAction,
    val placeAddress: String,
    val basicAddress: String,
    val latitude: Double,
    val longitude: Double,
    val addressType: AddressType,
    val fullName: String? = null,
    val name3: String? = null,
    val isLoadFromDateStoreAndFilledNameAndPhone: Boolean = false,
    val incompleteFields: IncompleteFields,
    private val originIncompleteFields: IncompleteFields? = null,
) : OrderAddress() {

    /**
     * Three nullable strings written and read in declaration order; null values round-trip because
     * writeString and readString accept null.
     */
    data class IncompleteFields(
        val detailAddress: String? = null,
        val userPhone: String? = null,
        val userName: String? = null,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(detailAddress)
            parcel.writeString(userPhone)
            parcel.writeString(userName)
        }

        /**
         * Reads detailAddress, userPhone and userName in the same order writeToParcel wrote them.
         */
        companion object CREATOR : Parcelable.Creator<IncompleteFields> {

            override fun createFromParcel(parcel: Parcel): IncompleteFields {
                return IncompleteFields(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<IncompleteFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Includes the creation time, so every instance gets its own key
    val initialDataKey = "$latitude $longitude $originIncompleteFields ${System.currentTimeMillis()}"
    /**
     * A POI exists when the place label differs from the plain address; for example "Central
     * Station" versus "12 Main St" is true and poi returns "Central Station", while identical
     * strings make poi null.
     */
    private fun hasPoi(): Boolean {
        return placeAddress != basicAddress
    }

    val poi: String?
        get() {
            return if (hasPoi()) {
                placeAddress
            } else {
                null
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are stored by name and the boolean as 1 or 0, matching what createFromParcel expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action.name)
        parcel.writeString(placeAddress)
        parcel.writeString(basicAddress)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(addressType.name)
        parcel.writeString(fullName)
        parcel.writeString(name3)
        parcel.writeInt(if (isLoadFromDateStoreAndFilledNameAndPhone) 1 else 0)

        // The nested fields go into the same parcel with no marker, so the reader must parse them
        // immediately after the boolean.
        incompleteFields.writeToParcel(parcel, flags)
        parcel.run {
            // The flag lets the reader tell an absent original from one whose fields are all null.
            if (originIncompleteFields == null) {
                writeInt(0)
            } else {
                writeInt(1)
                originIncompleteFields.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<IncompleteOrderSteps> {
        override fun createFromParcel(parcel: Parcel): IncompleteOrderSteps {
            return IncompleteOrderSteps(
                OrderStepsAction.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                AddressType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                IncompleteFields.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else IncompleteFields.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IncompleteOrderSteps?> {
            return arrayOfNulls(size)
        }
    }
}
