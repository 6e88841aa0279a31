/*
 * Declares the store-order contract: suspending searches for stores by coordinates or keyword,
 * guide and cancel-confirm texts, order forms, an availability pre-check, a fare quote, and order
 * registration, detail and cancellation. Every suspending call returns a nullable result, so
 * callers must handle null. The preCheck and getOrderFare parameter lists match, except that the
 * fare quote adds bizGroupId and a weight in grams, so the same address set can be passed to both.
 * The last-used store code is kept through a synchronous set/get pair keyed by service type.
 */
package activecount

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderRequestDto
import com.kakao.logistics.domain.model.conv.ConvAvailable
import com.kakao.logistics.domain.model.conv.ConvCancelConfirmText
import com.kakao.logistics.domain.model.conv.ConvGuideTexts
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.domain.model.conv.ConvOrderFare
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore

interface ConvOrderRepository {
    /**
     * Both store searches take the same company-code filter, service type and step type, and
     * differ only in locating by Float latitude/longitude versus a free-text keyword; an empty
     * list and null are distinct return values.
     */
    suspend fun getStoresByPosition(
        convStoreCompanyCodes: List<String>,
        convServiceType: ConvServiceType,
        convStepType: ConvStepType,
        latitude: Float,
        longitude: Float
    ): List<ConvStore>?

    suspend fun getStoresByKeyword(
        convStoreCompanyCodes: List<String>,
        convServiceType: ConvServiceType,
        convStepType: ConvStepType,
        keyword: String
    ): List<ConvStore>?

    fun setLastUsedConvStore(serviceType: ConvServiceType, convStoreCode: String)
    /**
     * Counterpart of setLastUsedConvStore for the same service type; the result is nullable, so
     * callers must handle the case where no code comes back.
     */
    fun getLastUsedConvStore(serviceType: ConvServiceType): String?

    suspend fun getGuideTexts(serviceType: String, convStoreCompanyCode: String?): ConvGuideTexts?
    suspend fun getConvOrderForms(convServiceType: ConvServiceType, bizGroupId: String?): List<ConvOrderForms>?

    suspend fun getCancelConfirmTexts(): ConvCancelConfirmText?

    suspend fun preCheck(
        serviceType: ConvServiceType,
        convStoreCompanyCode: String,
        returnBasicAddress: String?,
        returnDetailAddress: String?,
        receiverBasicAddress: String?,
        receiverDetailAddress: String?,
        receiverConvStoreBasicAddress: String?,
        receiverConvStoreDetailAddress: String?,
        receiverConvStoreZipcode: String?,
    ): ConvAvailable?

    suspend fun getOrderFare(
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
        weightGrams: Int
    ): ConvOrderFare?

    suspend fun registerOrder(orderRequestDto: ConvOrderRequestDto): ConvOrder?

    suspend fun getOrderDetail(id: String): ConvOrder?

    suspend fun cancelOrder(id: String): ConvOrder?
}
