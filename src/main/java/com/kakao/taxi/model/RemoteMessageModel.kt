/*
 * Declares the typed payloads that Gson builds from push-message JSON, one data class per kind of
 * message, each carrying a PushType2 value. Because every variant extends the sealed
 * RemoteMessageModel, a when over it can cover all variants without an else branch. Wire keys
 * differ between variants: some use call_id and others callId, and some read the type from
 * send_type. Each @SerializedName must therefore match the exact key that message kind sends.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName
import push.PushType2

sealed class RemoteMessageModel {
    /**
     * Holds only the type, so it can be read from any payload. The alternate list lets Gson fill
     * it from either "type" or "send_type"; if both appear, Gson keeps the last one it reads.
     */
    data class BaseModel(
        @SerializedName(value = "type", alternate = ["send_type"]) val type: PushType2
    ) : RemoteMessageModel()

    /**
     * Reads the snake_case key call_id, whereas AlternativeModel, RatingModel and the call models
     * below read callId.
     */
    data class CancelConfirm(
        @SerializedName("call_id") val callId: String,
        @SerializedName("type") val type: PushType2,
        @SerializedName("message") val message: String
    ) : RemoteMessageModel()

    data class ReservationModel(
        @SerializedName("call_id") val callId: String,
        @SerializedName("message") val message: String,
        @SerializedName("type") val type: PushType2
    ) : RemoteMessageModel()

    data class SafeReturnFailModel(
        @SerializedName("call_id") val callId: String,
        @SerializedName("type") val type: PushType2,
        @SerializedName("message") val message: String
    ) : RemoteMessageModel()

    /**
     * dispatchItem and rideItem stay as raw strings here. rideItem is filled from the
     * "oldRideItem" key, so renaming the property leaves the wire key unchanged.
     */
    data class AlternativeModel(
        @SerializedName("type") val type: PushType2,
        @SerializedName("callId") val callId: String,
        @SerializedName("dispatchItem") val dispatchItem: String,
        @SerializedName("oldRideItem") val rideItem: String,
        @SerializedName("showEstimatedFare") val showEstimatedFare: Boolean
    ) : RemoteMessageModel()

    data class RatingModel(
        @SerializedName("callId") val callId: String,
        @SerializedName("type") val type: PushType2,
        @SerializedName("message") val message: String
    ) : RemoteMessageModel()

    /**
     * Gson maps the writer_type string onto a ChatMessage.Writer constant by that enum's names.
     */
    data class MessageModel(
        @SerializedName("type") val type: PushType2,
        @SerializedName("writer_type") val writerType: ChatMessage.Writer,
        @SerializedName("callId") val callId: String,
        @SerializedName("content") val content: String
    ) : RemoteMessageModel()

    /**
     * Unlike BaseModel, this reads the type only from "send_type". remainTime is nullable so that
     * a missing value can be represented as null.
     */
    data class LocationModel(
        @SerializedName("send_type") val type: PushType2,
        @SerializedName("call_id") val callId: String,
        @SerializedName("lng") val lng: Double,
        @SerializedName("lat") val lat: Double,
        @SerializedName("speed") val speed: Float,
        @SerializedName("bearing") val bearing: Float,
        @SerializedName("remain_time") val remainTime: Int?
    ) : RemoteMessageModel()

    data class ApproachModel(
        @SerializedName("send_type") val type: PushType2,
        @SerializedName("call_id") val callId: String,
        @SerializedName("message") val message: String
    ) : RemoteMessageModel()

    /**
     * message is nullable here, as in ArrivalModel, while ApproachModel declares it non-null.
     */
    data class DestinationApproachModel(
        @SerializedName("send_type") val type: PushType2,
        @SerializedName("call_id") val callId: String,
        @SerializedName("message") val message: String?
    ) : RemoteMessageModel()

    data class CallProgressModel(
        @SerializedName("type") val type: PushType2,
        @SerializedName("callId") val callId: String,
        @SerializedName("pushCount") val pushCount: Int,
        @SerializedName("timeRadius") val timeRadius: Int
    ) : RemoteMessageModel()

    /**
     * The two boolean flags are read from separate keys beside fare and multiplier.
     */
    data class FareModel(
        @SerializedName("type") val type: PushType2,
        @SerializedName("call_id") val callId: String,
        @SerializedName("fare") val fare: Int,
        @SerializedName("multiplier") val multiplier: Double,
        @SerializedName("extra_status_boundary") val extraStatusBoundary: Boolean,
        @SerializedName("extra_status_night") val extraStatusNight: Boolean
    ) : RemoteMessageModel()

    data class CallModel(
        @SerializedName("type") val type: PushType2,
        @SerializedName("callId") val callId: String,
        @SerializedName("message") val message: String
    ) : RemoteMessageModel()

    data class CallMenualModel(
        @SerializedName("type") val type: PushType2,
        @SerializedName("callId") val callId: String,
        @SerializedName("message") val message: String
    ) : RemoteMessageModel()

    data class ArrivalModel(
        @SerializedName("type") val type: PushType2,
        @SerializedName("callId") val callId: String,
        @SerializedName("message") val message: String?
    ) : RemoteMessageModel()
}
