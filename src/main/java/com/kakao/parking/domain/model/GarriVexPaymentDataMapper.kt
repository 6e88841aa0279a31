package com.kakao.parking.domain.model

import strings.StringResources
import android.content.Context
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexKind
import mapper.ContextProvider
import formatter.StringFormatter
import contextmapper.ContextualMapper

class GarriVexPaymentDataMapper(
        val context: Context,
        override val contextProvider: ContextProvider
) : ContextualMapper<GarriVex, GarriVexPaymentData> {
    /**
     * Only WDAY tickets carry a weekday detail. Every other kind maps to null.
     */
    private fun getWeekDay(payload: GarriVex): String? =
            when (payload.kind) {
                GarriVexKind.WDAY -> payload.kindDetail
                else -> null
            }

    /**
     * paymentExpiredAt is formatted as year.month.day hour:minute and inserted into the "date"
     * placeholder of the due-date string.
     */
    private fun getDueDate(payload: GarriVex): String =
            getString(
                    StringResources.parking_season_ticket_due_date,
                    "date" to StringFormatter.format(payload.paymentExpiredAt, "yyyy.MM.dd HH:mm")
            )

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
                    paymentPrice = payload.paymentPrice,
                    paymentPriceString = toPriceFormat(payload.paymentPrice),
                    paymentDueDate = getDueDate(payload),
                    state = payload.state
            )
}
