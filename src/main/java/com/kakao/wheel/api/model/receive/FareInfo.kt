/*
 * Carries a fare quote (estimate, fixed fare range, recommended and AI fares, retry surcharge,
 * quote id and UI data) across Android components with hand-written Parcel code. writeToParcel and
 * createFromParcel must stay in lockstep. Each nullable nested object or Int is preceded by a 1/0
 * presence flag, fixed_fare_range is written without one, and quote_uuid relies on writeString's
 * own null handling. Any added or reordered field needs the same change in both methods.
 */
package com.kakao.wheel.api.model.receive

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class FareInfo (
    val estimated_info: EstimatedInfo?,
    val fixed_fare_range: FixedFareRange,
    val recommended_fare: RecommendedFare?,
    val ai_fare: AIFare?,
    val recommended_fixed_fare: Int?,
    val retry_call_additional_fare: Int?,
    val quote_uuid: String?,
    val ui_component: UIComponent?,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null estimated_info writes only a 0, so the reader's readInt returns 0 and yields null
        // without reading further.
        if (estimated_info != null) {
            parcel.writeInt(1)
            estimated_info.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        // This field is non-null, so it has no flag, and the reader calls the creator directly.
        fixed_fare_range.writeToParcel(parcel, 0)
        if (recommended_fare != null) {
            parcel.writeInt(1)
            recommended_fare.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (ai_fare != null) {
            parcel.writeInt(1)
            ai_fare.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        // With a flag, null writes 0 and 5000 writes 1 then 5000.
        if (recommended_fixed_fare != null) {
            parcel.writeInt(1)
            parcel.writeInt(recommended_fixed_fare)
        } else parcel.writeInt(0)
        if (retry_call_additional_fare != null) {
            parcel.writeInt(1)
            parcel.writeInt(retry_call_additional_fare)
        } else parcel.writeInt(0)
        // This field has no flag; readString gives the null back.
        parcel.writeString(quote_uuid)
        if (ui_component != null) {
            parcel.writeInt(1)
            ui_component.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<FareInfo> {
        override fun createFromParcel(parcel: Parcel): FareInfo {
            // Arguments are positional and read in write order, so they must match both the
            // constructor and writeToParcel.
            return FareInfo(
                if (parcel.readInt() != 0) EstimatedInfo.CREATOR.createFromParcel(parcel) else null,
                parcelableCreator<FixedFareRange>().createFromParcel(parcel),
                if (parcel.readInt() != 0) RecommendedFare.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<AIFare>().createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) UIComponent.CREATOR.createFromParcel(parcel) else null,
            )
        }
        override fun newArray(size: Int): Array<FareInfo?> = arrayOfNulls(size)
    }
}
