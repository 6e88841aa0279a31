package app.logistics.usecase

import activecount.SearchHistoryRepository2
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.isDetailAddressRequired
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

class AddSearchHistoryUseCase(
    private val searchHistoryRepository: SearchHistoryRepository2,
) {
    /**
     * Check if the address info qualifies to be saved as search history.
     * For detail-address-required order types, it qualifies when it is missing,
     * has detail info, or has no detail address, name and phone number at all.
     * For other types, address needs name and phone number.
     */
    private fun isAddressInfoValid(
        addressInfo: LogisticsSearchHistory.AddressInfo?,
        isDetailAddressRequired: Boolean,
    ): Boolean {
        return if (isDetailAddressRequired) {
            // && binds tighter than ||. The entry qualifies through hasDetailInfo, or when detail
            // address, name and phone are all empty together.
            addressInfo == null || (
                addressInfo.hasDetailInfo() ||
                    addressInfo.detailAddress.isNullOrEmpty() &&
                    addressInfo.name.isNullOrEmpty() &&
                    addressInfo.phoneNumber.isNullOrEmpty()
                )
        } else {
            // A null addressInfo fails here, because both safe calls yield null, which counts as
            // empty.
            addressInfo?.name.isNullOrEmpty().not() &&
                    addressInfo?.phoneNumber.isNullOrEmpty().not()
        }
    }

    /**
     * Save a search history entry if the address info passes validation.
     */
    suspend operator fun invoke(
        logisticsSearchHistory: LogisticsSearchHistory?,
        orderType: OrderType?,
    ) {
        isAddressInfoValid(
            addressInfo = logisticsSearchHistory?.addressInfo,
            isDetailAddressRequired = orderType?.isDetailAddressRequired() ?: true,
        ).takeIf { it }?.let {
            // A null history is never saved, even though its null addressInfo passes the
            // detail-required check.
            logisticsSearchHistory?.let { searchHistoryRepository.add(it) }
        }
    }
}
