/*
 * CallRepository turns server call operations into domain models by calling a remote CallService
 * and mapping the returned DTOs with mapper extensions. A few endpoints hand back their DTO
 * unmapped. The shared WheelCallCache is touched only by cancelCall and cancelAndRetryCall.
 * getCall instead reads a WheelCallRegistry first and falls back to the server. Failures are
 * handled three ways: most methods let exceptions propagate, runNetworkCall turns only IOException
 * into Result.Failure.Network, and getCall turns almost every failure into null. No method here
 * needs to be called before another.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import app.cache.CallService
import app.cache.WheelCallCache
import app.cache.WheelCallRegistry
import app.extension.toCallInfo
import com.kakao.wheel.data.dto.api.ChangeCouponDto
import com.kakao.wheel.data.dto.api.DispatchBannerDto
import com.kakao.wheel.data.dto.api.DispatchCycleTitleDto
import com.kakao.wheel.data.dto.api.DispatchProgressDto
import com.kakao.wheel.data.dto.api.PremiumDriverWaitingTimeDto
import com.kakao.wheel.data.dto.api.WheelCallDto
import com.kakao.wheel.data.remote.api.util.CallRequestBuilder
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.CancelCall
import com.kakao.wheel.domain.model.api.Category
import com.kakao.wheel.domain.model.api.Emergency
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.Meter
import com.kakao.wheel.domain.model.api.MultiCallInfo
import com.kakao.wheel.domain.model.api.PaymentMethod
import com.kakao.wheel.domain.model.api.PoliceResponse
import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime
import com.kakao.wheel.domain.model.api.Result
import com.kakao.wheel.domain.model.api.WayPointFare
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelServiceItem
import java.io.IOException
import java.util.concurrent.CancellationException
import mapper.toCancelCall
import mapper.toCategory
import mapper.toEmergency
import mapper.toMeter
import mapper.toMultiCallInfo
import mapper.toPaymentMethod
import mapper.toPoliceResponse
import mapper.toPremiumDriverWaitingTime
import mapper.toWayPointFare
import mapper.toWheelCall
import mapper.toWheelServiceItem

/**
 * remote serves every server request here except getPoliceTypeList; local supplies the stored call
 * for getCall and the pending auto-retry call id.
 */
class CallRepository(
    private val remote: CallService,
    private val local: WheelCallRegistry
) {

    /**
     * Writes to the shared WheelCallCache object, keyed by the DTO's own id, not to local, so
     * getCall does not read what is stored here.
     */
    private fun cacheCall(call: WheelCallDto) {
        WheelCallCache.put(call.id, call)
    }

    // Wraps the block's value in Result.Success; I/O failures become Result.Failure.Network.
    private suspend fun <T> runNetworkCall(block: suspend () -> T): Result<T> {
        // The block runs once with no retry; exceptions other than IOException, including
        // coroutine cancellation, propagate to the caller unchanged.
        return try {
            Result.Success(block())
        } catch (e: IOException) {
            Result.Failure.Network
        }
    }

    /**
     * On success the caller gets Result.Success(Unit); an IOException from the server becomes
     * Result.Failure.Network.
     */
    suspend fun acceptStopOverTerm(callId: String): Result<Unit> = runNetworkCall {
        remote.acceptStopOverTerm(callId)
    }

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
        couponId: String? = null
    ): WheelCall {
        // Arguments are passed positionally and must stay in the service's parameter order; if
        // this throws, the cache is left untouched and the exception propagates.
        val cancelAndRetryCall = remote.cancelAndRetryCall(
            callId, fixedFare, bizGroupId, bizPassword, bizUseCode, quoteUuid, kind, serviceItemId, verticalItemId,
            standardAiFare, scheduledAt, couponId
        )
        // Removing before putting matters: if the server returns the same id, for example "A" in
        // and "A" out, the fresh entry survives; the reverse order would delete it.
        WheelCallCache.remove(callId)
        cacheCall(cancelAndRetryCall)
        return cancelAndRetryCall.toWheelCall()
    }

    suspend fun cancelCall(
        callId: String, reasonType: String?, reason: String?
    ): CancelCall {
        // The cache entry is dropped only after the server accepts the cancellation; a thrown
        // exception leaves it in place.
        val cancelCall = remote.cancelCall(callId, reasonType, reason)
        WheelCallCache.remove(callId)
        return cancelCall.toCancelCall()
    }

    /**
     * Returned as the raw DTO without mapping, unlike most methods here.
     */
    suspend fun changeCoupon(callId: String, couponId: String?): ChangeCouponDto {
        val changeCoupon = remote.changeCoupon(callId, couponId)
        return changeCoupon
    }

    suspend fun changePaymentMethods(
        callId: String,
        paymentMethodType: String,
        autoPayCardKey: String,
        couponId: String?,
        useTpoint: Boolean
    ): PaymentMethod {
        val changePaymentMethods = remote.changePaymentMethods(
            callId, paymentMethodType, autoPayCardKey, couponId, useTpoint
        )
        return changePaymentMethods.toPaymentMethod()
    }

    suspend fun complainDriverCancel(callId: String) {
        remote.complainDriverCancel(callId)
    }

    suspend fun deleteCalls(callId: String, drivingId: String) {
        remote.deleteCalls(callId, drivingId)
    }

    // Uses the locally held call unless a refresh is forced; any failure yields null.
    suspend fun getCall(callId: String, forceRefresh: Boolean = false): WheelCall? {
        // The local value is read first and then discarded when forceRefresh is true, so a forced
        // call always hits remote.getCall. A value fetched from the server is not stored back in
        // local or the cache.
        val wheelCallDto = try {
            var dto = local.get(callId)
            if (forceRefresh) dto = null
            dto ?: remote.getCall(callId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        return wheelCallDto?.toWheelCall()
    }

    suspend fun getCallCancelReasons(callId: String?, type: String?): List<Category> {
        // A null list from the server becomes an empty list rather than an error.
        return remote.getCallCancelReasons(callId, type).orEmpty()
            .map { it.toCategory() }
    }

    suspend fun getCallEstimatedRoute(callId: String): WheelServiceItem {
        return remote.getCallEstimatedRoute(callId).toWheelServiceItem()
    }

    /**
     * Bypasses local and throws on failure, unlike getCall, which prefers the local value and
     * returns null.
     */
    suspend fun getCallFromServer(callId: String): WheelCall {
        val call = remote.getCall(callId)
        return call.toWheelCall()
    }

    suspend fun getCallInfo(callId: String): CallInfo? {
        // Uses getCall without forcing a refresh, so a locally held call wins and any failure
        // gives null.
        val wheelCall = getCall(callId)
        return wheelCall?.toCallInfo()
    }

    suspend fun getCallListFromServer(size: Int, lastCallId: String?): List<WheelCall> {
        val callList = remote.getCallList(size, lastCallId)
        // Null lists become empty and null entries are dropped, so a page of [a, null, b] yields
        // two calls.
        return callList.orEmpty().filterNotNull().map { it.toWheelCall() }
    }

    fun getCallUpdated(): Flow<Unit> {
        // The service's Flow is returned as is; nothing is collected or transformed here.
        return remote.getCallUpdated()
    }

    suspend fun getDispatchBannerInfo(callId: String): DispatchBannerDto {
        val dispatchBannerInfo = remote.getDispatchBannerInfo(callId)
        return dispatchBannerInfo
    }

    suspend fun getDispatchCycleTitles(callId: String): DispatchCycleTitleDto {
        val dispatchCycleTitles = remote.getDispatchCycleTitles(callId)
        return dispatchCycleTitles
    }

    suspend fun getDispatchProgress(callId: String): DispatchProgressDto {
        return remote.getDispatchProgress(callId)
    }

    suspend fun getEmergencyInfo(
        callId: String,
        type: String,
        location: String
    ): Emergency {
        val emergencyInfo = remote.getEmergencyInfo(callId, type, location)
        return emergencyInfo.toEmergency()
    }

    suspend fun getEstimatedRoute(
        origin: String,
        destination: String?,
        wayPointList: List<LocationRequest>,
        bizGroupId: String?,
        scheduledAt: String?,
        destinationGeneratedFrom: String?
    ): WheelServiceItem {
        val estimatedRoute = remote.getEstimatedRoute(
            origin, destination, wayPointList, bizGroupId, scheduledAt, destinationGeneratedFrom
        )
        return estimatedRoute.toWheelServiceItem()
    }

    suspend fun getLastCallFromRoot(callId: String): WheelCall {
        val lastCallFromRoot = remote.getLastCallFromRoot(callId)
        return lastCallFromRoot.toWheelCall()
    }

    suspend fun getMeterFare(callId: String): Meter {
        val meterFare = remote.getMeterFare(callId)
        return meterFare.toMeter()
    }

    suspend fun getMultiCallInfo(): MultiCallInfo {
        val multiCallInfo = remote.getMultiCallInfo()
        return multiCallInfo.toMultiCallInfo()
    }

    fun getPendingRedispatchedCallId(): String? {
        // Read from local only; no server request is made.
        return local.getPendingDispatchedAutoRetryCallId()
    }

    suspend fun getPoliceTypeList(callId: String): PoliceResponse {
        // Goes through the app.api2 CallRepository singleton instead of remote.
        val policeTypeList = app.api2.CallRepository.getInstance().getPoliceTypeList(callId)
        return policeTypeList.toPoliceResponse()
    }

    suspend fun getPremiumDriverWaitingDuration(callId: String): PremiumDriverWaitingTime {
        val premiumDriverWaitingDuration = remote.getPremiumDriverWaitingDuration(callId)
        return premiumDriverWaitingDuration.toPremiumDriverWaitingTime()
    }

    suspend fun getPremiumDriverWaitingTime(callId: String): PremiumDriverWaitingTimeDto {
        val premiumDriverWaitingTime = remote.getPremiumDriverWaitingTime(callId)
        return premiumDriverWaitingTime
    }

    suspend fun getStopOverFareMessage(callId: String): Result<String> = runNetworkCall {
        // A missing dialogText becomes "" inside Result.Success; only an IOException gives
        // Result.Failure.Network.
        remote.getStopOverFare(callId).toWayPointFare().dialogText.orEmpty()
    }

    suspend fun getWayPointFare(callId: String): WayPointFare {
        val wayPointFare = remote.getWayPointFare(callId)
        return wayPointFare.toWayPointFare()
    }

    suspend fun makeCall(callRequest: CallRequest): WheelCall {
        // origin and destination are passed as the first two body arguments under the local names
        // cid and uuid. The body also gets estimatedInfo, which is null when standardEstimation is
        // null.
        val cid = callRequest.origin
        val uuid = callRequest.destination
        val fareInfo = callRequest.standardEstimation
        val callBody = CallRequestBuilder.getCallBody(
            cid, uuid, fareInfo?.estimatedInfo
        )
        // Every remaining request field goes into the plain data positionally, so this order must
        // match getCallPlainData's parameters.
        val callPlainData = CallRequestBuilder.getCallPlainData(
            callRequest.carId,
            callRequest.fixedFare,
            callRequest.paymentMethodType,
            callRequest.autoPayCardKey,
            callRequest.couponId,
            callRequest.pin,
            callRequest.wayPoints,
            callRequest.phoneNumber,
            callRequest.bizInfo,
            callRequest.fareType,
            callRequest.standardEstimation,
            callRequest.eventCodes,
            callRequest.selectedEstimation,
            callRequest.useTPoint,
            callRequest.scheduledAt,
            callRequest.currentLocation
        )
        // The created call is mapped and returned but not cached.
        val makeCall = remote.makeCall(callBody, callPlainData)
        return makeCall.toWheelCall()
    }

    fun removePendingRedispatchedCallId(callId: String) {
        local.removePendingDispatchedAutoRetryCallId(callId)
    }

    /**
     * Unlike cancelAndRetryCall, this neither clears nor fills the cache, and every argument must
     * be given explicitly.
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
        couponId: String?
    ): WheelCall = remote.retryCall(
        callId, fixedFare, bizGroupId, bizPassword, bizUseCode, quoteUuid,
        kind, serviceItemId, verticalItemId, standardAiFare, scheduledAt, couponId
    ).toWheelCall()

    suspend fun stopDrivingWithoutUser(callId: String) {
        remote.stopDrivingWithoutUser(callId)
    }

    suspend fun updateBizUseCode(callId: String, bizGroupId: String, useCode: String) {
        remote.updateBizUseCode(callId, bizGroupId, useCode)
    }

    suspend fun updateReservation(callId: String, fixedFare: Int): WheelCall {
        // The updated call is returned but not written to the cache or local.
        val updateReservation = remote.updateReservation(callId, fixedFare)
        return updateReservation.toWheelCall()
    }
}
