/*
 * Wraps a single RouteGroupSummary and parcels it without adding any fields of its own.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class RegionResponse(
    val routeGroupSummary: RouteGroupSummary
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // Delegates straight to the summary, so the parcel layout is exactly what
        // RouteGroupSummary writes.
        routeGroupSummary.writeToParcel(out, flags)
    }

    class RegionResponseCreator : Parcelable.Creator<RegionResponse> {
        /**
         * Reading through RouteGroupSummary.CREATOR mirrors the delegated write, which keeps both
         * sides in step.
         */
        override fun createFromParcel(parcel: Parcel) = RegionResponse(RouteGroupSummary.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<RegionResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionResponse> = RegionResponseCreator()
    }
}
