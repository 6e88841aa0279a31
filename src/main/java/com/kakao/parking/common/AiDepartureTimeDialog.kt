package com.kakao.parking.common

import android.content.Context
import com.kakao.parking.api.model.LotDepartureTime

/** The AI departure time of a parking lot, as the price screen shows it (see [AIDepartureTimeDialog]). */
class AiDepartureTimeDialog(context: Context, lotDepartureTime: LotDepartureTime) {

    private val dialog = AIDepartureTimeDialog(context, lotDepartureTime)

    fun show() {
        dialog.show()
    }
}
