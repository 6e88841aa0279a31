/*
 * Holds the settings for a date-time picker and implements Parcelable by hand. writeToParcel
 * writes the fields in declaration order, and CREATOR reads them back in that same order, so the
 * two must always change together. Booleans travel as int 1/0. The nullable referrerPage travels
 * as a presence int followed by its enum name.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.datetime.Duration
import app.sharing.tiara.TiaraTracker
import kotlinx.parcelize.parcelableCreator

/**
 * @param dismissWhenSelectAllDateTime 선택할 수 있는 시간을 마감해 더이상 선택할 시간이 없으면 dismiss 할 것인지
 */
data class DateTimePickerArgs(
    val intervalMin: Int,
    val timePolicy: DateTimePickerTimePolicy,
    val initialDuration: Duration,
    val dismissWhenSelectAllDateTime: Boolean = true,
    val errorMessageOfInitialDuration: String? = null,
    val buttonTextOfInitialDuration: String? = null,
    val isCancellable: Boolean = true,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DateTimePickerArgs> {
            override fun newArray(size: Int): Array<DateTimePickerArgs?> = arrayOfNulls(size)
            // Reads mirror writeToParcel field by field. Any non-zero int reads as true. A 0 flag
            // before referrerPage means null, and no string follows it.
            override fun createFromParcel(parcel: Parcel): DateTimePickerArgs =
                DateTimePickerArgs(
                    parcel.readInt(),
                    DateTimePickerTimePolicy.CREATOR.createFromParcel(parcel),
                    parcelableCreator<Duration>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) false else true,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) false else true,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TiaraTracker.HomeSection.valueOf(parcel.readString()!!),
                )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(intervalMin)
        // Nested objects are written inline with no null marker, so the reader always expects both
        // of them to be present.
        timePolicy.writeToParcel(out, flags)
        initialDuration.writeToParcel(out, flags)
        out.writeInt(if (dismissWhenSelectAllDateTime) 1 else 0)
        // writeString and readString handle null themselves, so the nullable strings need no
        // separate flag.
        out.writeString(errorMessageOfInitialDuration)
        out.writeString(buttonTextOfInitialDuration)
        out.writeInt(if (isCancellable) 1 else 0)
        out.writeString(referrerAppScheme)
        // The enum is stored by name: a non-null section writes 1 and then its name. On reading,
        // valueOf throws if that name is not a constant of HomeSection.
        referrerPage
            .let {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeString(it.name)
                }
            }
    }
}
