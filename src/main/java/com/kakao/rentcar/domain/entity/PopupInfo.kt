/*
 * Holds the content of a popup (button type and text, an optional link, a title and content lines)
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Each nullable object field gets an int
 * flag in front of it.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class PopupInfo(
        val buttonType: Type?,
        val buttonText: String?,
        val link: Link?,
        val title: String?,
        val contents: List<String>?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A leading 0 int means the enum
     * or link was written as null, so nothing more is read for that field.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (buttonType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The enum is stored by its name and restored with valueOf, which throws if the
                // name matches no constant.
                writeString(buttonType.name)
            }
            writeString(buttonText)

            if (link == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Link writes its two strings inline with no class name, which is why the reader
                // calls Link.CREATOR.createFromParcel directly.
                link.writeToParcel(this, flags)
            }
            writeString(title)
            // A null list comes back as null through createStringArrayList in the reader.
            writeStringList(contents)
        }
    }

    override fun describeContents() = 0

    data class Link(
            val name: String,
            val url: String
    ) : Parcelable {
        /**
         * Both strings are read with !!, so a parcel holding a null name or url throws.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(name)
                writeString(url)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel): Link {
                return Link(parcel)
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class Type {
        SHUTTLE
    }

    companion object {
        /**
         * Declared as a getter, so each access builds a new sample instance with title and
         * contents left null.
         */
        val dummy get() = PopupInfo(
                buttonType = PopupInfo.Type.SHUTTLE,
                buttonText = "제주공항에서 업체까지 셔틀 제공",
                link = PopupInfo.Link(
                        name = "셔틀 위치 자세히 보기",
                        url = "https://service.dev.example/rentcar/manual/"
                ),
                title = null,
                contents = null
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<PopupInfo> {
            override fun createFromParcel(p: Parcel) = PopupInfo(p)
            override fun newArray(size: Int): Array<PopupInfo?> = arrayOfNulls(size)
        }
    }
}
