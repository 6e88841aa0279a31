/*
 * Carries the starting pickup, drop-off, filter, location and optional Hcode for the group list,
 * plus referrer info, across Android Parcel boundaries. writeToParcel writes the fields in a fixed
 * order, and GroupListArgsCreator reads them back in exactly that order. Each nullable field
 * except referrerAppScheme is preceded by an int marker: 0 for null, 1 for present. Adding or
 * reordering a field means changing both methods together; otherwise later reads pick up the wrong
 * bytes.
 */
package grouplist

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo

data class GroupListArgs(
    val initialPickupInfo: BookingPreparingData.Information,
    val initialDropOffInfo: BookingPreparingData.Information,
    val initialInventoryCarFilter: InventoryCarFilter,
    val initialLocationInfo: LocationInfo,
    val initialHcode: Hcode?,
    val useInitialCache: Boolean,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo, Parcelable {
    /* ========================================================================================== *
     *                                          Parcelable                                        *
     * ========================================================================================== */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        initialPickupInfo.writeToParcel(out, flags)
        initialDropOffInfo.writeToParcel(out, flags)
        initialInventoryCarFilter.writeToParcel(out, flags)
        initialLocationInfo.writeToParcel(out, flags)
        // With a null Hcode, only the 0 marker is written, and createFromParcel then skips
        // Hcode.CREATOR entirely.
        if (initialHcode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            initialHcode.writeToParcel(out, flags)
        }
        // The Boolean travels as an int, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        out.writeInt(if (useInitialCache) 1 else 0)

        // writeString accepts null and readString returns it, so this field needs no separate
        // marker, unlike referrerPage.
        out.writeString(referrerAppScheme)
        if (referrerPage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is sent as its constant name and rebuilt with valueOf. Renaming a
            // HomeSection constant therefore makes valueOf throw on parcels written with the old
            // name.
            out.writeString(referrerPage.name)
        }
    }

    class GroupListArgsCreator : Parcelable.Creator<GroupListArgs> {
        override fun createFromParcel(parcel: Parcel): GroupListArgs {
            return GroupListArgs(
                initialPickupInfo = BookingPreparingData.Information.CREATOR.createFromParcel(parcel),
                initialDropOffInfo = BookingPreparingData.Information.CREATOR.createFromParcel(parcel),
                initialInventoryCarFilter = InventoryCarFilter.CREATOR.createFromParcel(parcel),
                initialLocationInfo = LocationInfo.CREATOR.createFromParcel(parcel),
                initialHcode = if (parcel.readInt() == 0) {
                    null
                } else {
                    Hcode.CREATOR.createFromParcel(parcel)
                },
                useInitialCache = parcel.readInt() != 0,
                referrerAppScheme = parcel.readString(),
                referrerPage = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The !! holds because writeToParcel always follows a 1 marker with a non-null
                    // enum name.
                    TiaraTracker.HomeSection.valueOf(parcel.readString()!!)
                }
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<GroupListArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupListArgs> = GroupListArgsCreator()
    }
}
