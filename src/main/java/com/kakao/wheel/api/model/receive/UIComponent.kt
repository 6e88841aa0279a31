/*
 * Holds the fare type names a UI component lists and parcels them as a nullable string list; an
 * extension resolves a missing or empty list to the app's default components.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import app.constants.AppConstants

data class UIComponent(
    val fare_type_list: List<String>?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(fare_type_list)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val METER = "meter"
        const val AI = "ai"
        const val CUSTOM = "custom"

        @JvmField
        val CREATOR: Parcelable.Creator<UIComponent> = object : Parcelable.Creator<UIComponent> {
            // createStringArrayList returns null when a null list was written, so the nullable
            // field round-trips.
            override fun createFromParcel(parcel: Parcel) = UIComponent(parcel.createStringArrayList())
            override fun newArray(size: Int) = arrayOfNulls<UIComponent>(size)
        }
    }
}

/**
 * A null or empty list both fall back to AppConstants.DEFAULT_FARE_TYPE_COMPONENT, so callers never
 * get an empty list.
 */
val UIComponent.fareTypeList: List<String>
    get() {
        return fare_type_list?.let {
            if (it.isEmpty()) AppConstants.DEFAULT_FARE_TYPE_COMPONENT.map { fareType -> fareType.value } else it
        } ?: AppConstants.DEFAULT_FARE_TYPE_COMPONENT.map { fareType -> fareType.value }
    }
