/*
 * Builds the request payloads for calls and fare recommendations. Origins, destinations and
 * stopovers become JSON objects through one shared location converter, while the call's other
 * options go into a flat map. Most optional values are added only when present, so missing inputs
 * leave their keys out. Nothing is kept between calls: each method starts from a new map, list or
 * array.
 */
package com.kakao.wheel.data.remote.api.util

import app.constants.AppConstants
import app.extension.toLatLngText
import com.kakao.wheel.extension.toLowerCase
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.wheel.domain.model.api.BizPaymentMethod
import com.kakao.wheel.domain.model.api.CallRequestBizInfo
import com.kakao.wheel.domain.model.api.EstimatedInfo
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelFareType
import com.kakao.wheel.domain.model.api.isBusanEvent
import org.json.JSONArray
import org.json.JSONObject

object CallRequestBuilder {

    /**
     * Maps a location to its request fields. org.json removes a key when put is given null, so a
     * null location or a null field leaves that key out, and a null location yields an empty
     * object.
     */
    private fun locationToJson(location: LocationRequest?): JSONObject {
        return JSONObject().apply {
            put("name", location?.name)
            put("type", location?.type?.value)
            put("lat", location?.lat)
            put("lng", location?.lng)
            // place_id is sent as an integer, and only when a place id exists.
            location?.placeId?.let {
                put("place_id", it.toInt())
            }
            put("generate_from", location?.source?.name)
        }
    }

    private fun estimatedInfoToJson(estimatedInfo: EstimatedInfo): JSONObject {
        return JSONObject().apply {
            put("time", estimatedInfo.time)
            put("distance", estimatedInfo.distance)
            put("min_fare", estimatedInfo.minFare)
            put("max_fare", estimatedInfo.maxFare)
            put("fare", estimatedInfo.fare)
        }
    }

    /**
     * Origin and destination are always present under fixed keys; estimated_info is added only
     * when an estimate is given.
     */
    fun getCallBody(origin: LocationRequest, destination: LocationRequest, estimatedInfo: EstimatedInfo?): Map<String, JSONObject> {
        return HashMap<String, JSONObject>().apply {
            put("origin", locationToJson(origin))
            put("destination", locationToJson(destination))

            estimatedInfo?.let {
                put("estimated_info", estimatedInfoToJson(it))
            }
        }
    }

    fun getCallPlainData(
        carId: String?,
        fixedFare: Int?,
        paymentMethodType: String?,
        autopayCardKey: String?,
        couponId: String?,
        pin: String?,
        wayPoints: List<LocationRequest>?,
        phoneNumber: String?,
        bizInfo: CallRequestBizInfo?,
        fareType: WheelFareType,
        standardEstimation: FareInfo?,
        eventCodes: List<String>,
        selectedEstimation: Estimation?,
        useTPoint: Boolean,
        scheduledAt: String?,
        currentLocation: Coordinate?
    ): Map<String, Any> =
        HashMap<String, Any>().apply {
            // Because && binds tighter than ||, this is true for an AI fare with the standard
            // service, or for the economy or premium service under any fare type.
            if (fareType == WheelFareType.AI && selectedEstimation?.serviceType == ServiceType.STANDARD.value
                || selectedEstimation?.serviceType == ServiceType.ECONOMY.value || selectedEstimation?.serviceType == ServiceType.PREMIUM.value) {
                put("surge_price_kind", 5)
            }
            put("product_type", AppConstants.SERVICE_ID.toLowerCase())
            if (carId != null) put("car_id", carId)

            if (wayPoints != null) put("stopovers", getCallWayPointBody(wayPoints))

            if (fixedFare != null) put("fixed_fare", fixedFare)
            if (couponId != null) put("coupon_id", couponId)
            if (pin != null) put("pin", pin)
            if (phoneNumber != null) put("passenger_phone", phoneNumber)
            // These keys depend on the selected estimation, so with none no quote, service item or
            // vertical item id is sent; use_tpoint is sent in every case.
            selectedEstimation?.fareInfo?.quoteUuid?.let { put("quote_uuid", it) }
            selectedEstimation?.let { put("service_item_id", it.serviceItemId) }
            selectedEstimation?.verticalItemId?.let { put("vertical_item_id", it.toInt()) }
            put("use_tpoint", useTPoint)
            scheduledAt?.let { put("scheduled_at", it) }
            // The pre-discount fare replaces the AI fare only when all of these hold: BUSAN_MVP is
            // not among the event codes, the pre-discount fare is positive, and the fare is a
            // Busan event. For example, a 12000 pre-discount fare on such an event sends 12000,
            // while the same fare with BUSAN_MVP present sends the regular fare.
            standardEstimation?.aiFare?.let {
                val estimatedAIFare = it.fare
                val beforeEventDiscountedFare = it.beforeEventDiscountedFare
                if (eventCodes.contains("BUSAN_MVP") || beforeEventDiscountedFare == null || beforeEventDiscountedFare.toInt() <= 0 || !it.isBusanEvent()) {
                    put("estimated_ai_fare", estimatedAIFare)
                } else {
                    put("estimated_ai_fare", beforeEventDiscountedFare)
                }
            }
            paymentMethodType?.let { put("payment_method_type", it) }
            // The card key is sent when there is no business info, or when the business ride
            // neither pays by point nor starts with a corporate card payment.
            if (autopayCardKey != null) {
                if (bizInfo == null || (!bizInfo.bizIsPayByPoint && bizInfo.bizPayInitType != BizPaymentMethod.CORPORATE_CARD)) {
                    put("autopay_card_key", autopayCardKey)
                }
            }
            bizInfo?.let {
                val bizPassword = it.bizPassword
                val bizUseCode = it.bizUseCode
                it.bizGroupId?.let { bizGroupId ->
                    put("biz_group_id", bizGroupId)
                }
                if (bizUseCode != null) {
                    put("biz_use_code", bizUseCode)
                }
                if (bizPassword != null) {
                    put("biz_password", bizPassword)
                }
            }
            // Codes go as one comma-joined string, so [A, B] becomes "A,B"; an empty list sends no
            // key.
            if (eventCodes.isNotEmpty()) {
                put("event_codes", eventCodes.joinToString(","))
            }
            // Sent as latitude and longitude joined by a comma with no space.
            currentLocation?.let {
                put("app_location", "${it.latitude}" + "," + "${it.longitude}")
            }
        }

    /**
     * Each stopover goes through the same converter as the endpoints, in list order; null or empty
     * input gives an empty array.
     */
    fun getCallWayPointBody(wayPoints: List<LocationRequest>?): JSONArray =
        JSONArray().apply {
            if (wayPoints.isNullOrEmpty().not()) {
                wayPoints?.forEach {
                    put(locationToJson(it))
                }
            }
        }

    fun getRecommendFareBody(
        origin: String,
        destination: String,
        estimatedFare: Int,
        recommendedFare: Int,
        isAccept: Boolean
    ): Map<String, Any> =
        HashMap<String, Any>().apply {
            put("origin", origin)
            put("destination", destination)
            put("estimated_fare", estimatedFare)
            put("recommended_fare", recommendedFare)
            // The user's choice is sent as 1 for accept and 0 otherwise.
            put("user_action", if (isAccept) 1 else 0)
        }

    /**
     * Unlike the call body, an empty list yields null rather than an empty list; otherwise each
     * point becomes its lat-lng text, in order.
     */
    fun getRouteWayPointBody(wayPointList: List<LocationRequest>): List<String>? {
        return if (wayPointList.isEmpty()) {
            null
        } else {
            mutableListOf<String>().apply {
                wayPointList.forEach {
                    add(it.toLatLngText())
                }
            }
        }
    }
}
