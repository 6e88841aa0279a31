/*
 * Forwards a conv order's service type, optional biz group, store company code, return and
 * receiver addresses and weight in grams, unchanged, to the repository's fare lookup and returns
 * its result.
 */
package app.logistics.usecase

import activecount.ConvOrderRepository
import com.kakao.logistics.domain.model.conv.ConvServiceType

class GetConvOrderFare(private val convOrderRepository: ConvOrderRepository) {
    /**
     * Every address part is nullable and is passed on as is; no checks happen here, so how missing
     * addresses are handled depends on the repository alone.
     */
    suspend operator fun invoke(
        serviceType: ConvServiceType,
        bizGroupId: String?,
        convStoreCompanyCode: String,
        returnBasicAddress: String?,
        returnDetailAddress: String?,
        receiverBasicAddress: String?,
        receiverDetailAddress: String?,
        receiverConvStoreBasicAddress: String?,
        receiverConvStoreDetailAddress: String?,
        receiverConvStoreZipcode: String?,
        weightGrams: Int,
    ) = convOrderRepository.getOrderFare(
        serviceType,
        bizGroupId,
        convStoreCompanyCode,
        returnBasicAddress,
        returnDetailAddress,
        receiverBasicAddress,
        receiverDetailAddress,
        receiverConvStoreBasicAddress,
        receiverConvStoreDetailAddress,
        receiverConvStoreZipcode,
        weightGrams,
    )
}
