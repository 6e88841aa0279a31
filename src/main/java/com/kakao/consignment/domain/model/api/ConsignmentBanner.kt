/*
 * Describes a banner whose fields may all be null, and flattens it into an Android Parcel and
 * back. Each nullable Boolean or enum is written as a presence int, and its value follows only
 * when present. Strings go through writeString, which carries null on its own. createFromParcel
 * reads in exactly the order writeToParcel writes, so the two must change together.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import app.resources8.ColorResources

data class ConsignmentBanner(
    val isActive: Boolean?,
    val type: Type?,
    val message: String?,
    val url: String?,
    val style: Style?
) : Parcelable {
    enum class Type {
        URL,
        TEXT,
        SCHEME
    }
    /**
     * Each style pairs a font colour with a background colour from ColorResources. Parcels carry
     * only the constant's name, so renaming a constant stops older parcels from being read.
     */
    enum class Style(val fontColor: Int, val backgroundColor: Int) {
        STYLE_1(ColorResources.primary1, ColorResources.primary6),
        STYLE_2(ColorResources.alerts_red, ColorResources.primary_5_1)
    }

    companion object CREATOR : Parcelable.Creator<ConsignmentBanner> {
        override fun createFromParcel(parcel: Parcel): ConsignmentBanner {
            // Arguments are evaluated left to right, which gives the read order. For isActive, a
            // flag of 1 is followed by 1 for true or 0 for false. Type and style names go through
            // valueOf, which throws on an unknown name.
            return ConsignmentBanner(
                parcel.readInt().run {if (this == 0) null else parcel.readInt() != 0},
                parcel.readInt().run {if (this == 0) null else Type.valueOf(parcel.readString()!!)},
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run {if (this == 0) null else Style.valueOf(parcel.readString()!!)},
            )
        }

        override fun newArray(size: Int): Array<ConsignmentBanner?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (isActive) {
            null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isActive) 1 else 0)
            }
        }

        when (type) {
            null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeString(type.name)
            }
        }

        parcel.writeString(message)
        parcel.writeString(url)

        when (style) {
            null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeString(style.name)
            }
        }
    }
}
