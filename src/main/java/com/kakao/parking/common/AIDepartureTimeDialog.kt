package com.kakao.parking.common

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.kakao.parking.api.model.LotDepartureTime
import com.kakao.taxi.R

/**
 * The AI departure time of a parking lot: when to leave to find a space, from the lot's operating
 * hours, the drive time and its fullness prediction.
 */
class AIDepartureTimeDialog(context: Context, private val lotDepartureTime: LotDepartureTime) {

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.parking_ai_departure_time_title)
        .setMessage(message(context))
        .setPositiveButton(R.string.base_confirm, null)
        .create()

    private fun message(context: Context): String = listOfNotNull(
        lotDepartureTime.operationTime.takeIf { it.isNotBlank() },
        context.getString(R.string.parking_ai_departure_drive_time, lotDepartureTime.driveTime),
        lotDepartureTime.fullState.name,
    ).joinToString("\n")

    fun show() {
        dialog.show()
    }
}
