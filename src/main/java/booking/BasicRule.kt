/*
 * Packs a booking rule made of an available-time part and a notice part, each written by its own
 * writeToParcel. Both share one Parcel with no markers between them. BasicRuleCreator must
 * therefore read availableTime before notice, matching the write order, or each reader would
 * consume the other's data.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

data class BasicRule(
    val availableTime: BookingRuleAvailableTime,
    val notice: BookingRuleNotice
) : Parcelable{

    override fun toString(): String {
        return "BasicRule(availableTime=$availableTime, notice=$notice)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        availableTime.writeToParcel(out, flags)
        notice.writeToParcel(out, flags)
    }

    class BasicRuleCreator : Parcelable.Creator<BasicRule> {
        override fun createFromParcel(parcel: Parcel): BasicRule {
            return BasicRule(
                BookingRuleAvailableTime.CREATOR.createFromParcel(parcel),
                BookingRuleNotice.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BasicRule?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicRule> = BasicRuleCreator()
    }
}
