/*
 * Rebuilds a search history entry's address info from the given detail address, name and phone
 * number, keeping its display name and address, then passes that copy to the repository's update.
 */
package app.logistics.usecase

import activecount.SearchHistoryRepository2
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

class UpdateSearchHistoryAddressUseCase(
    private val searchHistoryRepository: SearchHistoryRepository2,
) {
    /**
     * Update the address info (detail address, user name, phone) of an existing search history entry.
     */
    suspend operator fun invoke(
        logisticsSearchHistory: LogisticsSearchHistory?,
        detailAddress: String,
        userName: String,
        phoneNumber: String,
    ) {
        // A null entry skips the update entirely; a missing address info gives an empty display
        // name and a null address.
        logisticsSearchHistory
            ?.run {
                copy(
                    addressInfo = LogisticsSearchHistory.AddressInfo(
                        displayName = addressInfo?.displayName ?: "",
                        address = addressInfo?.address,
                        detailAddress = detailAddress,
                        name = userName,
                        phoneNumber = phoneNumber,
                    ),
                )
            }
            ?.let { searchHistoryRepository.update(logisticsSearchHistory = it) }
    }
}
