/*
 * Serves convenience-store delivery orders to the domain layer by forwarding each call to an
 * injected data source, while the last-used store choice goes to preference storage instead.
 * Domain enums such as the service type and step type are reduced to their code strings before
 * reaching the data source. Single values are wrapped into lists where the source expects lists.
 * The data-source calls are suspending methods, and only the two last-used-store methods are plain
 * functions, touching preference storage alone.
 */
package app.data.repository2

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
import repository3.ConvRepository
import repository3.PreferenceStorage
import activecount.ConvOrderRepository

class ConvOrderRepositoryImpl(
    private val convOrderDataSource: ConvRepository,
    private val prefsStore: PreferenceStorage,
) : ConvOrderRepository {
    override suspend fun cancelOrder(id: String): ConvOrder? {
        return convOrderDataSource.cancelOrder(id)
    }

    override suspend fun getCancelConfirmTexts(): ConvCancelConfirmText? {
        return convOrderDataSource.getCancelConfirmTexts()
    }

    /**
     * The enum is sent as its code and the call lands on the source's getOrderForms; a null
     * bizGroupId is passed through as null rather than defaulted.
     */
    override suspend fun getConvOrderForms(convServiceType: ConvServiceType, bizGroupId: String?): List<ConvOrderForms>? {
        return convOrderDataSource.getOrderForms(convServiceType.code, bizGroupId)
    }

    /**
     * Unlike its neighbours this takes the service type as a raw string, so callers must already
     * pass the code, not the enum.
     */
    override suspend fun getGuideTexts(serviceType: String, convStoreCompanyCode: String?): ConvGuideTexts? {
        return convOrderDataSource.getGuideTexts(serviceType, convStoreCompanyCode)
    }

    /**
     * Looks up the stored value under the service type's code, so each service type keeps its own
     * last choice; this pairs with setLastUsedConvStore.
     */
    override fun getLastUsedConvStore(serviceType: ConvServiceType): String? {
        return prefsStore.getLastUsedConvStore(serviceType.code)
    }

    override suspend fun getOrderDetail(id: String): ConvOrder? {
        return convOrderDataSource.getOrderDetail(id)
    }

    override suspend fun getOrderFare(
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
    ): ConvOrderFare? {
        // Named arguments matter here: the nine String? parameters share one type, so a positional
        // reorder would still compile yet send addresses to the wrong fields. weightGrams is
        // forwarded as given, with no unit conversion.
        return convOrderDataSource.getOrderFare(
            serviceType = serviceType.code,
            bizGroupId = bizGroupId,
            convStoreCompanyCode = convStoreCompanyCode,
            returnBasicAddress = returnBasicAddress,
            returnDetailAddress = returnDetailAddress,
            receiverBasicAddress = receiverBasicAddress,
            receiverDetailAddress = receiverDetailAddress,
            receiverConvStoreBasicAddress = receiverConvStoreBasicAddress,
            receiverConvStoreDetailAddress = receiverConvStoreDetailAddress,
            receiverConvStoreZipcode = receiverConvStoreZipcode,
            weightGrams = weightGrams,
        )
    }

    override suspend fun getStoresByKeyword(
        convStoreCompanyCodes: List<String>,
        convServiceType: ConvServiceType,
        convStepType: ConvStepType,
        keyword: String,
    ): List<ConvStore>? {
        // The one service type and step type are wrapped into single-element lists, so this search
        // always filters on exactly one of each; the step type travels as abilities.
        return convOrderDataSource.getStoresByKeyword(
            convStoreCompanyCodes = convStoreCompanyCodes,
            serviceTypes = listOf(convServiceType.code),
            abilities = listOf(convStepType.code),
            keyword = keyword,
        )
    }

    override suspend fun getStoresByPosition(
        convStoreCompanyCodes: List<String>,
        convServiceType: ConvServiceType,
        convStepType: ConvStepType,
        latitude: Float,
        longitude: Float,
    ): List<ConvStore>? {
        // Same filtering as the keyword search, but the search is located by the given latitude
        // and longitude as Floats.
        return convOrderDataSource.getStoresByPosition(
            convStoreCompanyCodes = convStoreCompanyCodes,
            serviceTypes = listOf(convServiceType.code),
            abilities = listOf(convStepType.code),
            latitude = latitude,
            longitude = longitude,
        )
    }

    override suspend fun preCheck(
        serviceType: ConvServiceType,
        convStoreCompanyCode: String,
        returnBasicAddress: String?,
        returnDetailAddress: String?,
        receiverBasicAddress: String?,
        receiverDetailAddress: String?,
        receiverConvStoreBasicAddress: String?,
        receiverConvStoreDetailAddress: String?,
        receiverConvStoreZipcode: String?,
    ): ConvAvailable? {
        // Takes the same address fields as getOrderFare but without bizGroupId and weight, so a
        // check and a fare query for one order can be fed the same addresses.
        return convOrderDataSource.preCheck(
            serviceType = serviceType.code,
            convStoreCompanyCode = convStoreCompanyCode,
            returnBasicAddress = returnBasicAddress,
            returnDetailAddress = returnDetailAddress,
            receiverBasicAddress = receiverBasicAddress,
            receiverDetailAddress = receiverDetailAddress,
            receiverConvStoreBasicAddress = receiverConvStoreBasicAddress,
            receiverConvStoreDetailAddress = receiverConvStoreDetailAddress,
            receiverConvStoreZipcode = receiverConvStoreZipcode,
        )
    }

    override suspend fun registerOrder(
        orderRequestDto: ConvOrderRequestDto,
    ): ConvOrder? {
        // Accepts the request DTO as the caller built it; no domain-to-DTO mapping happens in this
        // class.
        return convOrderDataSource.registerOrder(orderRequestDto)
    }

    override fun setLastUsedConvStore(serviceType: ConvServiceType, convStoreCode: String) {
        // Stored under the service type's code, the same key getLastUsedConvStore reads from.
        prefsStore.setLastUsedConvStore(serviceType.code, convStoreCode)
    }
}
