/*
 * Carries five optional string-list charger filter criteria and makes them transferable through an
 * Android Parcel. writeToParcel writes the lists in a fixed order and FilterCreator reads them
 * back in that same order, so the two must change together.
 */
package app.filter

import android.os.Parcel
import android.os.Parcelable

data class ChargerFilter(
    val chgerType: List<String>?,
    val public: List<String>?,
    val navipayYn: List<String>?,
    val busiList: List<String>?,
    val output: List<String>?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * A null list is written as a null marker, and createStringArrayList returns it as null again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(chgerType)
            writeStringList(public)
            writeStringList(navipayYn)
            writeStringList(busiList)
            writeStringList(output)
        }
    }

    class FilterCreator : Parcelable.Creator<ChargerFilter> {
        override fun createFromParcel(source: Parcel): ChargerFilter {
            val type = source.createStringArrayList()
            val public = source.createStringArrayList()
            val navipay = source.createStringArrayList()
            val busi = source.createStringArrayList()
            val output = source.createStringArrayList()

            return ChargerFilter(
                type, public, navipay, busi, output
            )
        }

        override fun newArray(size: Int): Array<ChargerFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String =
        "Filter(chgerType=$chgerType, public=$public, navipayYn=$navipayYn, busiList=$busiList, output=$output)"


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargerFilter> = FilterCreator()
    }


}
