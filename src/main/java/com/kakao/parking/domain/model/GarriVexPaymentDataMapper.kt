/*
 * Builds GarriVexPaymentData from a GarriVex, mostly by copying fields. It adds three derived
 * values: the week day, the formatted price and the due-date text. The period text is built from
 * the ticket using the context.
 */
package com.kakao.parking.domain.model

import app.res.StringResourceIds
import android.content.Context
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexKind
import app.result2.UiResources
import app.ui.util.format
import app.result2.ContextualMapper

class GarriVexPaymentDataMapper(
        val context: Context,
        override val contextProvider: UiResources
) : ContextualMapper<GarriVex, GarriVexPaymentData> {
    /**
     * Only weekday-kind tickets carry a week day, taken from kindDetail; every other kind yields
     * null.
     */
    private fun getWeekDay(payload: GarriVex): String? =
            when (payload.kind) {
                GarriVexKind.WDAY -> payload.kindDetail
                else -> null
            }

    /**
     * Puts the payment deadline, formatted with the pattern yyyy.MM.dd HH:mm, into the due-date
     * string under the key date.
     */
    private fun getDueDate(payload: GarriVex): String =
            getString(
                    StringResourceIds.parking_season_ticket_due_date,
                    "date" to payload.paymentExpiredAt.format("yyyy.MM.dd HH:mm")
            )

    /**
     * An empty message becomes null, so callers only need a null check. The price is widened to
     * Long, while its text form is built from the original value.
     */
    override fun mapOf(payload: GarriVex): GarriVexPaymentData =
            GarriVexPaymentData(
                    token = payload.token,
                    parkingLotId = payload.parkingLotId,
                    parkingLotName = payload.parkingLotName,
                    car = payload.carNumber,
                    period = payload.getPeriod(context),
                    weekDay = getWeekDay(payload),
                    userName = payload.userName,
                    userPhone = payload.userPhone,
                    message = payload.garriVexMsg?.takeIf { it.isNotEmpty() },
                    paymentPrice = payload.paymentPrice.toLong(),
                    paymentPriceString = toPriceFormat(payload.paymentPrice),
                    paymentDueDate = getDueDate(payload),
                    state = payload.state
            )
}
