/*
 * Bundles the reservation rules, namely the schedulable time window, cancel tiers, no-show fare,
 * penalty notices and a popup URL, into one Parcelable. Each nullable field is written as an Int
 * flag, and lists add a size before their elements, so reading and writing must stay in identical
 * order. The companion also supplies fallback values whose texts come from string resources.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.resources8.StringIds

data class ReservationProperty(
    val availableScheduledTime: ReservationAvailableTime?,
    val cancelPenalty: List<ReservationCancelPenalty>?,
    val noshowPenalty: ReservationNoShowPenalty?,
    val penaltyInfo: List<ReservationPenaltyInfo>?,
    val bizVipCallPopupUrl: String?
) : Parcelable {
    /**
     * Arguments are evaluated left to right, which consumes the parcel in writeToParcel's order; a
     * list flag of 1 is followed by its size, which sets how many elements List reads.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ReservationAvailableTime.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { ReservationCancelPenalty.CREATOR.createFromParcel(parcel) } else null,
        if (parcel.readInt() != 0) ReservationNoShowPenalty.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { ReservationPenaltyInfo.CREATOR.createFromParcel(parcel) } else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (availableScheduledTime != null) {
            parcel.writeInt(1)
            availableScheduledTime.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        // A two-item list writes 1, then 2, then each element's own fields, and a null list writes
        // only 0, so an empty list and null stay distinguishable.
        if (cancelPenalty != null) {
            parcel.writeInt(1)
            parcel.writeInt(cancelPenalty.size)
            cancelPenalty.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }

        if (noshowPenalty != null) {
            parcel.writeInt(1)
            noshowPenalty.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (penaltyInfo != null) {
            parcel.writeInt(1)
            parcel.writeInt(penaltyInfo.size)
            penaltyInfo.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }

        // writeString accepts null, and readString returns it, so this field needs no flag.
        parcel.writeString(bizVipCallPopupUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationProperty> {

        val DEFAULT_AVAILABLE_TIME = ReservationAvailableTime(60, 10080)  // 1시간 ~ 7일

        /**
         * These companion values are built during class initialization, so the getString calls run
         * through WheelPlugin.applicationContext before the first use of CREATOR or of any
         * default.
         */
        val DEFAULT_CANCEL_PENALTY = listOf(
                ReservationCancelPenalty(
                        -60,
                        5000,
                        WheelPlugin.applicationContext.getString(StringIds.wheel_reserve_cancel_default_message)
                )
        )

        val DEFAULT_NO_SHOW_PENALTY = ReservationNoShowPenalty(10000)

        /**
         * The first two entries carry fare 0 and the rest carry null, so when parcelled they write
         * flag 1 then 0, or flag 0 alone.
         */
        val DEFAULT_PENALTY_INFO = listOf(
                ReservationPenaltyInfo(
                        0,
                    WheelPlugin.applicationContext.getString(StringIds.wheel_reserve_penalty_default_1)
                ),
                ReservationPenaltyInfo(
                        0,
                    WheelPlugin.applicationContext.getString(StringIds.wheel_reserve_penalty_default_2)
                ),
                ReservationPenaltyInfo(
                        null,
                    WheelPlugin.applicationContext.getString(StringIds.wheel_reserve_penalty_default_3)
                ),
                ReservationPenaltyInfo(
                        null,
                    WheelPlugin.applicationContext.getString(StringIds.wheel_reserve_penalty_default_4)
                ),
                ReservationPenaltyInfo(
                        null,
                    WheelPlugin.applicationContext.getString(StringIds.wheel_reserve_penalty_default_5)
                )
        )

        /**
         * Delegates to the Parcel constructor, which reads the flags and nested records in the
         * order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): ReservationProperty {
            return ReservationProperty(parcel)
        }

        override fun newArray(size: Int): Array<ReservationProperty?> {
            return arrayOfNulls(size)
        }
    }
}
