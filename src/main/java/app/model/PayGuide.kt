/*
 * Moves four lists of pay-guide content through an Android Parcel and back. writeToParcel writes
 * each list as its size followed by its items, and PayGuideCreator.createFromParcel reads them
 * back in the same order: fareInfos, prepayWarnings, prepayInfos, then prepayClauses. The two
 * methods must keep the same sequence, because changing one alone would misread every field after
 * the change. Each item is encoded and decoded by its own type's writeToParcel and CREATOR, which
 * share the same parcel cursor.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PayGuide(
    val fareInfos: List<PayGuideContent>,
    val prepayWarnings: List<PayGuideContent>,
    val prepayInfos: List<PayGuideContent>,
    val prepayClauses: List<PrepayClause>,
) : Parcelable {
    class PayGuideCreator : Parcelable.Creator<PayGuide> {
        override fun createFromParcel(parcel: Parcel): PayGuide {
            // Each size read here is the count that writeToParcel wrote. For example, a count of 2
            // makes the loop consume exactly two PayGuideContent records before the next list's
            // count is read.
            val fareInfosSize = parcel.readInt()
            val fareInfos = ArrayList<PayGuideContent>(fareInfosSize)
            for (num in 0 until fareInfosSize) {
                fareInfos.add(PayGuideContent.CREATOR.createFromParcel(parcel))
            }
           val prepayWarningsSize = parcel.readInt()
            val prepayWarnings = ArrayList<PayGuideContent>(prepayWarningsSize)
            for (num in 0 until prepayWarningsSize) {
               prepayWarnings.add(PayGuideContent.CREATOR.createFromParcel(parcel))
            }
           val prepayInfosSize = parcel.readInt()
            val prepayInfos = ArrayList<PayGuideContent>(prepayInfosSize)
            for (num in 0 until prepayInfosSize) {
               prepayInfos.add(PayGuideContent.CREATOR.createFromParcel(parcel))
            }
            val prepayClausesSize = parcel.readInt()
            val prepayClauses = ArrayList<PrepayClause>(prepayClausesSize)
            for (num in 0 until prepayClausesSize) {
               prepayClauses.add(PrepayClause.CREATOR.createFromParcel(parcel))
            }
            return PayGuide(
                fareInfos = fareInfos,
                prepayWarnings = prepayWarnings,
                prepayInfos = prepayInfos,
                prepayClauses = prepayClauses,
            )
        }

        override fun newArray(size: Int): Array<PayGuide?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader how many records to consume, so an empty list writes
        // only 0.
        parcel.writeInt(fareInfos.size)
        fareInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(prepayWarnings.size)
        prepayWarnings.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(prepayInfos.size)
        prepayInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(prepayClauses.size)
        prepayClauses.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayGuide> = PayGuideCreator()
    }
}
