/*
 * Rebuilds EvvaRenViewArgs from a parcel for Android's Parcelable machinery, reading fields in the
 * order writeToParcel writes them.
 */
package evvaren

import android.os.Parcel
import android.os.Parcelable
import com.brisavik.newbike.domain.model.EvvaRen

class EvvaRenViewArgsCreator : Parcelable.Creator<EvvaRenViewArgs> {
    override fun createFromParcel(parcel: Parcel): EvvaRenViewArgs {
        // Reads device then evvaRen, mirroring writeToParcel; a null device throws
        // NullPointerException.
        return EvvaRenViewArgs(
            device = parcel.readParcelable(EvvaRenViewArgs::class.java.classLoader)!!,
            EvvaRen.CREATOR.createFromParcel(parcel),
        )
    }

    /**
     * Allocates an array of the requested size with every element null.
     */
    override fun newArray(size: Int): Array<EvvaRenViewArgs?> = arrayOfNulls(size)
}
