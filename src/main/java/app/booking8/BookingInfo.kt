/*
 * Holds one booking's identifiers, boarding date, seats and optional status, penalty and
 * review-request id, and passes it between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because Parcel data
 * carries no field names.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class BookingInfo(
    val bookingId: String,
    val routeDatePk: Long,
    val dispatchId: Long?,
    val getOnDate: LocalDate,
    val seatNumbers: List<String>,
    val status: BookingStatus?,
    val penalty: Boolean?,
    val reviewRequestId: Long?
) : Parcelable {
    /**
     * True for both COMPLETED and CANCELED, so a canceled booking counts as finished; a null
     * status or any other status, such as NO_SHOW or OPERATION_CANCELED, gives false.
     */
    val isCompleted: Boolean
        get() {
            return status == BookingStatus.COMPLETED || status == BookingStatus.CANCELED
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingId)
        parcel.writeLong(routeDatePk)
        // A nullable field writes an Int flag first (0 absent, 1 present) and then its value only
        // if present, e.g. dispatchId 42 writes 1 then 42, while null writes just 0.
        if (dispatchId == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeLong(dispatchId) }
        // LocalDate goes through Java serialization, and createFromParcel casts the result back to
        // LocalDate.
        parcel.writeSerializable(getOnDate)
        parcel.writeStringList(seatNumbers)
        // Status is stored by enum name and read back with valueOf, which throws on a name that is
        // not a BookingStatus constant.
        if (status == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeString(status.name) }
        // Penalty becomes two Ints: the presence flag, then 1 for true or 0 for false.
        if (penalty == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(if (penalty) 1 else 0) }
        if (reviewRequestId == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeLong(reviewRequestId) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingInfo> =
            object : Parcelable.Creator<BookingInfo> {
                override fun createFromParcel(parcel: Parcel): BookingInfo {
                    // Nullable fields are preceded by a 0/1 presence flag
                    return BookingInfo(
                        parcel.readString()!!,
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readSerializable() as LocalDate,
                        parcel.createStringArrayList()!!,
                        if (parcel.readInt() == 0) null else BookingStatus.valueOf(
                            parcel.readString()!!
                        ),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<BookingInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
