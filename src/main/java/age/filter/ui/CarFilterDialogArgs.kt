/*
 * Turns an InventoryCarFilter into Parcelable dialog arguments by handing both writing and reading
 * to the filter's own parcel code, so the parcel holds only the filter.
 */
package age.filter.ui

import android.os.Parcel
import android.os.Parcelable
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter

data class CarFilterDialogArgs(
    val initFilter: InventoryCarFilter
) : Parcelable {

    override fun describeContents(): Int {
        // Zero reports that the parcel carries no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        initFilter.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarFilterDialogArgs> {
            // Must mirror writeToParcel: the parcel holds only the filter, so the filter's CREATOR
            // reads it directly.
            override fun createFromParcel(parcel: Parcel): CarFilterDialogArgs {
                return CarFilterDialogArgs(
                    InventoryCarFilter.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CarFilterDialogArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
