/*
 * Lets the optional search target travel in a Parcel. writeToParcel writes an int flag, 0 for null
 * or 1 followed by the enum constant's name, and CREATOR reads them back in that order.
 */
package logistics.searchaddress

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

data class SearchHistoryManagerArgs(val target: LogisticsSearchHistory.Target? = null) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flag: Int) {
        if (target == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(target.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchHistoryManagerArgs> {
            override fun createFromParcel(parcel: Parcel): SearchHistoryManagerArgs {
                return SearchHistoryManagerArgs(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws if the name matches no Target constant. The !! assumes a
                        // string always follows flag 1, which writeToParcel guarantees.
                        LogisticsSearchHistory.Target.valueOf(parcel.readString()!!)
                    }
                )
            }

            // Entries start as null, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<SearchHistoryManagerArgs?> = arrayOfNulls(size)

        }

    }
}
