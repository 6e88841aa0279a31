/*
 * Carries service regions, a policy response, a local flag, an optional category id and a country
 * through a Parcel, and exposes getters that read from the first region or from the nested policy.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: region count then
 * each region, policy, isLocal as an int, a categoryId presence flag with its value, then country.
 */
package com.kakao.galnemex.data.model.local

import android.os.Parcel
import android.os.Parcelable
import app.model3.CancelPolicy
import app.model3.Claim
import app.model3.Country
import app.model.FareRule
import app.model3.PolicyResponse
import app.model3.Region2
import com.kakao.galnemex.domain.model.remote.Place

data class SavedInstanceData(
    val serviceRegions: List<Region2>,
    val policy: PolicyResponse,
    val isLocal: Boolean,
    val categoryId: Int?,
    val country: Country,
) : Parcelable {
    /**
     * Like the first-region getters below, first() throws NoSuchElementException when
     * serviceRegions is empty.
     */
    private fun getRecommendationPlaces(): List<Place> =
        serviceRegions.first().recommendationPlaces
    val timeZone: String get() = serviceRegions.first().timezone
    val regionSrl: Long get() = serviceRegions.first().srl
    val bookingNotice: CancelPolicy.BookingNotice? get() = policy.policy.bookingNotice
    val cancelFareRule: FareRule get() = policy.policy.cancelFareRule
    val cancelReasons: List<CancelPolicy.CancelReason> get() = policy.policy.cancelReasons
    val etcGuideSentences: List<String> get() = policy.policy.etcGuideSentences
    val claims: List<Claim> get() = policy.policy.claims
    /**
     * Also throws if the first region has no recommendation places.
     */
    val guamAirport: Place get() = getRecommendationPlaces().first()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedInstanceData> =
            object : Parcelable.Creator<SavedInstanceData> {
                override fun createFromParcel(parcel: Parcel): SavedInstanceData {
                    // The count written first tells how many regions to read; a size of 2 gives
                    // two Region2 reads.
                    val serviceRegionsSize = parcel.readInt()
                    val serviceRegions = ArrayList<Region2>(serviceRegionsSize)
                    repeat(serviceRegionsSize) {
                        serviceRegions.add(Region2.CREATOR.createFromParcel(parcel))
                    }
                    val policy = PolicyResponse.CREATOR.createFromParcel(parcel)
                    // Any nonzero int reads as true, matching the 1 or 0 that is written.
                    val isLocal = parcel.readInt() != 0
                    // presence flag, then the value when present
                    val categoryId = if (parcel.readInt() == 0) null else parcel.readInt()
                    // Throws if the read yields null.
                    val country = parcel.readParcelable<Country>(Country::class.java.classLoader)!!
                    return SavedInstanceData(serviceRegions, policy, isLocal, categoryId, country)
                }

                override fun newArray(size: Int): Array<SavedInstanceData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(serviceRegions.size)
        serviceRegions.forEach { it.writeToParcel(parcel, flags) }
        policy.writeToParcel(parcel, flags)
        parcel.writeInt(if (isLocal) 1 else 0)
        // Null writes only 0, while 5 writes 1 then 5, so the reader takes a second int only after
        // a 1.
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        parcel.writeParcelable(country, flags)
    }
}
