/*
 * Forwards every DriverCallApi request to a wrapped apiService and adds one side step for
 * operations that return or change a call. Each WheelCallDto returned by a fetch, create, retry or
 * reservation update is passed to WheelCallCache.put under that call's own id. Retries remove the
 * old id's entry before storing the new call, and adding a waypoint after dispatch only removes
 * the entry. The cache step runs after the remote call returns, so a thrown exception propagates
 * and leaves the cache untouched. Most methods are plain pass-throughs with no caching, and a
 * lazily built shared instance wraps the service from ApiServiceProvider.
 */
package app.api2

import app.cache.WheelCallCache

import com.kakao.wheel.data.dto.api.CancelCallDto
import com.kakao.wheel.data.dto.api.CardDto
import com.kakao.wheel.data.dto.api.CategoryDto
import com.kakao.wheel.data.dto.api.ChangeCouponDto
import com.kakao.wheel.data.dto.api.ChatMessageDto
import com.kakao.wheel.data.dto.api.DispatchBannerDto
import com.kakao.wheel.data.dto.api.DispatchCycleTitleDto
import com.kakao.wheel.data.dto.api.DispatchProgressDto
import com.kakao.wheel.data.dto.api.DriverLocationDto
import com.kakao.wheel.data.dto.api.DrivingRouteDto
import com.kakao.wheel.data.dto.api.EmergencyDto
import com.kakao.wheel.data.dto.api.GetCouponDto
import com.kakao.wheel.data.dto.api.MeterDto
import com.kakao.wheel.data.dto.api.MultiCallInfoDto
import com.kakao.wheel.data.dto.api.PaymentMethodDto
import com.kakao.wheel.data.dto.api.PoliceResponseDto
import com.kakao.wheel.data.dto.api.PremiumDriverWaitingTimeDto
import com.kakao.wheel.data.dto.api.PremiumPropertyDto
import com.kakao.wheel.data.dto.api.RatingCategoriesDto
import com.kakao.wheel.data.dto.api.RatingTextDto
import com.kakao.wheel.data.dto.api.RecommendedPlaceDto
import com.kakao.wheel.data.dto.api.RecommendedSettingsDto
import com.kakao.wheel.data.dto.api.ReservationPropertyDto
import com.kakao.wheel.data.dto.api.SafeMsgDomainDto
import com.kakao.wheel.data.dto.api.WaitingTimeDto
import com.kakao.wheel.data.dto.api.WayPointFareDto
import com.kakao.wheel.data.dto.api.WheelBannerDto
import com.kakao.wheel.data.dto.api.WheelCallDto
import com.kakao.wheel.data.dto.api.WheelPropertyDto
import com.kakao.wheel.data.dto.api.WheelServiceItemDto

import org.json.JSONObject

/**
 * Implements the same interface it wraps, so callers holding a DriverCallApi can receive this
 * class and get caching without changing their calls.
 */
class CallRepository(private val apiService: DriverCallApi) : DriverCallApi {
    companion object{
        /**
         * Renames the delegated property's JVM getter, which would otherwise be getInstance and
         * clash with the getInstance function below.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy { CallRepository(ApiServiceProvider.getApiService()) }
        /**
         * The first access creates the instance through ApiServiceProvider.getApiService(). The
         * default lazy initializer is synchronized, so concurrent first callers share one
         * instance.
         */
        fun getInstance() = instance
    }

    /**
     * Keys the entry by the id inside the returned call, not by any id the caller passed in.
     */
    private fun cacheCall(call: WheelCallDto) {
        WheelCallCache.put(call.id, call)
    }

    /**
     * An empty page caches nothing; each call in a non-empty page is stored separately.
     */
    private fun cacheCalls(calls: List<WheelCallDto>){
        calls.forEach { call ->
            cacheCall(call)
        }
    }

    /**
     * size and lastCallId are forwarded unchanged for paging, and every call in the returned page
     * is cached before the list is returned.
     */
    override suspend fun getCalls(
        size: Int,
        lastCallId: String?
    ): List<WheelCallDto> {
        val calls = apiService.getCalls(size, lastCallId)
        cacheCalls(calls)
        return calls
    }

    override suspend fun getCall(id: String): WheelCallDto {
        val call = apiService.getCall(id)
        cacheCall(call)
        return call
    }

    /**
     * The argument id and the returned call's id can differ, and the cache entry uses the returned
     * id, so nothing is stored under the argument id.
     */
    override suspend fun getCallLastFromRoot(id: String): WheelCallDto {
        val call = apiService.getCallLastFromRoot(id)
        cacheCall(call)
        return call
    }

    override suspend fun recommendedFares(body: @JvmSuppressWildcards Map<String, Any>) {
        return apiService.recommendedFares(body)
    }

    /**
     * Both maps are forwarded as they are, and the call in the response is cached under the id the
     * server assigned.
     */
    override suspend fun calls(jsonData: Map<String, JSONObject>, plainData: Map<String, Any?>): WheelCallDto {
        val call = apiService.calls(jsonData, plainData)
        cacheCall(call)
        return call
    }

    /**
     * Meter data is returned directly and does not update the cached call.
     */
    override suspend fun meter(id: String): MeterDto {
        return apiService.meter(id)
    }

    override suspend fun callCancelAndRetry(
        id: String,
        fixed_fare: Int?,
        bizGroupId: String?,
        bizPassword: String?,
        bizUseCode: String?,
        quoteUuid: String?,
        kind: Int?,
        serviceItemId: Int?,
        verticalItemId: Int?,
        standardAiFare: Int?,
        scheduledAt: String?,
        couponId: String?
    ): WheelCallDto {
        // Like callRetry, the old id is dropped from the cache and the returned call is stored
        // under its own id.
        return apiService.callCancelAndRetry(
            id,
            fixed_fare,
            bizGroupId,
            bizPassword,
            bizUseCode,
            quoteUuid,
            kind, serviceItemId,
            verticalItemId,
            standardAiFare,
            scheduledAt,
            couponId
        ).also {
            // Removal runs before put so the new entry survives when the retried call keeps its
            // id. For example, retrying "A" that returns "A" removes the old entry and then stores
            // the new data, while a result "B" leaves only "B".
            WheelCallCache.remove(id)
            WheelCallCache.put(it.id, it)
        }
    }

    override suspend fun getMultiCallInfo(): MultiCallInfoDto {
        return apiService.getMultiCallInfo()
    }

    override suspend fun getPoliceTypeList(id: String): PoliceResponseDto {
        return apiService.getPoliceTypeList(id)
    }

    override suspend fun getEmergencyInfo(
        id: String,
        type: String,
        location: String
    ): EmergencyDto {
        return apiService.getEmergencyInfo(id, type, location)
    }

    override suspend fun getSafeMsgDomain(id: String): SafeMsgDomainDto {
        return apiService.getSafeMsgDomain(id)
    }

    override suspend fun driverRatings(
        id: String,
        score: Int,
        content: String?,
        category_ids: String?,
        block: Boolean,
        like: Boolean
    ) {
        // Passes score, the optional text and categories, and both flags without checking them;
        // the cache is not touched.
        return apiService.driverRatings(id, score, content, category_ids, block, like)
    }

    override suspend fun getChatMessages(id: String): List<ChatMessageDto> {
        return apiService.getChatMessages(id)
    }

    override suspend fun chatMessages(id: String, content: String): ChatMessageDto {
        return apiService.chatMessages(id, content)
    }

    override suspend fun driverRatingsCategories(id: String): RatingCategoriesDto {
        return apiService.driverRatingsCategories(id)
    }

    /**
     * Both arguments are nullable and forwarded as is.
     */
    override suspend fun cancelReasons(callId: String?, type: String?): List<CategoryDto> {
        return apiService.cancelReasons(callId, type)
    }

    /**
     * Cancelling does not remove or refresh the cached entry for id; a later getCall is what
     * replaces it.
     */
    override suspend fun callCancel(id: String, reason_type: String?, reason: String?): CancelCallDto {
        return apiService.callCancel(id, reason_type, reason)
    }

    override suspend fun callRoute(id: String): WheelServiceItemDto {
        return apiService.callRoute(id)
    }

    override suspend fun route(
        origin: String,
        destination: String?,
        wayPoints: List<String>?,
        bizGroupId: String?,
        scheduledAt: String?,
        destinationGeneratedFrom: String?
    ): WheelServiceItemDto {
        // wayPoints may be null or empty and is passed along unchanged, as are the other optional
        // route fields.
        return apiService.route(origin, destination, wayPoints, bizGroupId, scheduledAt, destinationGeneratedFrom)
    }

    override suspend fun coupons(couponId: String?, callId: String?): GetCouponDto {
        return apiService.coupons(couponId, callId)
    }

    override suspend fun changeCoupon(id: String, coupon_id: String?): ChangeCouponDto {
        return apiService.changeCoupon(id, coupon_id)
    }

    override suspend fun changeTPoint(id: String, use_tpoint: Boolean) {
        return apiService.changeTPoint(id, use_tpoint)
    }

    override suspend fun getDrivingRoute(id: String): DrivingRouteDto {
        return apiService.getDrivingRoute(id)
    }

    override suspend fun complainDriverCancel(id: String) {
        return apiService.complainDriverCancel(id)
    }

    /**
     * autopayCardKey is required here while couponId is optional; the response is returned without
     * updating the cached call.
     */
    override suspend fun changePaymentMethods(
        id: String,
        paymentMethodType: String,
        autopayCardKey: String,
        couponId: String?,
        useTpoint: Boolean
    ): PaymentMethodDto {

        return apiService.changePaymentMethods(
            id,
            paymentMethodType,
            autopayCardKey,
            couponId,
            useTpoint
        )
    }

    override suspend fun addWayPointAfterDispatched(id: String) {
        apiService.addWayPointAfterDispatched(id)
        // Runs only if the request above returns without throwing. The entry is removed rather
        // than replaced because this request returns no call, and the next getCall stores a fresh
        // copy.
        WheelCallCache.remove(id)
    }

    override suspend fun deleteCalls(
        callId: String,
        id: String
    ) {
        // The two ids are forwarded in the same order, and no cache entry is removed for either of
        // them.
        return apiService.deleteCalls(callId, id)
    }

    override suspend fun getDriverLocation(id: String): DriverLocationDto {
        return apiService.getDriverLocation(id)
    }

    override suspend fun updateBizUseCode(
        id: String,
        bizGroupId: String,
        bizUseCode: String
    ) {
        return apiService.updateBizUseCode(id, bizGroupId, bizUseCode)
    }

    override suspend fun changeCard(id: String, autopay_card_key: String): CardDto {
        return apiService.changeCard(id, autopay_card_key)
    }

    override suspend fun callRetry(
        id: String,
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
        couponId: String?
    ): WheelCallDto {
        // The result replaces the cache entry in the same way as callCancelAndRetry. For example,
        // retrying call "10" that yields call "11" removes entry "10" and stores "11".
        return apiService.callRetry(
            id,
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
            couponId
        ).also {
            WheelCallCache.remove(id) // 기존 콜이 쓰던 캐시는 끄읕
            // The new call is stored under its returned id, which is where getCall results for
            // that id also go.
            WheelCallCache.put(it.id, it)
        }
    }

    override suspend fun getDispatchBannerInfo(id: String): DispatchBannerDto {
        return apiService.getDispatchBannerInfo(id)
    }

    override suspend fun getDispatchProgress(id: String): DispatchProgressDto {
        return apiService.getDispatchProgress(id)
    }

    override suspend fun getDispatchCycleTitles(id: String): DispatchCycleTitleDto {
        return apiService.getDispatchCycleTitles(id)
    }

    override suspend fun getWayPointFare(id: String): WayPointFareDto {
        return apiService.getWayPointFare(id)
    }

    override suspend fun waitingTime(
        origin: String,
        destination: String
    ): WaitingTimeDto {
        return apiService.waitingTime(origin, destination)
    }

    override suspend fun getRecommendedOriginPlaces(
        lat: Double,
        lng: Double
    ): List<RecommendedPlaceDto> {
        // Unlike the destination variant, both coordinates are required here.
        return apiService.getRecommendedOriginPlaces(lat, lng)
    }

    override suspend fun getRecommendedDestinationPlaces(
        lat: Double?,
        lng: Double?
    ): List<RecommendedPlaceDto> {
        // Null lat and lng are forwarded as is.
        return apiService.getRecommendedDestinationPlaces(lat, lng)
    }

    /**
     * Wildcard suppression keeps the list-valued map type exact in the JVM signature.
     */
    override suspend fun deleteRecommendedDestinationPlaces(
        recommend_type: String,
        jsonData: @JvmSuppressWildcards Map<String, ArrayList<JSONObject>>
    ) {
        return apiService.deleteRecommendedDestinationPlaces(recommend_type, jsonData)
    }

    override suspend fun getRecommendedSettings(): RecommendedSettingsDto {
        return apiService.getRecommendedSettings()
    }

    override suspend fun activateRecommendedSetting(recommendType: String) {
        return apiService.activateRecommendedSetting(recommendType)
    }

    override suspend fun deactivateRecommendedSetting(recommendType: String) {
        return apiService.deactivateRecommendedSetting(recommendType)
    }

    override suspend fun getPremiumProperties(): PremiumPropertyDto {
        return apiService.getPremiumProperties()
    }

    override suspend fun getPremiumDriverWaitingDuration(callId: String): PremiumDriverWaitingTimeDto {
        return apiService.getPremiumDriverWaitingDuration(callId)
    }

    override suspend fun driverRatingsView(id: String): RatingTextDto {
        return apiService.driverRatingsView(id)
    }

    /**
     * Fire-and-forget call with no cache change, even though it changes the call's driving state
     * on the server.
     */
    override suspend fun stopDrivingWithoutUser(id: String) {
        return apiService.stopDrivingWithoutUser(id)
    }

    override suspend fun getWheelProperties(): WheelPropertyDto {
        return apiService.getWheelProperties()
    }

    /**
     * isBiz is passed along with key to select the banner set; results are not cached.
     */
    override suspend fun getWheelBanners(key: String, isBiz: Boolean): List<WheelBannerDto> {
        return apiService.getWheelBanners(key, isBiz)
    }

    override suspend fun getReservationProperties(): ReservationPropertyDto {
        return apiService.getReservationProperties()
    }

    /**
     * The return type is inferred from the wrapped method. Because cacheCall accepts only a
     * WheelCallDto, that result is a call and is cached under its own id.
     */
    override suspend fun updateReservation(id: String, fixedFare: Int) = apiService.updateReservation(id, fixedFare).also {
        cacheCall(it)
    }
}
