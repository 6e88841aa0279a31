/*
 * Holds a taxi ride's timestamps, distance and five optional point records, which Gson fills from
 * the JSON keys given in SerializedName, and turns them into display text or a Parcel. The two
 * formatting methods take pickUp's createdAt or a duration from the caller and pass it through the
 * shared format helper with string resource IDs. writeToParcel and the nested Creator share one
 * fixed layout: the two dates as serializables, then the distance and each DrivingItem as an int
 * flag followed by the value only when the flag is 1. Any change on one side must be matched on
 * the other, because one misplaced read shifts every later field.
 */
package com.kakao.taxi.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.ui.util.format
import app.resources3.StringResourceIds
import app.resources8.StringIds
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Driving(
    @SerializedName(value = "pickup_at")
    val pickUpAt: Date?,
    @SerializedName(value = "dropoff_at")
    val dropOffAt: Date?,
    @SerializedName(value = "distance")
    val distance: Int?,
    @SerializedName(value = "origin_approach")
    val originApproach: DrivingItem?,
    @SerializedName(value = "origin_arrive")
    val originArrive: DrivingItem?,
    @SerializedName(value = "origin_arrival")
    val originArrival: DrivingItem?,
    @SerializedName(value = "pick_up")
    val pickUp: DrivingItem?,
    @SerializedName(value = "drop_off")
    val dropOff: DrivingItem?
): Parcelable {

    /**
     * Returns an empty string when duration is null, zero or negative, so callers can show
     * nothing; any positive value goes to the hour and minute formatter.
     */
    fun getFormattedArrivalRemainingTime(context: Context, duration: Int?): String {
        return if (duration != null && duration > 0)
            toDurationStringForHoursMin(context, duration).toString()
        else
            ""
    }

    /**
     * Returns an empty string when either pickUp or its timestamp is null. Otherwise it formats
     * the hour (24-hour, two digits) and the minute with SimpleDateFormat in the device locale,
     * puts each into its own string template, and joins the two with a space.
     */
    fun getFormattedPickUpTime(context: Context): String {
        if (pickUp?.createdAt == null) return ""

        val hour = format(StringResourceIds.taxi_hour, context, "hour" to SimpleDateFormat("HH", Locale.getDefault()).format(pickUp?.createdAt))
        val minute = format(StringResourceIds.taxi_minute, context, "minute" to SimpleDateFormat("mm", Locale.getDefault()).format(pickUp?.createdAt))

        return "$hour $minute"
    }

    private fun toDurationStringForHoursMin(context: Context, minutes: Int): CharSequence {
        // Anything below one unit is shown as one minute
        val hours = minutes / 60
        return if (hours == 0) {
            format(StringIds.taxi_after_dispatch_remain_minute, context, "minute" to 1)
        } else if (hours in 1..59) {
            format(StringIds.taxi_after_dispatch_remain_minute, context, "minute" to hours)
        } else if (hours == 60) {
            format(StringResourceIds.taxi_riding_estimated_arrive_hour_time, context, "hour" to 1)
        } else {
            format(StringIds.taxi_after_dispatch_remain_riding_time, context, "hour" to hours / 60, "minute" to hours % 60)
        }
    }

    /**
     * Returns 0 because nothing written here, including the nested items, is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in exactly the order Creator.createFromParcel reads them. writeSerializable
     * accepts a null Date, but each nullable number or item needs a presence flag first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeSerializable(this@Driving.pickUpAt)
        writeSerializable(this@Driving.dropOffAt)
        // A distance of 1200 writes 1 and then 1200, while a null distance writes only 0, so the
        // reader knows to skip the value.
        this@Driving.distance?.also {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)

        // The item is written inline into the same parcel rather than through writeParcelable, so
        // the reader must call DrivingItem.CREATOR directly.
        this@Driving.originApproach?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)

        this@Driving.originArrive?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)

        this@Driving.originArrival?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)

        this@Driving.pickUp?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        this@Driving.dropOff?.also {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
    }

    /**
     * Each readInt consumes a flag before its value, and any nonzero flag counts as present, so
     * the argument order here must match writeToParcel.
     */
    class Creator : Parcelable.Creator<Driving> {
        override fun createFromParcel(parcel: Parcel): Driving = with(parcel) {
            Driving(
                readSerializable() as Date?,
                readSerializable() as Date?,
                readInt().takeIf { it != 0 }?.let { readInt() },
                readInt().takeIf { it != 0 }?.let { DrivingItem.CREATOR.createFromParcel(parcel) },
                readInt().takeIf { it != 0 }?.let { DrivingItem.CREATOR.createFromParcel(parcel) },
                readInt().takeIf { it != 0 }?.let { DrivingItem.CREATOR.createFromParcel(parcel) },
                readInt().takeIf { it != 0 }?.let { DrivingItem.CREATOR.createFromParcel(parcel) },
                readInt().takeIf { it != 0 }?.let { DrivingItem.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<Driving?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Driving> = Creator()
    }
}
