/*
 * Declares the suspending contract for the Conv store parcel flow. It covers finding stores by
 * position or by keyword, loading order forms, pre-checking availability, quoting a fare,
 * registering an order, reading or cancelling an order by id, and fetching guide and
 * cancel-confirm texts. Every method returns a nullable domain model, so callers must handle null.
 * registerOrder is the only method that takes a remote DTO.
 */
package repository3

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderRequestDto
import com.kakao.logistics.domain.model.conv.ConvAvailable
import com.kakao.logistics.domain.model.conv.ConvCancelConfirmText
import com.kakao.logistics.domain.model.conv.ConvGuideTexts
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.domain.model.conv.ConvOrderFare
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvStore

/**
 * getOrderFare repeats preCheck's parameters, adds bizGroupId after serviceType and weightGrams
 * (an Int) at the end; every address field in both is nullable.
 */
interface ConvRepository {
    /**
     * Both store searches filter by the same three string lists and differ only in location input:
     * Float latitude and longitude here, a free-text keyword below.
     */
    suspend fun getStoresByPosition(
        convStoreCompanyCodes: List<String>,
        serviceTypes: List<String>,
        abilities: List<String>,
        latitude: Float,
        longitude: Float
    ): List<ConvStore>?

    suspend fun getStoresByKeyword(
        convStoreCompanyCodes: List<String>,
        serviceTypes: List<String>,
        abilities: List<String>,
        keyword: String
    ): List<ConvStore>?

    suspend fun getOrderForms(
        serviceType: String,
        bizGroupId: String?
    ): List<ConvOrderForms>?

    suspend fun preCheck(
        serviceType: String,
        convStoreCompanyCode: String,
        returnBasicAddress: String?,
        returnDetailAddress: String?,
        receiverBasicAddress: String?,
        receiverDetailAddress: String?,
        receiverConvStoreBasicAddress: String?,
        receiverConvStoreDetailAddress: String?,
        receiverConvStoreZipcode: String?
    ): ConvAvailable?

    suspend fun getOrderFare(
        serviceType: String,
        bizGroupId: String?,
        convStoreCompanyCode: String,
        returnBasicAddress: String?,
        returnDetailAddress: String?,
        receiverBasicAddress: String?,
        receiverDetailAddress: String?,
        receiverConvStoreBasicAddress: String?,
        receiverConvStoreDetailAddress: String?,
        receiverConvStoreZipcode: String?,
        weightGrams: Int
    ): ConvOrderFare?

    suspend fun registerOrder(orderRequestDto: ConvOrderRequestDto): ConvOrder?

    suspend fun getOrderDetail(id: String): ConvOrder?

    suspend fun cancelOrder(id: String): ConvOrder?

    suspend fun getCancelConfirmTexts(): ConvCancelConfirmText?

    suspend fun getGuideTexts(
        serviceType: String,
        convStoreCompanyCode: String?
    ): ConvGuideTexts?

}
