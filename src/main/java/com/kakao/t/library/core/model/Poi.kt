/*
 * Makes a POI's nullable list of guide points Parcelable with hand-written serialization. Poi
 * writes a presence marker, then the count, then each GuidePoint inline through
 * GuidePoint.writeToParcel. Its private Parcel constructor reads them back in that same order
 * through GuidePoint.CREATOR, so the two sides must change together.
 */
package com.kakao.t.library.core.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * @property guidePointList List of guidance point.
 */
@SuppressLint("ParcelCreator")
data class Poi constructor(val guidePointList: List<GuidePoint>?) : Parcelable {

    @SuppressLint("ParcelCreator")
    data class GuidePoint(val type: String?, val lat: Double, val lng: Double) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeDouble(lat)
            dest.writeDouble(lng)
        }

        companion object {

            @JvmField val CREATOR: Parcelable.Creator<GuidePoint> = object : Parcelable.Creator<GuidePoint> {
                override fun createFromParcel(source: Parcel): GuidePoint = GuidePoint(source)
                override fun newArray(size: Int): Array<GuidePoint?> = arrayOfNulls(size)
            }
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them: type, lat, then lng.
         */
        private constructor(source: Parcel) : this(source.readString(), source.readDouble(), source.readDouble())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 or 1 keeps a null list distinct from an empty one; for example, an empty
        // list writes 1 and then 0.
        if (guidePointList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(guidePointList.size)
            guidePointList.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Mirrors writeToParcel: a marker of 0 gives null, otherwise the next int sets how many
     * GuidePoints are read into an ArrayList.
     */
    private constructor(source: Parcel) : this(
        if (source.readInt() == 0) {
            null
        } else {
            (0 until source.readInt()).mapTo(arrayListOf()) { GuidePoint.CREATOR.createFromParcel(source) }
        }
    )

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Poi> = object : Parcelable.Creator<Poi> {

            override fun createFromParcel(source: Parcel): Poi = Poi(source)
            override fun newArray(size: Int): Array<Poi?> = arrayOfNulls(size)
        }
    }
}
