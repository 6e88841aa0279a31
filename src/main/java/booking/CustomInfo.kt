/*
 * Makes a booking info bundle Parcelable by hand. writeToParcel writes the notice, then the local
 * flag as an int, then the pickup zone count and each zone's enum name. CREATOR reads these back
 * in exactly the same order.
 */
package booking

import android.os.Parcel
import android.os.Parcelable
import app.model3.ZoneType

data class CustomInfo(
    val notice: BookingInfoNotice,
    val isLocal: Boolean,
    val supportPickupTypes: List<ZoneType>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcels are read positionally, so this write order must match createFromParcel field for
        // field.
        notice.writeToParcel(parcel, flags)
        parcel.writeInt(if (isLocal) 1 else 0)
        // The size prefix tells the reader how many zone names follow; for example, two zones
        // write 2 and then two strings.
        parcel.writeInt(supportPickupTypes.size)
        supportPickupTypes.forEach {
            parcel.writeString(it.name)
        }
    }

    /**
     * Named CREATOR so the Android Parcelable framework finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<CustomInfo> {
        override fun createFromParcel(parcel: Parcel): CustomInfo {
            val notice = BookingInfoNotice.CREATOR.createFromParcel(parcel)
            // Any nonzero int reads as true, matching the 1 or 0 written above.
            val isLocal = parcel.readInt() != 0
            val size = parcel.readInt()
            val supportPickupTypes = buildList(size) {
                repeat(size) {
                    // Names map back through valueOf, so a name not in ZoneType throws, and a null
                    // string fails the non-null assertion.
                    add(ZoneType.valueOf(parcel.readString()!!))
                }
            }
            return CustomInfo(
                notice = notice,
                isLocal = isLocal,
                supportPickupTypes = supportPickupTypes
            )
        }

        override fun newArray(size: Int): Array<CustomInfo?> {
            return arrayOfNulls(size)
        }
    }

}
