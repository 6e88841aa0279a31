/*
 * Packs fare-rule text, namely sentences above and below a table plus its titled rows, into an
 * Android Parcel and back. writeToParcel writes the two string lists, then a row count, then each
 * row's two strings; FareRuleCreator reads the same sequence and uses the count to know how many
 * rows follow. The write and read orders must stay in step, or later fields are read from the
 * wrong position.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class FareRule(
    val aboveSentences: List<String>,
    val belowSentences: List<String>,
    val rows: List<FareRuleRow>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(aboveSentences)
        dest.writeStringList(belowSentences)
        dest.writeInt(rows.size)
        for (row in rows) {
            row.writeToParcel(dest, flags)
        }
    }

    data class FareRuleRow(
        val title: String,
        val contents: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(contents)
        }

        override fun toString(): String {
            return "Row(title=$title, contents=$contents)"
        }

        class FareRuleRowCreator : Parcelable.Creator<FareRuleRow> {
            override fun createFromParcel(source: Parcel): FareRuleRow {
                // Reads title then contents, matching writeToParcel; a null string here throws
                // NullPointerException.
                return FareRuleRow(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<FareRuleRow?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FareRuleRow> = FareRuleRowCreator()
        }
    }

    class FareRuleCreator : Parcelable.Creator<FareRule> {
        override fun createFromParcel(source: Parcel): FareRule {
            val aboveSentences = source.createStringArrayList()
            val belowSentences = source.createStringArrayList()
            val rowSize = source.readInt()
            // Presized to the stored count; a count of 0 reads back as an empty list.
            val rows: MutableList<FareRuleRow> = ArrayList(rowSize)
            for (x in 0 until rowSize) {
                rows.add(FareRuleRow.CREATOR.createFromParcel(source))
            }

            // The !! throws if the parcel held a null list where a string list was expected.
            return FareRule(
                aboveSentences!!,
                belowSentences!!,
                rows
            )
        }

        override fun newArray(size: Int): Array<FareRule?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FareRule> = FareRuleCreator()
    }
}
