/*
 * Holds a title and its list of sentences, which pass through a Parcel as a string followed by a
 * string list and are read back in that order by PayGuideContentCreator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PayGuideContent(
    val title: String,
    val sentences: List<String>,
) : Parcelable {
    class PayGuideContentCreator : Parcelable.Creator<PayGuideContent> {
        override fun createFromParcel(parcel: Parcel): PayGuideContent {
            // The !! assertions throw if the parcel yields a null title or a null list, because
            // both fields are non-null.
            return PayGuideContent(
                title = parcel.readString()!!,
                sentences = parcel.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<PayGuideContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(sentences)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayGuideContent> = PayGuideContentCreator()
    }
}
