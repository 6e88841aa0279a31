/*
 * Carries a group-selection request (request key, product code and name, a string metadata map and
 * an optional preselected group id) across Android Parcel boundaries. writeToParcel writes the
 * fields in a fixed order, and ParcelCreator reads them back in exactly that order, so both must
 * change together. The CREATOR field hands the creator to the framework.
 */
package app.groupselect

import android.os.Parcel
import android.os.Parcelable

data class GroupSelectorArg(
    val requestKey: String,
    val productCode: String,
    val productName: String,
    val eventMetas: Map<String, String> = emptyMap(),
    val selectedGroupId: String? = null,
): Parcelable {
    override fun describeContents(): Int  = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestKey)
        out.writeString(productCode)
        out.writeString(productName)

        // The pair count goes first so the reader knows how many key/value pairs follow; an empty
        // map writes just 0.
        out.writeInt(eventMetas.size)
        for((k, v) in eventMetas){
            out.writeString(k)
            out.writeString(v)
        }
        out.writeString(selectedGroupId)
    }

    class ParcelCreator: Parcelable.Creator<GroupSelectorArg> {
        override fun createFromParcel(parcel: Parcel): GroupSelectorArg {
            // The non-null assertions throw if the parcel holds a null where a required string is
            // expected.
            val requestKey = parcel.readString()!!
            val productCode = parcel.readString()!!
            val productName = parcel.readString()!!
            val lenEventMetas = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written, presized to the stored
            // count.
            val eventMetas = LinkedHashMap<String,String>(lenEventMetas)
            for(i in 0 until lenEventMetas){
                val k = parcel.readString()!!
                val v = parcel.readString()!!
                eventMetas[k] = v
            }
            // Read without an assertion because the group id may have been written as null.
            val selectedGroupId = parcel.readString()
            return GroupSelectorArg(
                requestKey, productCode, productName, eventMetas, selectedGroupId,
            )
        }

        override fun newArray(size: Int): Array<GroupSelectorArg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupSelectorArg> = ParcelCreator()
    }
}
