/*
 * Lets a recommended place be shown and managed as a search-history item. Its title and subtitle
 * come from name and address. Two places count as the same when their lat,lng ids match.
 */
package com.kakao.wheel.domain.model.api

import com.kakao.t.library.searchhistory.manage.HistoryManageItem
import com.kakao.t.library.searchhistory.manage.SearchHistoryManageItem
import java.util.Date

data class RecommendedPlace(
    val type: String,
    val subType: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val placeId: Int?,
    val placeType: String?,
    val dateTime: Date?,
    val tPlaceCategoryCode: String?
) : SearchHistoryManageItem {
    enum class SubType {
        FREQUENT,
        RECENT,
        UNKNOWN
    }

    override val title: String
        get() = name

    override val subtitle: String?
        get() = address

    override fun isSameItem(item: HistoryManageItem): Boolean {
        return super<SearchHistoryManageItem>.isSameItem(item)
    }

    /**
     * Identity ignores name, type and date, so two entries at identical coordinates match.
     */
    override fun isSameItem(other: SearchHistoryManageItem): Boolean {
        return other is RecommendedPlace && getId() == other.getId()
    }
}
