/*
 * Holds an optional list of fare type strings and an optional tooltip, and writes both to an
 * Android Parcel so the object can be passed between components and rebuilt later.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class UIComponent(
    val fareTypeList: List<String>?,
    val tooltip: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(fareTypeList)
        dest.writeString(tooltip)
    }

    companion object CREATOR : Parcelable.Creator<UIComponent> {
        override fun createFromParcel(parcel: Parcel): UIComponent {
            // Reads in the same order writeToParcel writes, and createStringArrayList returns null
            // when a null list was written.
            return UIComponent(
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UIComponent?> = arrayOfNulls(size)
    }
}
