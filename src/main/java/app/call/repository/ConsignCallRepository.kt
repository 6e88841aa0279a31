/*
 * Wraps a remote consignment call data source and builds the request payload for creating a call.
 * Most methods forward their arguments unchanged to ConsignCallRemote and return its DTO.
 * createCall is the one that does real work: buildLocationMap with toLocationJson and
 * toEstimatedJson produces JSON objects for the route, and buildCallParams produces a flat
 * parameter map. Null entries are then dropped before both are sent. No state is kept between
 * calls, since each request builds fresh maps.
 */
package app.call.repository

import app.consignment.ConsignCallLookup
import app.consignment.ConsignCallRemote
import com.google.gson.JsonObject
import com.kakao.consignment.data.dto.api.BizDiscountDto
import com.kakao.consignment.data.dto.api.CancelCallDto
import com.kakao.consignment.data.dto.api.CancelCategoryDto
import com.kakao.consignment.data.dto.api.ConsignCallDto
import com.kakao.consignment.data.dto.api.ConsignServiceItemDto
import com.kakao.consignment.data.dto.api.FareWithDiscountRateDto
import com.kakao.consignment.data.dto.api.MultiCallInfoDto
import com.kakao.consignment.data.dto.api.PaymentMethodDto
import com.kakao.consignment.domain.model.api.BizPaymentMethod
import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.domain.model.api.CallRequestBizInfo
import com.kakao.consignment.domain.model.api.EstimatedInfo
import com.kakao.consignment.domain.model.api.Estimation
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.api.FareWithDiscountRate
import com.kakao.consignment.domain.model.api.LocationRequest

class ConsignCallRepository(
    private val callDataSource: ConsignCallRemote,
    private val local: ConsignCallLookup,
) {
    suspend fun getCall(callId: String): ConsignCallDto {
        return callDataSource.getCall(callId)
    }

    suspend fun getLastCallFromRoot(callId: String): ConsignCallDto {
        return callDataSource.getLastCallFromRoot(callId)
    }

    /**
     * Passes all eleven values positionally, so reordering this parameter list changes which value
     * the remote receives in each slot.
     */
    suspend fun retryCall(
        callId: String,
        fixedFare: Int?,
        bizGroupId: String?,
        bizPassword: String?,
        bizUseCode: String?,
        quoteUuid: String?,
        kind: Int?,
        serviceItemId: Int?,
        verticalItemId: Int?,
        standardAiFare: Int?,
        scheduledAt: String?,
    ): ConsignCallDto {
        return callDataSource.retryCall(
            callId,
            fixedFare,
            bizGroupId,
            bizPassword,
            bizUseCode,
            quoteUuid,
            kind,
            serviceItemId,
            verticalItemId,
            standardAiFare,
            scheduledAt,
        )
    }

    /**
     * Forwards like retryCall, but the last four parameters default to null, so callers may leave
     * them out.
     */
    suspend fun cancelAndRetryCall(
        callId: String,
        fixedFare: Int?,
        bizGroupId: String?,
        bizPassword: String?,
        bizUseCode: String?,
        quoteUuid: String?,
        kind: Int?,
        serviceItemId: Int? = null,
        verticalItemId: Int? = null,
        standardAiFare: Int? = null,
        scheduledAt: String? = null,
    ): ConsignCallDto {
        return callDataSource.cancelAndRetryCall(
            callId,
            fixedFare,
            bizGroupId,
            bizPassword,
            bizUseCode,
            quoteUuid,
            kind,
            serviceItemId,
            verticalItemId,
            standardAiFare,
            scheduledAt,
        )
    }

    /**
     * Only callId and fixedFare are supplied to updateReservation, so every other parameter of
     * that call keeps its default.
     */
    suspend fun updateFare(callId: String, fixedFare: Int): ConsignCallDto {
        return callDataSource.updateReservation(
            callId,
            fixedFare = fixedFare,
        )
    }

    /**
     * Both arguments may be null and are forwarded as they are.
     */
    suspend fun getCallCancelReasons(
        callId: String?,
        type: String?
    ): List<CancelCategoryDto> {
        return callDataSource.getCallCancelReasons(callId, type)
    }

    suspend fun changePaymentMethods(
        callId: String,
        paymentMethodType: String,
        autoPayCardKey: String,
        couponId: String?,
        useTpoint: Boolean
    ): PaymentMethodDto {
        return callDataSource.changePaymentMethods(
            callId,
            paymentMethodType,
            autoPayCardKey,
            couponId,
            useTpoint
        )
    }

    /**
     * The reason type and text are optional and are forwarded unchanged.
     */
    suspend fun cancelCall(
        callId: String,
        reasonType: String?,
        reason: String?
    ): CancelCallDto {
        return callDataSource.cancelCall(
            callId,
            reasonType,
            reason
        )
    }

    /**
     * Origin and destination keys are always present. The estimated_info key is added only when
     * estimation data exists, so it is absent rather than sent as null.
     */
    private fun buildLocationMap(
        origin: LocationRequest,
        destination: LocationRequest,
        estimatedInfo: EstimatedInfo?
    ): Map<String, JsonObject> {
        val map = HashMap<String, JsonObject>()
        map["origin"] = toLocationJson(origin)
        map["destination"] = toLocationJson(destination)
        if (null != estimatedInfo) {
            map["estimated_info"] = toEstimatedJson(estimatedInfo)
        }
        return map
    }

    /**
     * Accepts a null location even though buildLocationMap always passes one. In that case Gson
     * stores JSON null for name, type, lat, lng and generate_from.
     */
    private fun toLocationJson(
        location: LocationRequest?,
    ): JsonObject {
        val locationJson = JsonObject()
        locationJson.addProperty("name", location?.name)
        locationJson.addProperty("type", location?.type?.value)
        locationJson.addProperty("lat", location?.lat)
        locationJson.addProperty("lng", location?.lng)
        // Unlike the other keys, place_id is left out entirely when unknown instead of being
        // written as JSON null.
        if (null != location && null != location.placeId) {
            locationJson.addProperty("place_id", location.placeId)
        }
        locationJson.addProperty("generate_from", location?.source?.name)
        return locationJson
    }

    private fun toEstimatedJson(
        estimatedInfo: EstimatedInfo,
    ): JsonObject {
        val obj = JsonObject()
        obj.addProperty("time", estimatedInfo.time)
        obj.addProperty("distance", estimatedInfo.distance)
        obj.addProperty("min_fare", estimatedInfo.minFare)
        obj.addProperty("max_fare", estimatedInfo.maxFare)
        obj.addProperty("fare", estimatedInfo.fare)
        return obj
    }

    /**
     * Some keys are written only when their value is non-null, while others are written
     * unconditionally and may hold null. createCall strips null values afterwards, so neither kind
     * reaches the remote as null.
     */
    private fun buildCallParams(
        fixedFare: Int?,
        paymentMethodType: String?,
        autopayCardKey: String?,
        couponId: String?,
        pin: String?,
        bizInfo: CallRequestBizInfo?,
        standardEstimation: FareInfo?,
        eventCodes: List<String>,
        selectedEstimation: Estimation?,
        useTPoint: Boolean,
        scheduledAt: String?,
        originPhoneNumber: String?,
        destinationPhoneNumber: String?,
        carNumber: String?,
        transmissionType: String?,
        fareWithDiscountRate: FareWithDiscountRate?,
        bizDiscount: Int?,
    ): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        if (null != fixedFare) params["fixed_fare"] = fixedFare
        if (null != couponId) params["coupon_id"] = couponId
        if (null != pin) params["pin"] = pin
        // The quote UUID comes from the user's selected estimation, not from standardEstimation.
        selectedEstimation?.fareInfo?.quoteUuid?.let {
            params["quote_uuid"] = it
        }
        if (null != selectedEstimation) params["service_item_id"] = selectedEstimation.serviceItemId
        // Converted with toInt so the value is sent as an integer.
        selectedEstimation?.verticalItemId?.let {
            params["vertical_item_id"] = it.toInt()
        }
        // Always present, so false is sent explicitly rather than omitted.
        params["use_tpoint"] = useTPoint
        if (null != scheduledAt) params["scheduled_at"] = scheduledAt
        params["origin_phone_number"] = originPhoneNumber
        params["destination_phone_number"] = destinationPhoneNumber
        if (null != carNumber) params["car_number"] = carNumber
        params["transmission_type"] = transmissionType
        // Every call built here is tagged with the fixed product type "consignment".
        params["product_type"] = "consignment"
        // The displayed fare and discount rate are sent as integers under view_ keys, and each is
        // added only when present.
        fareWithDiscountRate?.fare?.let { params["view_fare"] = it.toInt() }
        fareWithDiscountRate?.discountRate?.let { params["view_discount_rate"] = it.toInt() }
        // The standard estimation contributes only its AI fare, and only when that nested value
        // exists.
        standardEstimation?.aiFare?.fare?.let { params["estimated_ai_fare"] = it }

        if (null != paymentMethodType) params["payment_method_type"] = paymentMethodType
        // The card key is sent only when one is given and either the call has no biz info, or the
        // biz account pays neither by points nor by corporate card. For example, bizInfo with
        // bizPayType CORPORATE_CARD drops the key, bizIsPayByPoint true drops it, and a personal
        // call with bizInfo null keeps it.
        if (
            null != autopayCardKey &&
            (null == bizInfo || (
                    !bizInfo.bizIsPayByPoint &&
                    bizInfo.bizPayType != BizPaymentMethod.CORPORATE_CARD
                    )
            ) // 법인 카드 또는 포인트
        ) {
            params["autopay_card_key"] = autopayCardKey
        }
        // Biz keys appear only for biz calls, so a bizDiscount passed without bizInfo is ignored.
        if (null != bizInfo) {
            val bizPassword = bizInfo.bizPassword
            val bizUseCode = bizInfo.bizUseCode
            if (bizInfo.bizGroupId != null) {
                params["biz_group_id"] = bizInfo.bizGroupId
            }
            if (bizUseCode != null) {
                params["biz_use_code"] = bizUseCode
            }
            if (bizPassword != null) {
                params["biz_password"] = bizPassword
            }
            // For biz calls use_biz_discount is always set: true together with biz_discount when a
            // discount amount exists, otherwise false.
            if (null != bizDiscount) {
                params["use_biz_discount"] = true
                params["biz_discount"] = bizDiscount
            } else {
                params["use_biz_discount"] = false
            }
        }
        // Codes are joined with commas, so ["A","B"] becomes "A,B". An empty list leaves the key
        // out.
        if (eventCodes.isNotEmpty()) params["event_codes"] = eventCodes.joinToString(",")
        return params
    }

    /**
     * Sends the JSON location map and the flat params separately. Additional location info and the
     * comment bypass buildCallParams and go straight to the remote.
     */
    suspend fun createCall(callRequest: CallRequest): ConsignCallDto {
        val origin = callRequest.origin
        val destination = callRequest.destination
        val standardEstimation = callRequest.standardEstimation
        val locationMap = buildLocationMap(
            origin = origin,
            destination = destination,
            estimatedInfo = standardEstimation?.estimatedInfo
        )
        // The request's viewFare is what fills the fareWithDiscountRate argument.
        val params = buildCallParams(
            fixedFare = callRequest.fixedFare,
            paymentMethodType = callRequest.paymentMethodType,
            autopayCardKey = callRequest.autoPayCardKey,
            couponId = callRequest.couponId,
            pin = callRequest.pin,
            bizInfo = callRequest.bizInfo,
            standardEstimation = callRequest.standardEstimation,
            eventCodes = callRequest.eventCodes,
            selectedEstimation = callRequest.selectedEstimation,
            useTPoint = callRequest.useTPoint,
            scheduledAt = callRequest.scheduledAt,
            originPhoneNumber = callRequest.originPhoneNumber,
            destinationPhoneNumber = callRequest.destinationPhoneNumber,
            carNumber = callRequest.carNumber,
            transmissionType = callRequest.transmissionType,
            fareWithDiscountRate = callRequest.viewFare,
            bizDiscount = callRequest.bizDiscount
        )
        // filterValues removes every null entry, which is what makes the cast to a non-null value
        // map hold.
        return callDataSource.createCall(
            jsonData = locationMap,
            plainData = params.filterValues { it != null } as Map<String, Any>,
            originAdditionalInfo = callRequest.originAdditionalInfo,
            destinationAdditionalInfo = callRequest.destinationAdditionalInfo,
            comment = callRequest.comment,
        )
    }

    /**
     * All optional fields are forwarded positionally as given, including nulls.
     */
    suspend fun updateCallInfo(
        id: String,
        originPhoneNumber: String?,
        originMemo: String?,
        destinationPhoneNumber: String?,
        destinationMemo: String?,
        carNumber: String?,
        comment: String?
    ): ConsignCallDto = callDataSource.updateCallInfo(
        id,
        originPhoneNumber,
        originMemo,
        destinationPhoneNumber,
        destinationMemo,
        carNumber,
        comment
    )


    /**
     * Estimated route for an existing call, looked up by its id.
     */
    suspend fun getCallEstimatedRoute(
        callId: String
    ): ConsignServiceItemDto = callDataSource.getCallEstimatedRoute(callId)

    /**
     * Named arguments keep each value bound to the matching remote parameter even if either
     * signature is reordered.
     */
    suspend fun getEstimatedRoute(
        origin: String,
        destination: String?,
        wayPointList: List<LocationRequest>,
        bizGroupId: String?,
        scheduledAt: String?,
        destinationGeneratedFrom: String?
    ): ConsignServiceItemDto = callDataSource.getEstimatedRoute(
        origin = origin,
        destination = destination,
        wayPointList = wayPointList,
        bizGroupId = bizGroupId,
        scheduledAt = scheduledAt,
        destinationGeneratedFrom = destinationGeneratedFrom
    )

    /**
     * Returns nothing, so the outcome is known only through whether the remote call throws.
     */
    suspend fun stopDrivingWithoutUser(
        callId: String
    ) {
        callDataSource.stopDrivingWithoutUser(callId = callId)
    }

    /**
     * Like stopDrivingWithoutUser, any result of the remote call is discarded.
     */
    suspend fun complainDriverCancel(
        callId: String
    ) {
        callDataSource.complainDriverCancel(callId = callId)
    }

    /**
     * Forwards the service type, displayed fare and optional biz group to fetch the fare together
     * with its discount rate.
     */
    suspend fun getOriginFare(
        serviceType: String,
        viewFare: Int,
        bizGroupId: String?
    ): FareWithDiscountRateDto = callDataSource.getOriginFare(
        serviceType,
        viewFare,
        bizGroupId
    )

    /**
     * Takes no arguments and returns the remote's multi-call information.
     */
    suspend fun getMultiCallInfo(): MultiCallInfoDto = callDataSource.getMultiCallInfo()
    /**
     * Both the biz group id and the service type are required here, unlike the nullable biz group
     * id in getOriginFare.
     */
    suspend fun getBizDiscount(
        bizGroupId: String,
        serviceType: String
    ): BizDiscountDto = callDataSource.getBizDiscount(
        bizGroupId,
        serviceType
    )

}
