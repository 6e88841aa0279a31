/*
 * Carries the settings a place search screen opens with as a Parcelable: product codes for search
 * and history, history editing and loading flags, the favorite display option, and the location
 * search type. The secondary constructor fills both product codes from one value. writeToParcel
 * and createFromParcel handle the fields in the same order, so adding or moving a field means
 * editing both.
 */
package app.search.args

import android.os.Parcel
import android.os.Parcelable
import app.navigation.LocationSearchContract
import com.kakao.t.library.core.model.SearchTarget

data class SearchArgs(
    val searchProductCode: String,
    val historyProductCode: String,
    val showHistoryEdit: Boolean,
    val favoriteDisplayOption: FavoriteDisplayOption,
    val showSearchLoading: Boolean = false,
    val tiaraProductCode: String? = null,
    val historyTarget: SearchTarget? = null,
    val locationSearchType: LocationSearchContract.SearchInput.LocationSearchType = LocationSearchContract.SearchInput.LocationSearchType.ALL
) : Parcelable {
    /**
     * @param showHistoryEdit: 검색 기록 편집을 보여줄지 말지를 결정한다
     * @param favoriteDisplayOption: 즐겨찾기 기능으로 다양한 옵션이 있다. FavoriteDisplayOption 참조.
     * @param showSearchLoading: 로딩을 보여줄 것인지.
     */
    constructor(
        productCode: String,
        showHistoryEdit: Boolean,
        favoriteDisplayOption: FavoriteDisplayOption,
        showSearchLoading: Boolean = false,
        tiaraProductCode: String? = null,
        historyTarget: SearchTarget? = null,
        locationSearchType: LocationSearchContract.SearchInput.LocationSearchType = LocationSearchContract.SearchInput.LocationSearchType.ALL
    ) : this(
        productCode,
        productCode,
        showHistoryEdit,
        favoriteDisplayOption,
        showSearchLoading,
        tiaraProductCode,
        historyTarget,
        locationSearchType
    )

    companion object CREATOR : Parcelable.Creator<SearchArgs> {
        // The two product codes and the favorite option are asserted with !!, so a parcel lacking
        // them throws rather than building partial args; tiaraProductCode and historyTarget may
        // come back null.
        override fun createFromParcel(parcel: Parcel): SearchArgs {
            return SearchArgs(
                searchProductCode = parcel.readString()!!,
                historyProductCode = parcel.readString()!!,
                showHistoryEdit = parcel.readInt() != 0,
                favoriteDisplayOption = parcel.readParcelable(SearchArgs::class.java.classLoader)!!,
                showSearchLoading = parcel.readInt() != 0,
                tiaraProductCode = parcel.readString(),
                historyTarget = parcel.readParcelable(SearchArgs::class.java.classLoader),
                locationSearchType = LocationSearchContract.SearchInput.LocationSearchType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<SearchArgs?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchProductCode)
        // Written separately even when the secondary constructor made it equal to
        // searchProductCode, so the two can differ after restore.
        parcel.writeString(historyProductCode)
        parcel.writeInt(if (showHistoryEdit) 1 else 0)
        // writeParcelable records the concrete class, so the read side restores the matching
        // FavoriteDisplayOption variant through that variant's CREATOR.
        parcel.writeParcelable(favoriteDisplayOption, flags)
        parcel.writeInt(if (showSearchLoading) 1 else 0)
        parcel.writeString(tiaraProductCode)
        parcel.writeParcelable(historyTarget, flags)
        // The enum is stored as its name and restored with valueOf, which throws if the name
        // matches no constant, for example after a constant is renamed.
        parcel.writeString(locationSearchType.name)
    }

    override fun toString(): String {
        return "Args(searchProductCode=$searchProductCode, historyProductCode=$historyProductCode, " +
            "showHistoryEdit=$showHistoryEdit, favoriteDisplayOption=$favoriteDisplayOption, " +
            "showSearchLoading=$showSearchLoading, tiaraProductCode=$tiaraProductCode, " +
            "historyTarget=$historyTarget, locationSearchType=$locationSearchType)"
    }
}
