/*
 * Wraps the ConsignApi calls for a consignment call's lifecycle: quoting routes and fares,
 * creating, retrying, cancelling, updating details and payment, and reading call state. Each
 * method is a suspend function that forwards its arguments to one ConsignApi endpoint, renaming
 * camelCase parameters to the endpoint's names, and returns that endpoint's DTO unchanged.
 * Free-text fields typed by the user, such as memos, additional info and comments, pass through
 * UrlEncoder.encode first, while ids, phone numbers and fares go as given. There are no catch
 * blocks here, so failures from the API reach the caller as exceptions.
 */
package app.consignment

import com.google.gson.JsonObject
import com.kakao.consignment.data.dto.api.BizDiscountDto
import com.kakao.consignment.data.dto.api.CancelCallDto
import com.kakao.consignment.data.dto.api.CancelCategoryDto
import com.kakao.consignment.data.dto.api.ConsignCallDto
import com.kakao.consignment.data.dto.api.ConsignServiceItemDto
import com.kakao.consignment.data.dto.api.FareWithDiscountRateDto
import com.kakao.consignment.data.dto.api.MultiCallInfoDto
import com.kakao.consignment.data.dto.api.PaymentMethodDto
import com.kakao.consignment.domain.model.api.LocationRequest
import consignment.api.ConsignApi
import consignment.api.UrlEncoder

class ConsignCallRemote(private val apiService: ConsignApi) {
    /**
     * Differs from retryCall only in the endpoint used, callCancelAndRetry; the last four
     * parameters default to null so callers may leave them out.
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
        scheduledAt: String? = null
    ): ConsignCallDto = apiService.callCancelAndRetry(
        id = callId,
        fixed_fare = fixedFare,
        bizGroupId = bizGroupId,
        bizPassword = bizPassword,
        bizUseCode = bizUseCode,
        quoteUuid = quoteUuid,
        kind = kind,
        serviceItemId = serviceItemId,
        verticalItemId = verticalItemId,
        standardAiFare = standardAiFare,
        scheduledAt = scheduledAt
    )

    /**
     * Both reasonType and reason are optional and are forwarded unencoded, unlike the free text in
     * createCall.
     */
    suspend fun cancelCall(callId: String, reasonType: String?, reason: String?): CancelCallDto {
        return apiService.cancelCall(id = callId, reason_type = reasonType, reason = reason)
    }

    /**
     * The card key is required here while couponId is optional; the endpoint's resulting payment
     * method is returned.
     */
    suspend fun changePaymentMethods(
        callId: String,
        paymentMethodType: String,
        autoPayCardKey: String,
        couponId: String?,
        useTpoint: Boolean
    ): PaymentMethodDto {
        return apiService.changePaymentMethods(
            id = callId,
            payment_method_type = paymentMethodType,
            autopay_card_key = autoPayCardKey,
            coupon_id = couponId,
            use_tpoint = useTpoint
        )
    }

    /**
     * Returns nothing: any result of the endpoint is discarded, so failure shows only as a thrown
     * exception.
     */
    suspend fun changeUstTPoint(callId: String, useTPoint: Boolean) {
        apiService.changeTPoint(id = callId, use_tpoint = useTPoint)
    }

    suspend fun complainDriverCancel(callId: String) {
        apiService.complainDriverCancel(id = callId)
    }

    /**
     * jsonData and plainData are forwarded as they are; only the three user-entered strings are
     * URL-encoded, and the two additional-info values go to the parameters named
     * originAdditionalFare and destinationAdditionalFare.
     */
    suspend fun createCall(
        jsonData: Map<String, JsonObject>,
        plainData: Map<String, Any>,
        originAdditionalInfo: String?,
        destinationAdditionalInfo: String?,
        comment: String?
    ): ConsignCallDto {
        return apiService.calls(
            jsonData = jsonData,
            plainData = plainData,
            originAdditionalFare = UrlEncoder.encode(originAdditionalInfo),
            destinationAdditionalFare = UrlEncoder.encode(destinationAdditionalInfo),
            comment = UrlEncoder.encode(comment)
        )
    }

    /**
     * bizGroupId is required here, unlike the nullable group id in the other methods.
     */
    suspend fun getBizDiscount(bizGroupId: String, serviceType: String) : BizDiscountDto {
        return apiService.getBizDiscount(groupId = bizGroupId, serviceType = serviceType)
    }

    suspend fun getCall(callId: String): ConsignCallDto {
        return apiService.getCall(id = callId)
    }

    suspend fun getCallCancelReasons(callId: String?, type: String?): List<CancelCategoryDto> {
        return apiService.cancelReasons(callId = callId, type = type)
    }

    /**
     * Returns the route for an existing call by id, whereas getEstimatedRoute quotes one from raw
     * locations.
     */
    suspend fun getCallEstimatedRoute(callId: String): ConsignServiceItemDto {
        return apiService.callRoute(id = callId)
    }

    /**
     * origin is passed as an already formatted string while stops are converted from
     * LocationRequest here; an empty wayPointList sends an empty list.
     */
    suspend fun getEstimatedRoute(
        origin: String,
        destination: String?,
        wayPointList: List<LocationRequest>,
        bizGroupId: String?,
        scheduledAt: String?,
        destinationGeneratedFrom: String?
    ): ConsignServiceItemDto {
        return apiService.route(
            origin = origin,
            destination = destination,
            // Each stop is sent as "lat,lng", as the wheel remote does for the same endpoint.
            wayPoints = wayPointList.map { "${it.lat},${it.lng}" },
            bizGroupId = bizGroupId,
            scheduledAt = scheduledAt,
            destinationGeneratedFrom = destinationGeneratedFrom
        )
    }

    suspend fun getLastCallFromRoot(callId: String): ConsignCallDto {
        return apiService.getCallLastFromRoot(id = callId)
    }

    suspend fun getMultiCallInfo(): MultiCallInfoDto {
        return apiService.getMultiCallInfo()
    }

    suspend fun getOriginFare(
        serviceType: String,
        viewFare: Int,
        bizGroupId: String?
    ): FareWithDiscountRateDto {
        return apiService.getOriginFare(serviceType = serviceType, viewFare = viewFare, bizGroupId = bizGroupId)
    }

    /**
     * Takes the same arguments as cancelAndRetryCall, but none has a default, so every value must
     * be passed; it calls callRetry instead.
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
        scheduledAt: String?
    ): ConsignCallDto {
        return apiService.callRetry(
            id = callId,
            fixed_fare = fixedFare,
            bizGroupId = bizGroupId,
            bizPassword = bizPassword,
            bizUseCode = bizUseCode,
            quoteUuid = quoteUuid,
            kind = kind,
            serviceItemId = serviceItemId,
            verticalItemId = verticalItemId,
            standardAiFare = standardAiFare,
            scheduledAt = scheduledAt
        )
    }

    /**
     * As with changeUstTPoint, any result of the endpoint is discarded.
     */
    suspend fun stopDrivingWithoutUser(callId: String) {
        apiService.stopDrivingWithoutUser(id = callId)
    }

    /**
     * Phone numbers and the car number go raw; the two memos and the comment are URL-encoded, and
     * the memos map to the additional_info fields.
     */
    suspend fun updateCallInfo(
        id: String,
        originPhoneNumber: String?,
        originMemo: String?,
        destinationPhoneNumber: String?,
        destinationMemo: String?,
        carNumber: String?,
        comment: String?
    ): ConsignCallDto {
        return apiService.updateCallInfo(
            id = id,
            origin_phone_number = originPhoneNumber,
            origin_additional_info = UrlEncoder.encode(originMemo),
            destination_phone_number = destinationPhoneNumber,
            destination_additional_info = UrlEncoder.encode(destinationMemo),
            car_number = carNumber,
            comment = UrlEncoder.encode(comment)
        )
    }

    /**
     * Changes only the fixed fare of a reservation through the updateFare endpoint and returns the
     * call DTO it gives back.
     */
    suspend fun updateReservation(callId: String, fixedFare: Int): ConsignCallDto {
        return apiService.updateFare(id = callId, fixed_fare = fixedFare)
    }
}
