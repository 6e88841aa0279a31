/*
 * Holds one saved route, with its product, selection time, origin and destination. It can be
 * passed between Android components as a Parcelable and managed as a HistoryManageItem whose
 * identity is its selection time. The parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.kakao.t.library.searchhistory

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.searchhistory.manage.HistoryManageItem

data class RouteHistoryData(
    val product: String,
    val selectedAt: Long,
    val origin: SearchHistoryData,
    val destination: SearchHistoryData,
) : Parcelable, HistoryManageItem {

    /**
     * Items of any other type never match.
     */
    override fun isSameItem(other: HistoryManageItem): Boolean =
        when (other) {
            is RouteHistoryData -> isSameItem(other)
            else -> false
        }

    /**
     * Only selectedAt is compared, so two routes with different places but the same timestamp
     * count as the same item.
     */
    private fun isSameItem(item: RouteHistoryData): Boolean =
        this.selectedAt == item.selectedAt

    /**
     * The product string must have been written non-null, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        SearchHistoryData.CREATOR.createFromParcel(parcel),
        SearchHistoryData.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product)
        parcel.writeLong(selectedAt)
        origin.writeToParcel(parcel, flags)
        destination.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RouteHistoryData> {
        override fun createFromParcel(parcel: Parcel): RouteHistoryData = RouteHistoryData(parcel)
        override fun newArray(size: Int): Array<RouteHistoryData?> = arrayOfNulls(size)
    }
}
