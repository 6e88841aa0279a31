/*
 * Bundles an available-time range, cancel penalties, a no-show penalty, penalty-info entries and a
 * popup URL, all optional, and writes them to a parcel field by field. Each nullable object or
 * list goes behind an Int flag, and lists also get an Int size. Element contents are handled by
 * each element class's own writeToParcel and CREATOR. The companion also builds DEFAULT_ values
 * from fixed numbers and app string resources.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import app.resources8.StringIds
import com.kakao.wheel.vertical.plugin.WheelPlugin

/**
 * The Parcel format stores no field names, so the argument order in createFromParcel must exactly
 * match the block order in writeToParcel.
 */
data class ReservationProperty(
    val available_scheduled_time: ReservationAvailableTime?,
    val cancel_penalty: List<ReservationCancelPenalty>?,
    val noshow_penalty: ReservationNoShowPenalty?,
    val penalty_info: List<ReservationPenaltyInfo>?,
    val biz_vip_call_popup_url: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationProperty> = object : Parcelable.Creator<ReservationProperty> {
            override fun createFromParcel(parcel: Parcel): ReservationProperty {
                with(parcel) {
                    // Arguments are evaluated left to right, so each presence flag is read in the
                    // order it was written. The final readString returns null when a null URL was
                    // written, so the URL needs no flag.
                    return ReservationProperty(
                        if (readInt() != 0) ReservationAvailableTime.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) readInt().let { size ->
                            ArrayList<ReservationCancelPenalty>(size).run {
                                // A present list is laid out as 1, the size, then the elements.
                                // For example, two cancel penalties are read as 1, 2, then two
                                // min/fare/desc records.
                                repeat(size) {
                                    // this@with refers to the Parcel, because inside run, this is
                                    // the list being filled. Each call reads one whole element.
                                    this.add(ReservationCancelPenalty.CREATOR.createFromParcel(this@with))
                                }
                                this
                            }
                        } else null,
                        if (readInt() != 0) ReservationNoShowPenalty.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) readInt().let { size ->
                            ArrayList<ReservationPenaltyInfo>(size).run {
                                repeat(size) {
                                    this.add(ReservationPenaltyInfo.CREATOR.createFromParcel(this@with))
                                }
                                this
                            }
                        } else null,
                        readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<ReservationProperty?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * The getString calls below run while ReservationProperty is statically initialized, which
         * also happens the first time CREATOR is used. So WheelPlugin.applicationContext must
         * already be available at that point.
         */
        val DEFAULT_AVAILABLE_TIME = ReservationAvailableTime(60, 10080)
        val DEFAULT_CANCEL_PENALTY = listOf(
            ReservationCancelPenalty(
                -60,
                5000,
                WheelPlugin.applicationContext.getString(StringIds.wheel_reserve_cancel_default_message)
            )
        )
        val DEFAULT_NO_SHOW_PENALTY = ReservationNoShowPenalty(10000)

        /**
         * The first two entries have fare 0 and the last three have a null fare, so they are
         * written differently: flag 1 plus 0, versus flag 0 alone.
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
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            with(available_scheduled_time) {
                if (this != null) {
                    writeInt(1)
                    // The nested object writes its fields directly after the 1 marker, matching
                    // the inline CREATOR read. flags is passed as 0 here.
                    this.writeToParcel(dest, 0)
                } else {
                    writeInt(0)
                }
            }

            with(cancel_penalty) {
                if (this != null) {
                    writeInt(1)
                    // Inside with, size is the list's size. It is written before the elements so
                    // the reader can preallocate the list and loop that many times.
                    writeInt(size)
                    forEach { it.writeToParcel(dest, 0) }
                } else {
                    writeInt(0)
                }
            }

            with(noshow_penalty) {
                if (this != null) {
                    writeInt(1)
                    this.writeToParcel(dest, 0)
                } else {
                    writeInt(0)
                }
            }

            with(penalty_info) {
                if (this != null) {
                    writeInt(1)
                    writeInt(size)
                    forEach { it.writeToParcel(dest, 0) }
                } else {
                    writeInt(0)
                }
            }

            // biz call url
            writeString(biz_vip_call_popup_url)
        }
    }

}
