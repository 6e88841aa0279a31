/*
 * Makes a text clause with an optional ExtLink parcelable by hand, writing fields in a fixed order
 * that each CREATOR reads back in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PrepayClause(
    val contents: String,
    val extLink: ExtLink?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(contents)
            // A 0 or 1 int marks whether a link follows; createFromParcel reads this flag before
            // the link, so writer and reader must stay in step.
            if (extLink == null) writeInt(0) else {
                writeInt(1)
                extLink.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrepayClause> {
            override fun createFromParcel(parcel: Parcel): PrepayClause {
                return with(parcel) {
                    // Contents is read before the flag, matching write order; !! throws if the
                    // string read is null.
                    PrepayClause(contents = readString()!!,
                        extLink = if (readInt() == 0) null else ExtLink.CREATOR.createFromParcel(this)
                    )
                }
            }

            override fun newArray(size: Int): Array<PrepayClause?> = arrayOfNulls(size)
        }
    }

    data class ExtLink(
        val txt: String,
        val url: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * txt is written before url, and the creator below reads them in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(txt)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ExtLink> {
                override fun createFromParcel(parcel: Parcel): ExtLink = with(parcel) {
                    return ExtLink(
                        txt = readString()!!,
                        url = readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ExtLink?> = arrayOfNulls(size)
            }
        }
    }
}
