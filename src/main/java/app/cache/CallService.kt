package app.cache

import app.api2.CallRepository
import com.kakao.wheel.data.dto.api.CancelCallDto
import com.kakao.wheel.data.dto.api.CardDto
import com.kakao.wheel.data.dto.api.CategoryDto
import com.kakao.wheel.data.dto.api.ChangeCouponDto
import com.kakao.wheel.data.dto.api.DispatchBannerDto
import com.kakao.wheel.data.dto.api.DispatchCycleTitleDto
import com.kakao.wheel.data.dto.api.DispatchProgressDto
import com.kakao.wheel.data.dto.api.EmergencyDto
import com.kakao.wheel.data.dto.api.MeterDto
import com.kakao.wheel.data.dto.api.MultiCallInfoDto
import com.kakao.wheel.data.dto.api.PaymentMethodDto
import com.kakao.wheel.data.dto.api.PoliceResponseDto
import com.kakao.wheel.data.dto.api.PremiumDriverWaitingTimeDto
import com.kakao.wheel.data.dto.api.WayPointFareDto
import com.kakao.wheel.data.dto.api.WheelCallDto
import com.kakao.wheel.data.dto.api.WheelServiceItemDto
import com.kakao.wheel.data.remote.api.util.CallRequestBuilder
import com.kakao.wheel.domain.model.api.LocationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

/**
 * 호출 관련 API 요청을 위임하고 호출 갱신 이벤트를 제공하는 서비스.
 */
class CallService {
    /**
     * No replay and no extra buffer. emit suspends until every current collector takes the event,
     * and with no collectors the event is dropped. Late subscribers see only later updates.
     */
    private val callUpdated = MutableSharedFlow<Unit>(0)

    /** 호출 변화 Flow */
    fun getCallUpdated(): Flow<Unit> = callUpdated

    /** 배차 후 경유지 추가 약관 수락 후 호출 갱신 이벤트 발행 */
    suspend fun acceptStopOverTerm(callId: String) {
        // The event is sent only after this call returns; if it throws, nothing is emitted.
        CallRepository.getInstance().addWayPointAfterDispatched(callId)
        // This is the only method in this class that emits to callUpdated; the other call changes
        // here do not.
        callUpdated.emit(Unit)
    }

    /** 호출 취소 후 재호출 */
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
    ): WheelCallDto = CallRepository.getInstance().callCancelAndRetry(
        callId, fixedFare, bizGroupId, bizPassword, bizUseCode, quoteUuid, kind, serviceItemId, verticalItemId, standardAiFare, scheduledAt, couponId
    )

    /** 호출 취소 */
    suspend fun cancelCall(callId: String, reasonType: String?, reason: String?): CancelCallDto {
        return CallRepository.getInstance().callCancel(callId, reasonType, reason)
    }

    /** 결제 카드 변경 */
    suspend fun changeCard(callId: String, cardKey: String): CardDto {
        return CallRepository.getInstance().changeCard(callId, cardKey)
    }

    /** 쿠폰 변경 */
    suspend fun changeCoupon(callId: String, couponId: String?): ChangeCouponDto {
        return CallRepository.getInstance().changeCoupon(callId, couponId)
    }

    /** 결제수단 변경 */
    suspend fun changePaymentMethods(
        callId: String,
        paymentMethodType: String,
        autoPayCardKey: String,
        couponId: String?,
        useTpoint: Boolean
    ): PaymentMethodDto {
        // Arguments are passed by position, so the String parameters would still compile if
        // swapped.
        return CallRepository.getInstance().changePaymentMethods(
            callId, paymentMethodType, autoPayCardKey, couponId, useTpoint
        )
    }

    /** T포인트 사용 여부 변경 */
    suspend fun changeUstTPoint(callId: String, useTPoint: Boolean) {
        // This does not emit to callUpdated.
        CallRepository.getInstance().changeTPoint(callId, useTPoint)
    }

    /** 기사 취소 항의 접수 */
    suspend fun complainDriverCancel(callId: String) {
        CallRepository.getInstance().complainDriverCancel(callId)
    }

    /** 콜 삭제 */
    suspend fun deleteCalls(callId: String, drivingId: String) {
        CallRepository.getInstance().deleteCalls(callId, drivingId)
    }

    /** 콜 조회 */
    suspend fun getCall(callId: String): WheelCallDto {
        // Always fetches; WheelCallCache is neither read nor updated here.
        return CallRepository.getInstance().getCall(callId)
    }

    /** 콜 취소 사유 목록 조회 (optional: callId, type) */
    suspend fun getCallCancelReasons(callId: String?, type: String?): List<CategoryDto>? {
        // Either filter may be null and is forwarded as is.
        return CallRepository.getInstance().cancelReasons(callId, type)
    }

    /** 예상 코스 조회 */
    suspend fun getCallEstimatedRoute(callId: String): WheelServiceItemDto {
        return CallRepository.getInstance().callRoute(callId)
    }

    /** 콜 리스트 가져오기
     *  @param size 한 번에 불러올 콜의 개수
     *  @param lastCallId 이전 목록의 마지막 콜 id */
    suspend fun getCallList(size: Int, lastCallId: String?): List<WheelCallDto?>? {
        // Elements of the returned list may be null, so callers must skip them before use.
        return CallRepository.getInstance().getCalls(size, lastCallId)
    }

    /** 배차 중 배너 데이터 조회 */
    suspend fun getDispatchBannerInfo(callId: String): DispatchBannerDto {
        return CallRepository.getInstance().getDispatchBannerInfo(callId)
    }

    /** 배차 주기 이름 조회 */
    suspend fun getDispatchCycleTitles(callId: String): DispatchCycleTitleDto {
        return CallRepository.getInstance().getDispatchCycleTitles(callId)
    }

    /** 배차 진행상황 조회 */
    suspend fun getDispatchProgress(callId: String): DispatchProgressDto {
        return CallRepository.getInstance().getDispatchProgress(callId)
    }

    /** 긴급 호출 정보 조회 */
    suspend fun getEmergencyInfo(callId: String, type: String, location: String): EmergencyDto {
        return CallRepository.getInstance().getEmergencyInfo(callId, type, location)
    }

    /** 예상 경로 조회 */
    suspend fun getEstimatedRoute(
        origin: String,
        destination: String?,
        wayPointList: List<LocationRequest>,
        bizGroupId: String?,
        scheduledAt: String?,
        destinationGeneratedFrom: String?
    ): WheelServiceItemDto {
        // Way points are turned into a request body here; the other values are sent as given.
        return CallRepository.getInstance().route(
            origin,
            destination,
            CallRequestBuilder.getRouteWayPointBody(wayPointList),
            bizGroupId,
            scheduledAt,
            destinationGeneratedFrom
        )
    }

    /** 루트 콜의 최신 자식 조회 */
    suspend fun getLastCallFromRoot(callId: String): WheelCallDto {
        return CallRepository.getInstance().getCallLastFromRoot(callId)
    }

    /** 미터기 요금 조회 */
    suspend fun getMeterFare(callId: String): MeterDto {
        return CallRepository.getInstance().meter(callId)
    }

    /** 멀티 호출 정보 조회 */
    suspend fun getMultiCallInfo(): MultiCallInfoDto {
        return CallRepository.getInstance().getMultiCallInfo()
    }

    /** 경찰 신고 유형 목록 조회 */
    suspend fun getPoliceTypeList(callId: String): PoliceResponseDto {
        return CallRepository.getInstance().getPoliceTypeList(callId)
    }

    /** 프리미엄 기사 대기 시간 조회 */
    suspend fun getPremiumDriverWaitingDuration(callId: String): PremiumDriverWaitingTimeDto {
        // Same repository call as getPremiumDriverWaitingTime, so both return the same data.
        return CallRepository.getInstance().getPremiumDriverWaitingDuration(callId)
    }

    /** 프리미엄 기사 대기 시간 조회 */
    suspend fun getPremiumDriverWaitingTime(callId: String): PremiumDriverWaitingTimeDto {
        // Same repository call as getPremiumDriverWaitingDuration.
        return CallRepository.getInstance().getPremiumDriverWaitingDuration(callId)
    }

    /** 추가 경유지 요금 조회 */
    suspend fun getStopOverFare(callId: String): WayPointFareDto {
        // Same request as getWayPointFare.
        return CallRepository.getInstance().getWayPointFare(callId)
    }

    /** 경유지 요금 조회 */
    suspend fun getWayPointFare(callId: String): WayPointFareDto {
        // Same request as getStopOverFare.
        return CallRepository.getInstance().getWayPointFare(callId)
    }

    /**
     * 콜 호출하기
     * @param jsonData JSON이 필요한 항목
     * @param plainData 평문으로 보낼 항목
     * @return WheelCallDto
     */
    suspend fun makeCall(jsonData: Map<String, JSONObject>, plainData: Map<String, Any>): WheelCallDto {
        // JSON values and plain values reach the repository as separate maps.
        return CallRepository.getInstance().calls(jsonData, plainData)
    }

    /** 재호출 */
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
    ): WheelCallDto {
        // Arguments are passed by position, and several share the type Int? or String?, so a
        // reordered repository signature still compiles. Unlike cancelAndRetryCall, no parameter
        // here has a default.
        return CallRepository.getInstance().callRetry(
            callId, fixedFare, bizGroupId, bizPassword, bizUseCode, quoteUuid,
            kind, serviceItemId, verticalItemId, standardAiFare, scheduledAt, couponId
        )
    }

    /** 사용자 없이 운행 종료 요청 */
    suspend fun stopDrivingWithoutUser(callId: String) {
        CallRepository.getInstance().stopDrivingWithoutUser(callId)
    }

    /** 비즈니스 사용 코드 수정 */
    suspend fun updateBizUseCode(callId: String, bizGroupId: String, useCode: String) {
        CallRepository.getInstance().updateBizUseCode(callId, bizGroupId, useCode)
    }

    /** 예약콜의 요금을 변경한다. */
    suspend fun updateReservation(callId: String, fixedFare: Int): WheelCallDto {
        // Only callId and fixedFare are sent.
        return CallRepository.getInstance().updateReservation(
            callId, fixedFare
        )
    }
}
