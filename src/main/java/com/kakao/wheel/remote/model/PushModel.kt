package com.kakao.wheel.remote.model

import com.google.gson.annotations.SerializedName
import com.kakao.wheel.connection.model.send.SendType

sealed class PushModel {
    /**
     * Declared nullable so that BasePushModel can carry a push with no call attached. Every other
     * subtype narrows the override to a non-null String, which Kotlin allows for a val, so code
     * holding a concrete subtype gets a non-null callId. Code holding only a PushModel still has
     * to handle null. The `type` field sits beside callId in every subtype, and `send_type`
     * appears only in BasePushModel and TrackingPush.
     */
    abstract val callId: String?

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     *  send_type : [SendType] 포어/백그라운드 push
     * */
    data class BasePushModel(
        @SerializedName("callId")
        override val callId: String?,
        @SerializedName("send_type")
        val send_type: SendType?, @SerializedName("type") val type: PushType
    ) : PushModel()

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     *  userId : 유저 고유 ID
     *  kind : call 종류
     * */
    data class CallPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int?,
        @SerializedName("by")
        val by: String?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     *  userId : 유저 고유 ID
     */
    data class DispatchPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     *  userId : 유저 고유 ID
     * */
    data class ReserveNotification(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int?,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     *  userId : 유저 고유 ID
     * */
    data class ReservePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * userId : 유저 고유 ID
     */
    data class ArrivalPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * userId : 유저 고유 ID
     * kind : 서비스 유형
     */
    data class DrivePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * userId : 유저 고유 ID
     * kind : 서비스 유형
     */
    data class DriveCompletePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * userId : 유저 고유 ID
     * kind : 서비스 유형
     */
    data class DispatchFailPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : 현재 call의 ID
     * userId : 사용자 ID
     */
    data class DispatchStopPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("by")
        val by: String?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : 현재 call의 ID
     * userId : 사용자 ID
     * kind : 서비스 유형
     */
    data class DispatchReportedPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     * send_type : [SendType] 포어/백그라운드 push
     *  lat : 위도
     *  lng : 경도
     */
    data class TrackingPush(
        val lat: Double,
        val lng: Double,
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("send_type")
        val send_type: SendType?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     *  content : 메세지
     */
    data class MessagePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("content")
        val content: String?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     *  type : [PushType] push 타입
     *  callId : call Id 값
     *  content : 메세지
     */
    data class AddWayPointAfterDispatch(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("content")
        val content: String?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * fare : 미터기 값
     */
    data class MeterFarePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("fare")
        val fare: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * waitTime : 대기 시간
     * kind : 호출 서비스
     */
    data class WaitNotiPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("waitTime")
        val waitTime: Long,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId: 재시도를 받는 콜 아이디
     * userId : 유저 ID
     * originCallId : 근거가 되는 자동 재시도 콜
     * rootCallId : 최초 재시도 콜
     */
    data class AutoRetryPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("originCallId")
        val originCallId: String,
        @SerializedName("rootCallId")
        val rootCallId: String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()


    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * userId : 사용자 ID
     */
    data class ReserveAutoRetry(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     * userId : 사용자 ID
     */
    data class RatingPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     */
    data class DriverWait(
        @SerializedName("callId")
        override val callId: String, @SerializedName("type") val type: PushType
    ) : PushModel()

    /**
     * type : [PushType] push 타입
     * callId : call Id 값
     */
    data class PremiumDriverWaitLong(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("type") val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()
}
