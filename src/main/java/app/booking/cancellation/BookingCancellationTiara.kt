/*
 * Logs analytics for the booking cancellation screen through the inherited analyticsAdapter: a
 * composable page view, plus click events for the back and cancel buttons.
 */
package app.booking.cancellation

import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.core.DependencyProvider
import tiara.data.TiaraPage
import com.kakao.t.platformcore.pin.composable.LogTiara

internal object BookingCancellationTiara : DependencyProvider() {

    @Composable
    fun LogPageTiara() {
        LogTiara(analyticsAdapter, TiaraPage("해외예약_예약취소"))
    }

    fun onBackButtonClick() {
        analyticsAdapter.logTiara("해외예약_예약취소_돌아가기")
    }

    fun onCancelButtonClick(reasonSrl: Long?) {
        // A null reasonSrl is sent as the string "null".
        analyticsAdapter.logTiara(
            AnalyticsEvent.TiaraEvent(
                name = "해외예약_예약취소_예약취소하기",
                parameters = mapOf("reason" to reasonSrl.toString())
            )
        )
    }
}
