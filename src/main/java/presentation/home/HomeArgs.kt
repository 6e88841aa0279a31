/*
 * Carries the home screen's launch arguments through an Android Parcel: optional category, map
 * center, device recommendation, home action and the three referrer strings required by
 * ReferrerArgs. writeToParcel and CREATOR.createFromParcel form a matched pair, so the write order
 * and the read order must stay in step field for field. Any field added to the constructor needs a
 * write here and a read in the same position.
 */
package presentation.home

import android.os.Parcel
import android.os.Parcelable
import app.attribution.HomeScreenAction
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RecommendDeviceProperties
import referrer.ReferrerArgs

data class HomeArgs(
    val categoryId: Int? = null,
    val centerLocation: Location?,
    val recommendDeviceProperties: RecommendDeviceProperties?,
    val homeScreenAction: HomeScreenAction? = null,
    override val referrerAppScheme: String?,
    override val referrerVertical: String?,
    override val referrerUniqueId: String?
) : ReferrerArgs, Parcelable  {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value that lacks its own null handling is written as a 1/0 presence flag,
        // followed by the value only when the flag is 1. For example, categoryId 5 writes 1 then
        // 5, while null writes only 0.
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        if (centerLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            centerLocation.writeToParcel(parcel, flags)
        }
        if (recommendDeviceProperties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recommendDeviceProperties.writeToParcel(parcel, flags)
        }
        // No flag is written here because writeParcelable records null itself, and readParcelable
        // reads that record back.
        parcel.writeParcelable(homeScreenAction, flags)
        parcel.writeString(referrerAppScheme)
        parcel.writeString(referrerVertical)
        parcel.writeString(referrerUniqueId)
    }

    companion object CREATOR : Parcelable.Creator<HomeArgs> {
        override fun createFromParcel(parcel: Parcel): HomeArgs {
            // The arguments are read positionally in exactly the write order. Each flag int is
            // consumed before its value, so skipping or reordering one read shifts every read
            // after it.
            return HomeArgs(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else RecommendDeviceProperties.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(HomeArgs::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<HomeArgs?> {
            return arrayOfNulls(size)
        }
    }
}
