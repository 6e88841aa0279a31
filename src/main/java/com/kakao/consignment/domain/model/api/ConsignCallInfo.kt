/*
 * Carries a consign call's status, dispatch failure time, delay minutes, property and car checks,
 * and parcels them by hand. The Date goes through writeSerializable. Each other nullable value is
 * preceded by an int flag, 0 for null and 1 for present, and the list also writes its size before
 * its elements. The nested Creator reads the same sequence in the same order, so writer and reader
 * must change together.
 */
package com.kakao.consignment.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Date

data class ConsignCallInfo(
        val status: ConsignCall.Status,
        val dispatchedFailedAt: Date?,
        val dispatchingDelayedMinutes: Int?,
        val property: ConsignCallProperty?,
        val carChecks: List<CarChecks>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status.name)
        out.writeSerializable(dispatchedFailedAt)
        // Example: 5 writes 1 and then 5, while null writes only 0 and nothing after it.
        if (dispatchingDelayedMinutes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dispatchingDelayedMinutes)
        }
        if (property == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Written inline rather than with writeParcelable, so the reader must call the creator
            // directly at this same position in the parcel.
            property.writeToParcel(out, flags)
        }
        if (carChecks == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(carChecks.size)
            carChecks.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<ConsignCallInfo> {
        override fun createFromParcel(parcel: Parcel): ConsignCallInfo {
            // valueOf throws if the written name no longer matches a Status constant.
            val status = ConsignCall.Status.valueOf(parcel.readString()!!)
            val dispatchedFailedAt = parcel.readSerializable() as Date?
            val dispatchingDelayedMinutes = if (parcel.readInt() == 0) null else parcel.readInt()
            val property = if (parcel.readInt() == 0) null else parcelableCreator<ConsignCallProperty>().createFromParcel(parcel)
            // An empty list writes 1 and then 0, so it reads back as an empty list, not as null.
            val carChecks = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val arr = ArrayList<CarChecks>(size)
                for (i in 0 until size) {
                    arr.add(CarChecks.CREATOR.createFromParcel(parcel))
                }
                arr
            }

            return ConsignCallInfo(
                    status,  //  status
                    dispatchedFailedAt,  //  dispatchedFailedAt
                    dispatchingDelayedMinutes,  //  dispatchingDelayedMinutes
                    property,  //  property
                    carChecks
            )
        }

        override fun newArray(size: Int): Array<ConsignCallInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsignCallInfo> = Creator()
    }
}
