/*
 * Holds one trip's state and flattens it into an Android Parcel one field at a time, while Creator
 * rebuilds it by reading the same fields in exactly the same order, so any change to writeToParcel
 * must be mirrored in createFromParcel. Nullable Int, Boolean and enum fields are written as a 0/1
 * presence flag followed by the value only when present, ZonedDateTime fields go through
 * writeSerializable, and enums travel as their name strings. isCaldeNixAutoCanceled derives a
 * yes/no answer from status, device kind and distance.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.usecase5.ServiceAreaType
import java.time.ZonedDateTime

/**
 * A model representing an existing or in-progress trip.
 */
data class Trip(
    val id: String,
    val device: Device,
    val status: Status,
    val startLocation: Location,
    val startTime: ZonedDateTime,
    val latestLocation: Location?,
    val distance: Int,
    val penaltyAt: ZonedDateTime?,
    val currentFare: Int?,
    val currentDuration: Int?,
    val available: Boolean?,
    val pauseReadyTime: ZonedDateTime?,
    val pauseStartTime: ZonedDateTime?,
    val isSupportPause: Boolean,
    val passStatus: PassStatus,
    val passBenefitSecond: Int,
    val isTransfer: Boolean?,
    val deviceModelName: String,
    val agreeEndType: ServiceAreaType?,
    val endAgreeAt: ZonedDateTime?
) : Parcelable {

    enum class Status {
        VERIFYING,
        RIDING,
        CANCELED,
        COMPLETED,
        SYSTEMFAIL,
        RESERVED
    }

    enum class PassStatus {
        NONE,
        INACTIVE, // 이용권 있는데 비활성
        ACTIVE // 이용권 활성화 상태
    }

    /**
     * True only when all four checks hold, so a canceled bike without hub lock reports true at
     * distance 1 and false at distance 2, and any status other than CANCELED gives false.
     */
    fun isCaldeNixAutoCanceled(): Boolean {
        return status == Status.CANCELED &&
                device.isBike() &&
                !device.isHubLock() &&
                distance <= 1
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel format; reading happens positionally, so inserting,
     * removing or reordering a write shifts every later field read by Creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(device, flags)
        // Enums are stored by name and rebuilt with valueOf, which throws if the string read back
        // does not match a constant, so renaming a constant changes what can be read.
        parcel.writeString(status.name)
        startLocation.writeToParcel(parcel, flags)
        parcel.writeSerializable(startTime)

        // Presence flag pattern: null writes just 0 and the reader then skips the value read;
        // otherwise 1 is followed by the location data.
        if (latestLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            latestLocation.writeToParcel(parcel, flags)
        }

        parcel.writeInt(distance)
        parcel.writeSerializable(penaltyAt)

        if (currentFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentFare)
        }

        if (currentDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentDuration)
        }

        if (available == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean costs two ints, so false is written as 1 then 0 and read back
            // through the != 0 test as false.
            parcel.writeInt(if (available) 1 else 0)
        }

        parcel.writeSerializable(pauseReadyTime)
        parcel.writeSerializable(pauseStartTime)
        parcel.writeInt(if (isSupportPause) 1 else 0)
        parcel.writeString(passStatus.name)
        parcel.writeInt(passBenefitSecond)

        if (isTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTransfer) 1 else 0)
        }

        parcel.writeString(deviceModelName)

        if (agreeEndType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(agreeEndType.name)
        }

        parcel.writeSerializable(endAgreeAt)
    }

    class Creator : Parcelable.Creator<Trip> {
        /**
         * Kotlin evaluates these named arguments in the order written, so this list is the read
         * order and must match writeToParcel line for line; each !! throws if the stored string is
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = Trip(
            id = parcel.readString()!!,
            device = parcel.readParcelable(Trip::class.java.classLoader)!!,
            status = Status.valueOf(parcel.readString()!!),
            startLocation = Location.CREATOR.createFromParcel(parcel),
            startTime = parcel.readSerializable() as ZonedDateTime,
            latestLocation = if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
            distance = parcel.readInt(),
            penaltyAt = parcel.readSerializable() as ZonedDateTime?,
            currentFare = if (parcel.readInt() == 0) null else parcel.readInt(),
            currentDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
            available = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            pauseReadyTime = parcel.readSerializable() as ZonedDateTime?,
            pauseStartTime = parcel.readSerializable() as ZonedDateTime?,
            isSupportPause = parcel.readInt() != 0,
            passStatus = PassStatus.valueOf(parcel.readString()!!),
            passBenefitSecond = parcel.readInt(),
            isTransfer = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            deviceModelName = parcel.readString()!!,
            agreeEndType = if (parcel.readInt() == 0) null else ServiceAreaType.valueOf(parcel.readString()!!),
            endAgreeAt = parcel.readSerializable() as ZonedDateTime?
        )

        override fun newArray(size: Int): Array<Trip?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trip> = Creator()
    }
}
