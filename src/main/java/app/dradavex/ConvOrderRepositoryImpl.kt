/*
 * Serves the convenience-store order repository contract by forwarding each request to the remote
 * ConvStoreApi and turning its result into a domain model. Data flows one way: the caller's
 * arguments go unchanged to the matching suspend API call, and the result goes to tryConvert
 * together with a mapper that builds the domain type. The class holds no mutable state beyond its
 * two constructor properties, so the methods are independent and need no particular call order.
 * Only the request side of registerOrder works with a remote DTO directly; every other input is a
 * plain value.
 */
package app.dradavex

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderFormsDto
import com.kakao.logistics.data.source.remote.model.conv.ConvOrderRequestDto
import com.kakao.logistics.data.source.remote.model.conv.ConvStoreDto
import com.kakao.logistics.domain.model.conv.ConvAvailable
import com.kakao.logistics.domain.model.conv.ConvCancelConfirmText
import com.kakao.logistics.domain.model.conv.ConvGuideTexts
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.domain.model.conv.ConvOrderFare
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.toConvAvailable
import com.kakao.logistics.domain.model.conv.toConvCancelConfirmText
import com.kakao.logistics.domain.model.conv.toConvGuideTexts
import com.kakao.logistics.domain.model.conv.toConvOrder
import com.kakao.logistics.domain.model.conv.toConvOrderFare
import com.kakao.logistics.domain.model.conv.toConvOrderForms
import com.kakao.logistics.domain.model.conv.toConvStore
import logistics.remote.api.ConvStoreApi
import repository3.ConvRepository

/**
 * Each method calls ConvStoreApi first, then hands the finished response and a DTO-to-domain
 * mapper to tryConvert. dradaVexDataSource is taken in the constructor as the property that
 * DradaVexConvertingRepository requires.
 */
class ConvOrderRepositoryImpl(
    private val convOrderService: ConvStoreApi,
    override val dradaVexDataSource: DradaVexDataSource,
) : ConvRepository, DradaVexConvertingRepository {

    /**
     * Cancelling returns the updated order, mapped with the same toConvOrder used by
     * getOrderDetail and registerOrder.
     */
    override suspend fun cancelOrder(id: String): ConvOrder =
        convOrderService.cancelOrder(id).tryConvert { it.toConvOrder() }

    override suspend fun getCancelConfirmTexts(): ConvCancelConfirmText =
        convOrderService.getCancelConfirmTexts().tryConvert { it.toConvCancelConfirmText() }

    /**
     * A null convStoreCompanyCode is forwarded as null rather than replaced with a default.
     */
    override suspend fun getGuideTexts(
        serviceType: String,
        convStoreCompanyCode: String?,
    ): ConvGuideTexts =
        convOrderService.getGuideTexts(serviceType, convStoreCompanyCode).tryConvert { it.toConvGuideTexts() }

    override suspend fun getOrderDetail(id: String): ConvOrder =
        convOrderService.getOrderDetail(id).tryConvert { it.toConvOrder() }

    /**
     * The eleven arguments are passed by position in the same order as the API parameters. Seven
     * of them are nullable Strings, so a swapped pair would still compile and send, for example, a
     * detail address in place of a basic one. Keep this list in step with the ConvStoreApi
     * signature whenever either side changes.
     */
    override suspend fun getOrderFare(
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
        weightGrams: Int,
    ): ConvOrderFare =
        convOrderService.getOrderFare(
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
        ).tryConvert { it.toConvOrderFare() }

    /**
     * The mapper is applied to every element with a method reference, so an empty response list
     * yields an empty list.
     */
    override suspend fun getOrderForms(
        serviceType: String,
        bizGroupId: String?,
    ): List<ConvOrderForms> =
        convOrderService.getOrderForms(serviceType, bizGroupId).tryConvert { it.map(ConvOrderFormsDto::toConvOrderForms) }

    /**
     * Both store searches map through ConvStoreDto::toConvStore, so keyword and position results
     * have the same domain shape.
     */
    override suspend fun getStoresByKeyword(
        convStoreCompanyCodes: List<String>,
        serviceTypes: List<String>,
        abilities: List<String>,
        keyword: String,
    ): List<ConvStore> =
        convOrderService.getStoresByKeyword(
            convStoreCompanyCodes,
            serviceTypes,
            abilities,
            keyword,
        ).tryConvert { it.map(ConvStoreDto::toConvStore) }

    /**
     * Latitude and longitude stay Float values and are passed through without rounding or
     * conversion.
     */
    override suspend fun getStoresByPosition(
        convStoreCompanyCodes: List<String>,
        serviceTypes: List<String>,
        abilities: List<String>,
        latitude: Float,
        longitude: Float,
    ): List<ConvStore> =
        convOrderService.getStoresByPosition(
            convStoreCompanyCodes,
            serviceTypes,
            abilities,
            latitude,
            longitude,
        ).tryConvert { it.map(ConvStoreDto::toConvStore) }

    /**
     * Takes the same address arguments as getOrderFare, minus bizGroupId and weightGrams, and in
     * the same positional order. The same care about matching the API parameter order applies
     * here.
     */
    override suspend fun preCheck(
        serviceType: String,
        convStoreCompanyCode: String,
        returnBasicAddress: String?,
        returnDetailAddress: String?,
        receiverBasicAddress: String?,
        receiverDetailAddress: String?,
        receiverConvStoreBasicAddress: String?,
        receiverConvStoreDetailAddress: String?,
        receiverConvStoreZipcode: String?,
    ): ConvAvailable =
        convOrderService.preCheck(
            serviceType,
            convStoreCompanyCode,
            returnBasicAddress,
            returnDetailAddress,
            receiverBasicAddress,
            receiverDetailAddress,
            receiverConvStoreBasicAddress,
            receiverConvStoreDetailAddress,
            receiverConvStoreZipcode,
        ).tryConvert { it.toConvAvailable() }

    /**
     * The caller builds the ConvOrderRequestDto itself, so no domain-to-DTO conversion happens in
     * this method.
     */
    override suspend fun registerOrder(orderRequestDto: ConvOrderRequestDto): ConvOrder =
        convOrderService.registerOrder(orderRequestDto).tryConvert { it.toConvOrder() }
}
