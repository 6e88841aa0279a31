/*
 * Holds one record decoded from JSON by Gson, with each property filled from the snake_case key
 * named in its @SerializedName. It also turns its dates into display text. All four period methods
 * pick a layout from paymentType: SINGLE shows a start-to-expiry range, and EXTENSION shows only
 * the expiry inside a formatted string resource, which is why they need a Context. The two WDay
 * variants then add a suffix when kind is WDAY. Because the class is Serializable, Java
 * serialization of it also needs PickPaymentInfo to be serializable.
 */
package com.kakao.parking.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import app.res.StringResourceIds
import app.ui.util.format
import java.io.Serializable
import java.util.Date

/**
 * Gson fills these fields by reflection, so if a JSON key is missing, a property declared non-null
 * can still be null at runtime.
 */
data class GarriVex(
    @SerializedName("token")
    val token: String,
    @SerializedName("state")
    val state: GarriVexState,
    @SerializedName("parking_lot_id")
    val parkingLotId: String,
    @SerializedName("parking_lot_token")
    val parkingLotToken: String,
    @SerializedName("parking_lot_name")
    val parkingLotName: String,
    @SerializedName("user_id")
    val userID: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("user_phone")
    val userPhone: String,
    @SerializedName("plate_number")
    val carNumber: String,
    @SerializedName("payment_type")
    val paymentType: GarriVexPaymentType,
    @SerializedName("payment_price")
    val paymentPrice: Int,
    @SerializedName("payment_created_at")
    val paymentCreatedAt: Date,
    @SerializedName("payment_expired_at")
    val paymentExpiredAt: Date,
    @SerializedName("started_at")
    val startAt: Date,
    @SerializedName("expired_at")
    val expiredAt: Date,
    @SerializedName("kind")
    val kind: GarriVexKind,
    @SerializedName("kind_detail")
    val kindDetail: String,
    @SerializedName("pick_token")
    val pickToken: String,
    @SerializedName("parking_lot_phone")
    val parkingLotPhone: String,
    @SerializedName("pick_payment_info")
    val pickPaymentInfo: PickPaymentInfo?,
    @SerializedName("season_ticket_msg")
    val garriVexMsg: String?
) : Serializable {
    /**
     * This is the long form, with four-digit years. The when is an expression, so adding a
     * GarriVexPaymentType constant stops compilation until a branch is added here and in the other
     * three period methods.
     */
    fun getPeriod(context: Context) = when (paymentType) {
        GarriVexPaymentType.SINGLE -> {
            "${startAt.format("yyyy.MM.dd")} ~ ${expiredAt.format("yyyy.MM.dd"
            )}"
        }
        // This branch uses the using_date resource, while the short and weekday variants use
        // until_date.
        GarriVexPaymentType.EXTENSION -> {
            "~ ${format(
                StringResourceIds.parking_season_ticket_using_date,
                context,
                "date" to expiredAt.format("yyyy.MM.dd")
            )}"
        }
    }

    /**
     * Shows month and day only, in parentheses with a leading space, so the result can be appended
     * straight after other text.
     */
    fun getPeriodShort(context: Context) = when (paymentType) {
        GarriVexPaymentType.SINGLE -> {
            " (${startAt.format("MM.dd"
            )} ~ ${expiredAt.format("MM.dd"
            )})"
        }
        GarriVexPaymentType.EXTENSION -> {
            " (~${format(
                StringResourceIds.parking_season_ticket_until_date,
                context,
                "date" to expiredAt.format("MM.dd")
            )})"
        }
    }

    fun getPeriodWithWDay(context: Context) = when (paymentType) {
        GarriVexPaymentType.SINGLE -> {
            "${startAt.format("yy.MM.dd")} ~ ${expiredAt.format("yy.MM.dd"
            )}"
        }
        GarriVexPaymentType.EXTENSION -> {
            "~ ${format(
                StringResourceIds.parking_season_ticket_until_date,
                context,
                "date" to expiredAt.format("yy.MM.dd")
            )}"
        }
    }.let {
        // Only WDAY adds the raw kindDetail in parentheses; NORMAL and SHORT_TERM return the
        // period unchanged.
        when (kind) {
            GarriVexKind.WDAY -> {
                "$it ($kindDetail)"
            }
            else -> it
        }
    }

    /**
     * Compact form, without the parentheses or the leading space of getPeriodShort.
     */
    fun getPeriodWithWdayShort(context: Context) = when (paymentType) {
        GarriVexPaymentType.SINGLE -> {
            "${startAt.format("MM.dd")} ~ ${expiredAt.format("MM.dd"
            )}"
        }
        // Unlike the SINGLE branch, this has no "~" prefix. toString() makes both branches Strings.
        GarriVexPaymentType.EXTENSION -> {
            format(
                StringResourceIds.parking_season_ticket_until_date,
                context,
                "date" to expiredAt.format("MM.dd")
            ).toString()
        }
    }.let {
        // Here WDAY appends a fixed Korean label after a pipe instead of kindDetail.
        when (kind) {
            GarriVexKind.WDAY -> {
                "$it | 지정요일"
            }
            else -> it
        }
    }
}
