/*
 * Holds five optional guide sections and carries them across an Android Parcel. writeToParcel
 * writes, for each field in constructor order, an int flag (0 for null, 1 otherwise) and then that
 * section's own parcel data. GuideCreator reads the flags back in the same order to rebuild the
 * instance. The write order and read order must stay in step, because a Parcel stores no field
 * names.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Guide2 (
    val card: GuideContent? = null,
    val estimate: EstimateGuide?,
    val pay: PayGuide?,
    val available: Available?,
    val booking: Booking2?
) : Parcelable {
    /**
     * The order of these blocks must match the argument order in createFromParcel; swapping two
     * blocks would pass one section's bytes to another section's creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (card == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            card.writeToParcel(out, flags)
        }

        if (estimate == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            estimate.writeToParcel(out, flags)
        }

        if (pay == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            pay.writeToParcel(out, flags)
        }

        if (available == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            available.writeToParcel(out, flags)
        }

        if (booking == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            booking.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * Prints the name Guide rather than the class name Guide2.
     */
    override fun toString(): String =
        "Guide(card=$card, estimate=$estimate, pay=$pay, available=$available, booking=$booking)"

    class GuideCreator : Parcelable.Creator<Guide2> {
        override fun createFromParcel(source: Parcel): Guide2 {
            return Guide2(
                if (source.readInt() == 0) null else GuideContent.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else EstimateGuide.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else PayGuide.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Available.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Booking2.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<Guide2?> {
            return arrayOfNulls<Guide2>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Guide2> = GuideCreator()
    }
}
