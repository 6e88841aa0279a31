/*
 * Holds one parking season ticket as Gson maps it from JSON, and is Serializable so it can be
 * passed as one object. Each period method reads only the immutable fields and builds a display
 * string at a different length. A SINGLE payment shows the start and end dates, while an EXTENSION
 * payment shows only the expiry through a localized string resource that fills in its "date"
 * argument. Some variants also append weekday information when kind is WDAY.
 */
package com.kakao.parking.api.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import app.res.StringResourceIds
import app.ui.util.format
import java.io.Serializable
import java.util.Date

data class GarriVex(
    @SerializedName("token") val token: String,
    @SerializedName("state") val state: GarriVexState,
    @SerializedName("parking_lot_id") val parkingLotId: String,
    @SerializedName("parking_lot_token") val parkingLotToken: String,
    @SerializedName("parking_lot_name") val parkingLotName: String,
    @SerializedName("user_id") val userID: String,
    @SerializedName("user_name") val userName: String,
    @SerializedName("user_phone") val userPhone: String,
    @SerializedName("plate_number") val carNumber: String, // 차량 번호
    @SerializedName("payment_type") val paymentType: GarriVexPaymentType,
    @SerializedName("payment_price") val paymentPrice: Int, // 정액제 금액
    @SerializedName("payment_created_at") val paymentCreatedAt: Date, // 결제일
    @SerializedName("payment_expired_at") val paymentExpiredAt: Date,
    @SerializedName("started_at") val startAt: Date, // 이용시작일
    @SerializedName("expired_at") val expiredAt: Date, // 이용만료일
    @SerializedName("kind") val kind: GarriVexKind, // 유형
    @SerializedName("kind_detail") val kindDetail: String,
    @SerializedName("pick_token") val pickToken: String,
    @SerializedName("parking_lot_phone") val parkingLotPhone: String,
    @SerializedName("pick_payment_info") val pickPaymentInfo: PickPaymentInfo?,
    @SerializedName("season_ticket_msg") val garriVexMsg: String?
) : Serializable {
    fun getPeriod(context: Context): String {
        // This `when` has no else, so a new GarriVexPaymentType value stops compilation until
        // every period method handles it. An EXTENSION ticket shows only its expiry, never
        // startAt.
        return when (paymentType) {
            // Uses the full dotted pattern yyyy.MM.dd on both sides of " ~ ", so it gives two
            // complete dates around a tilde.
            GarriVexPaymentType.SINGLE -> startAt.format("yyyy.MM.dd") + " ~ " + expiredAt.format("yyyy.MM.dd")
            GarriVexPaymentType.EXTENSION -> "~ " + format(
                StringResourceIds.parking_season_ticket_using_date, context,
                "date" to expiredAt.format("yyyy.MM.dd")
            )
        }
    }

    /**
     * Puts the result in parentheses with a leading space so it can be appended straight after
     * other text, and drops the year.
     */
    fun getPeriodShort(context: Context): String {
        return when (paymentType) {
            GarriVexPaymentType.SINGLE -> " (" + startAt.format("MM.dd") + " ~ " + expiredAt.format("MM.dd") + ")"
            // Uses the until_date resource, unlike getPeriod, which uses using_date for the same
            // case.
            GarriVexPaymentType.EXTENSION -> " (~" + format(StringResourceIds.parking_season_ticket_until_date, context, "date" to expiredAt.format("MM.dd")) + ")"
        }
    }

    /**
     * Uses two-digit years, and for WDAY tickets adds kindDetail in parentheses exactly as the
     * server sent it.
     */
    fun getPeriodWithWDay(context: Context): String {
        var result = when (paymentType) {
            GarriVexPaymentType.SINGLE -> startAt.format("yy.MM.dd") + " ~ " + expiredAt.format("yy.MM.dd")
            GarriVexPaymentType.EXTENSION -> "~ " + format(StringResourceIds.parking_season_ticket_until_date, context, "date" to expiredAt.format("yy.MM.dd"))
        }
        result += when (kind) {
            GarriVexKind.WDAY -> " (" + kindDetail + ")"
            else -> ""
        }

        return result
    }

    /**
     * The history variant uses slash-separated dates and a fixed label in place of kindDetail, so
     * the list shows no per-ticket weekday detail.
     */
    fun getPeriodWithWdayInHistory(context: Context): String {
        var result = when (paymentType) {
            GarriVexPaymentType.SINGLE -> startAt.format("yy/MM/dd") + " ~ " + expiredAt.format("yy/MM/dd")
            GarriVexPaymentType.EXTENSION -> "~ " + format(StringResourceIds.parking_season_ticket_until_date, context, "date" to expiredAt.format("yy/MM/dd"))
        }

        result += when (kind) {
            GarriVexKind.WDAY -> " | 지정요일"
            else -> ""
        }

        return result
    }

    fun getPeriodWithWdayShort(context: Context): String {
        var result = when (paymentType) {
            GarriVexPaymentType.SINGLE -> startAt.format("MM.dd") + " ~ " + expiredAt.format("MM.dd")
            // Has no "~ " prefix, and toString makes this branch a String, as the SINGLE branch
            // already is through concatenation.
            GarriVexPaymentType.EXTENSION -> format(StringResourceIds.parking_season_ticket_until_date, context, "date" to expiredAt.format("MM.dd")).toString()
        }

        // Adds the same fixed label as the history variant, so both short forms mark WDAY tickets
        // the same way.
        result += when (kind) {
            GarriVexKind.WDAY -> " | 지정요일"
            else -> ""
        }

        return result
    }
}
