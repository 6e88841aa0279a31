/*
 * Wraps a LogisticsSearchHistory so the shared search-history management list can show it and
 * match duplicates. The title joins the address name and display name, and the subtitle comes
 * straight from the record.
 */
package searchhistory

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.searchhistory.manage.SearchHistoryManageItem

data class LogisticsSearchHistoryItem(
    val logisticsSearchHistory: LogisticsSearchHistory,
) : SearchHistoryManageItem {

    override val title: String
        get() {
            val builder = StringBuilder()

            builder.append(logisticsSearchHistory.addressInfo?.name ?: "")
            val subTitle = logisticsSearchHistory.addressInfo?.displayName ?: ""

            // The line break goes in only when both parts are non-blank, so name "Home" with
            // display name "Main St 1" gives both on two lines, while a blank name gives just the
            // display name.
            if (builder.isNotBlank() && subTitle.isNotBlank()) {
                builder.append("\n")
            }
            builder.append(subTitle)
            return builder.toString()
        }

    override val subtitle: String
        get() = logisticsSearchHistory.subtitle

    override fun isSameItem(other: SearchHistoryManageItem): Boolean {
        return if (other is LogisticsSearchHistoryItem) {
            // Sameness compares four addressInfo fields rather than the whole record, so two items
            // whose addressInfo is null count as the same.
            logisticsSearchHistory.addressInfo?.displayName == other.logisticsSearchHistory.addressInfo?.displayName &&
                logisticsSearchHistory.addressInfo?.address == other.logisticsSearchHistory.addressInfo?.address &&
                logisticsSearchHistory.addressInfo?.detailAddress == other.logisticsSearchHistory.addressInfo?.detailAddress &&
                logisticsSearchHistory.addressInfo?.name == other.logisticsSearchHistory.addressInfo?.name
        } else false
    }

    override fun toString(): String =
        "SearchHistoryManagerItemVo(logisticsSearchHistory=$logisticsSearchHistory)"
}
