/*
 * Makes a booking rule, built from one basic rule and a list of custom rules, Parcelable.
 * writeToParcel writes the basic rule, then the custom rule count, then each custom rule.
 * BookingRuleCreator reads them back in that same order. The shared order is what keeps the two
 * sides aligned.
 */
package booking

import android.os.Parcel
import android.os.Parcelable

data class BookingRule(
    val basic: BasicRule,
    val customs: List<CustomRule>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        basic.writeToParcel(parcel, flags)
        // The count lets the reader know how many custom rules follow; an empty list writes 0 and
        // reads back empty.
        parcel.writeInt(customs.size)
        customs.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingRule> = BookingRuleCreator()
    }

    class BookingRuleCreator : Parcelable.Creator<BookingRule> {
        override fun createFromParcel(parcel: Parcel): BookingRule {
            // Reading must start with the basic rule, because writeToParcel wrote it first.
            val basic = BasicRule.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val customs = buildList {
                // For example, size 2 makes two CustomRule CREATOR calls, consuming the entries in
                // written order.
                repeat(size) {
                    add(CustomRule.CREATOR.createFromParcel(parcel))
                }
            }
            return BookingRule(basic = basic, customs = customs)
        }

        override fun newArray(size: Int): Array<BookingRule?> {
            return arrayOfNulls(size)
        }
    }
}
