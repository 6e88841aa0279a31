/*
 * Packs a report-location referrer and a search query into a Parcelable, sending the referrer
 * through the parcel as its enum name.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.ReportLocationReferrer

data class ReportLocationExtra(
    val referrer: ReportLocationReferrer,
    val query: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referrer.name)
        parcel.writeString(query)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportLocationExtra> {
        const val KEY_QUERY = "report_location_search_query"
        const val KEY_REFERRER = "report_location_referrer"

        override fun createFromParcel(parcel: Parcel): ReportLocationExtra {
            return ReportLocationExtra(
                ReportLocationReferrer.valueOf(parcel.readString()!!),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReportLocationExtra?> {
            return arrayOfNulls(size)
        }
    }
}
