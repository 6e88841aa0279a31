/*
 * Holds a title and text, writes both as strings to a Parcel, and reads them back in the same
 * order through GuideContentCreator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class GuideContent(
    val title: String,
    val contents: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(contents)
    }

    override fun describeContents() = 0

    class GuideContentCreator : Parcelable.Creator<GuideContent> {
        override fun createFromParcel(source: Parcel): GuideContent {
            // Each cast to String throws if the parcel holds a null string, so both values must be
            // non-null when they are read.
            return GuideContent(
                source.readString() as String,
                source.readString() as String
            )
        }

        override fun newArray(size: Int): Array<GuideContent?> {
            return arrayOfNulls<GuideContent>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuideContent> = GuideContentCreator()
    }
}
