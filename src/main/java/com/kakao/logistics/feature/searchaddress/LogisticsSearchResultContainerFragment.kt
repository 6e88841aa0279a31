/*
 * Turns each stored search-history entry into a row for the place-search result list. It builds a
 * title with a bold name prefix and a subtitle from the entry's address payload, and falls back to
 * the entry's own title and subtitle when that fails.
 */
package com.kakao.logistics.feature.searchaddress

import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.airbnb.mvrx.fragmentViewModel
import app.ui.util.bold
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import logistics.searchaddress.SearchAddressViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import com.kakao.t.library.searchhistory.SearchHistoryData
import timber.log.Timber

class LogisticsSearchResultContainerFragment : SearchResultContainerFragment() {

    override val viewModel: SearchAddressViewModel by fragmentViewModel()

    override val searchHistoryPresenter: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent =
        { searchHistoryData: SearchHistoryData ->
            try {
                // The cast throws if the payload is not an AddressInfo, and the catch below then
                // supplies the plain row.
                val linkedAddressInfo = searchHistoryData.payload as LogisticsSearchHistory.AddressInfo
                val titleSpannableStringBuilder = SpannableStringBuilder()
                // A null or empty name adds no prefix; a name such as "Home" puts a bold "Home"
                // and " : " before the address text.
                if (linkedAddressInfo.name?.isNotEmpty() == true) {
                    titleSpannableStringBuilder.append(linkedAddressInfo.name.bold())
                    titleSpannableStringBuilder.append(" : ")
                }
                // With a POI, the title uses its display name and the entry subtitle goes on the
                // second line. Without one, the subtitle becomes the title and the second line is
                // empty, so it does not appear twice.
                val title = if (linkedAddressInfo.hasPoi()) {
                    linkedAddressInfo.displayName
                } else {
                    searchHistoryData.subtitle
                }
                titleSpannableStringBuilder.append(title)
                // 상세 주소
                if (linkedAddressInfo.hasDetailInfo()) {
                    // The detail address follows the title after a single space.
                    titleSpannableStringBuilder.append(" ${linkedAddressInfo.detailAddress}")
                }
                SearchResultContainerV2.HistoryRowContent(
                    SpannedString(titleSpannableStringBuilder),
                    if (linkedAddressInfo.hasPoi()) searchHistoryData.subtitle else ""
                )
            } catch (e: Exception) {
                // Logs the failure as a warning and keeps the row usable with the unformatted
                // history text.
                Timber.w(e)
                SearchResultContainerV2.HistoryRowContent(searchHistoryData.title, searchHistoryData.subtitle)
            }
        }
}
