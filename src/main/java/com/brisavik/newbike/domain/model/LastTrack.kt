/*
 * Pairs a Device with its recorded Location list and moves both through a Parcel, so writeToParcel
 * and createFromParcel must keep the same field order.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LastTrack(
    val device: Device,
    val track: List<Location>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A track of size 1 gives false, and size 2 gives true.
     */
    fun isValidTrack(): Boolean {
        // NOTE. 마지막 트랙이 2개 미만인 경우 유효하지 않다고 판단
        return track.size >= 2
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.device, flags)
        val trackSize = this.track.size
        // The count goes before the points so the reader knows how many Location records follow,
        // because each location is written inline rather than as a list.
        parcel.writeInt(trackSize)
        for (location in this.track) {
            location.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LastTrack> {
        override fun createFromParcel(parcel: Parcel): LastTrack {
            val device =
                parcel.readParcelable<Device>(LastTrack::class.java.classLoader)!!

            val trackSize = parcel.readInt()
            val track = buildList {
                repeat(trackSize) {
                    add(Location.CREATOR.createFromParcel(parcel))
                }
            }

            return LastTrack(
                device = device,
                track = track,
            )
        }

        override fun newArray(size: Int): Array<LastTrack?> {
            return arrayOfNulls(size)
        }
    }
}
