/*
 * Makes a booking rule bundle Parcelable by hand. writeToParcel writes the available time, then
 * the notice, then the local flag as an int, then a zone count followed by each zone's enum name.
 * CREATOR reads them back in the same order.
 */
package booking

import android.os.Parcel
import android.os.Parcelable
import app.model3.ZoneType

data class CustomRule(
    val availableTime: BookingRuleAvailableTime,
    val notice: BookingRuleNotice,
    val isLocal: Boolean,
    val supportPickupTypes: List<ZoneType>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay in step with createFromParcel: available time, notice, local flag, zone count,
        // then zone names.
        availableTime.writeToParcel(parcel, flags)
        notice.writeToParcel(parcel, flags)
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeInt(supportPickupTypes.size)
        supportPickupTypes.forEach {
            parcel.writeString(it.name)
        }
    }

    /**
     * Named CREATOR so the Android Parcelable framework finds it as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<CustomRule> {
        override fun createFromParcel(parcel: Parcel): CustomRule {
            val availableTime = BookingRuleAvailableTime.CREATOR.createFromParcel(parcel)
            val notice = BookingRuleNotice.CREATOR.createFromParcel(parcel)
            val isLocal = parcel.readInt() != 0
            // The count written before the names bounds the loop; for example, a count of 3 reads
            // exactly three names and no more.
            val size = parcel.readInt()
            val supportPickupTypes = buildList(size) {
                repeat(size) {
                    // An unrecognised name makes valueOf throw, and a missing string fails the
                    // non-null assertion.
                    add(ZoneType.valueOf(parcel.readString()!!))
                }
            }
            return CustomRule(
                availableTime = availableTime,
                notice = notice,
                isLocal = isLocal,
                supportPickupTypes = supportPickupTypes
            )
        }

        override fun newArray(size: Int): Array<CustomRule?> {
            return arrayOfNulls(size)
        }
    }

}
