package evvaren

import android.os.Parcel
import android.os.Parcelable
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen

data class EvvaRenViewArgs(
    val device: Device,
    val evvaRen: EvvaRen,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Write order must match createFromParcel: device first, then evvaRen's own fields.
        out.writeParcelable(device, flags)
        evvaRen.writeToParcel(out, flags)
    }

    companion object {
        /**
         * Parcel reads go through EvvaRenViewArgsCreator.
         */
        @JvmField val CREATOR: Parcelable.Creator<EvvaRenViewArgs> = EvvaRenViewArgsCreator()
    }
}
