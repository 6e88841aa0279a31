/*
 * Holds a brand's names, codes, image, QR settings, prefix, suffix and supported device types, and
 * writes them to and reads them from an Android Parcel. writeToParcel and Creator.createFromParcel
 * handle the fields in one fixed order, so any added or moved field must change both together.
 * Only imageUrl, prefix and suffix are read as nullable; the other strings throw if the parcel
 * holds null.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Brand(
    val name: String,
    val code: String,
    val imageUrl: String?,
    val imeTemplate: String,
    val qrHost: String,
    val qrDeviceIdParameter: String,
    val hasNotFound: Boolean,
    val deviceModels: List<Device.Type>,
    val prefix: String?,
    val suffix: String?,
    val brandName: String
) : Parcelable {

    //@formatter:off
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(imageUrl)
        parcel.writeString(imeTemplate)
        parcel.writeString(qrHost)
        parcel.writeString(qrDeviceIdParameter)
        parcel.writeInt(if(hasNotFound) 1 else 0)
        // The list is written as its size followed by each enum constant's name, so two device
        // types give the count 2 and then two strings.
        deviceModels.let {
            parcel.writeInt(it.size)
            it.forEach { model -> parcel.writeString(model.name) }
        }
        parcel.writeString(prefix)
        parcel.writeString(suffix)
        parcel.writeString(brandName)
    }
    //@formatter:on

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel) = Brand(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            mutableListOf<Device.Type>().apply {
                val deviceModelSize = parcel.readInt()
                repeat(deviceModelSize) {
                    // valueOf throws IllegalArgumentException if a written name matches no
                    // Device.Type constant.
                    add(Device.Type.valueOf(parcel.readString()!!))
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Brand?>(size)
    }

    companion object {
        const val KAKAO_CODE = "KAKAO"

        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = Creator()
    }
}
