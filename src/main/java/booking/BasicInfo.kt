/*
 * Packs booking info into a Parcel: a notice, a local flag and the supported pickup zone types.
 * The notice is written by its own writeToParcel and read back with BookingInfoNotice.CREATOR. The
 * flag and the list follow it, so the write and read orders must match.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

import app.model3.ZoneType

data class BasicInfo(
    val notice: BookingInfoNotice,
    val isLocal: Boolean,
    val supportPickupTypes: List<ZoneType>
) : Parcelable {
    override fun toString(): String {
        return "BasicInfo(notice=$notice, isLocal=$isLocal, supportPickupTypes=$supportPickupTypes)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        notice.writeToParcel(out, flags)
        out.writeInt(if (isLocal) 1 else 0)
        // The count comes before the names so the reader knows how many to read; an empty list
        // writes only 0.
        out.writeInt(supportPickupTypes.size)
        // Pickup types are stored by their enum name
        supportPickupTypes.forEach { out.writeString(it.name) }
    }

    class BasicInfoCreator : Parcelable.Creator<BasicInfo> {
        override fun createFromParcel(parcel: Parcel): BasicInfo {
            val notice = BookingInfoNotice.CREATOR.createFromParcel(parcel)
            val isLocal = parcel.readInt() != 0
            val size = parcel.readInt()
            val supportPickupTypes = ArrayList<ZoneType>(size)
            // valueOf throws if a stored name matches no ZoneType constant.
            repeat(size) { supportPickupTypes += ZoneType.valueOf(parcel.readString()!!) }
            return BasicInfo(notice, isLocal, supportPickupTypes)
        }

        override fun newArray(size: Int): Array<BasicInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicInfo> = BasicInfoCreator()
    }
}
