/*
 * Models the pickup options a user can choose as a sealed Parcelable hierarchy, so a chosen option
 * can be passed through Android Bundles or Intents. Each concrete data class writes its
 * constructor fields to a Parcel in a fixed order, and its CREATOR reads them back in that same
 * order. Subtypes whose type is fixed by a constant do not write it. InputPickupMethod adds
 * text-entry details and a validateInput hook that UserInputPickupMethod narrows. The shared
 * isChecked flag sits outside every subclass constructor, so it is left out of equals, hashCode,
 * copy and the parcel.
 */
package com.kakao.logistics.domain.model.pickupmethod

import android.os.Parcel
import android.os.Parcelable

sealed class PickupMethod(
    open val type: String,
    open val info: String,
    var isChecked: Boolean = false,
) : Parcelable {
    companion object {
        /**
         * Type strings for the subtypes whose type is fixed; the mapper compares incoming DTO
         * types against the unmanned-box value.
         */
        const val TYPE_UNMANNED_BOX_PICKUP_METHOD = "unmanned_box"
        const val TYPE_CUSTOM_PICKUP_METHOD = "custom_pickup_method"
    }

    data class NormalPickupMethod(
        override val type: String,
        override val info: String,
    ) : PickupMethod(type, info) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NormalPickupMethod> =
                object : Parcelable.Creator<NormalPickupMethod> {
                    // Reads type and then info, matching the write order. A null string in the
                    // parcel throws NullPointerException at the !!. The restored object always
                    // starts with isChecked false.
                    override fun createFromParcel(parcel: Parcel): NormalPickupMethod =
                        NormalPickupMethod(
                            type = parcel.readString()!!,
                            info = parcel.readString()!!,
                        )

                    override fun newArray(size: Int): Array<NormalPickupMethod?> = arrayOfNulls(size)
                }
        }

        /**
         * Returns 0 because no file descriptors are written to the parcel.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes only the two constructor fields, so a selection held in isChecked does not
         * survive a parcel round trip.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeString(type)
            writeString(info)
        }
    }

    /**
     * The type is always TYPE_CUSTOM_PICKUP_METHOD, so only info is written to the parcel and read
     * back.
     */
    data class CustomPickupMethod(
        override val info: String,
    ) : PickupMethod(TYPE_CUSTOM_PICKUP_METHOD, info) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomPickupMethod> =
                object : Parcelable.Creator<CustomPickupMethod> {
                    override fun createFromParcel(parcel: Parcel): CustomPickupMethod =
                        CustomPickupMethod(
                            info = parcel.readString()!!,
                        )

                    override fun newArray(size: Int): Array<CustomPickupMethod?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeString(info)
        }
    }

    /**
     * Options that need typed input from the user, carrying infoDetail and hint in addition to
     * type and info.
     */
    sealed class InputPickupMethod(
        override val type: String,
        override val info: String,
        open val infoDetail: String,
        open val hint: String,
    ) : PickupMethod(type, info), Parcelable {
        data class UnmannedBoxPickupMethod(
            override val info: String,
            override val infoDetail: String,
            override val hint: String,
        ) : InputPickupMethod(TYPE_UNMANNED_BOX_PICKUP_METHOD, info, infoDetail, hint) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UnmannedBoxPickupMethod> =
                    object : Parcelable.Creator<UnmannedBoxPickupMethod> {
                        // Reads info, infoDetail and hint in the order writeToParcel writes them;
                        // the type is supplied by the constructor.
                        override fun createFromParcel(parcel: Parcel): UnmannedBoxPickupMethod =
                            UnmannedBoxPickupMethod(
                                info = parcel.readString()!!,
                                infoDetail = parcel.readString()!!,
                                hint = parcel.readString()!!,
                            )

                        override fun newArray(size: Int): Array<UnmannedBoxPickupMethod?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int,
            ) = parcel.run {
                writeString(info)
                writeString(infoDetail)
                writeString(hint)
            }
        }

        data class UserInputPickupMethod(
            override val type: String,
            override val info: String,
            override val infoDetail: String,
            override val hint: String,
        ) : InputPickupMethod(type, info, infoDetail, hint) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserInputPickupMethod> =
                    object : Parcelable.Creator<UserInputPickupMethod> {
                        // Unlike UnmannedBoxPickupMethod, the type varies per instance, so it is
                        // read first and written first.
                        override fun createFromParcel(parcel: Parcel): UserInputPickupMethod =
                            UserInputPickupMethod(
                                type = parcel.readString()!!,
                                info = parcel.readString()!!,
                                infoDetail = parcel.readString()!!,
                                hint = parcel.readString()!!,
                            )

                        override fun newArray(size: Int): Array<UserInputPickupMethod?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int = 0

            /**
             * Accepts any input containing a non-whitespace character: an input of two spaces
             * gives false, while " a" gives true.
             */
            override fun validateInput(input: String): Boolean = input.isNotBlank()

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int,
            ) = parcel.run {
                writeString(type)
                writeString(info)
                writeString(infoDetail)
                writeString(hint)
            }
        }

        /**
         * The default accepts everything, including empty input. UnmannedBoxPickupMethod does not
         * override it, so it never rejects input.
         */
        open fun validateInput(input: String): Boolean = true
    }
}
