package app.booking.cancellation

import analytics2.AnalyticsEvent
import analytics2.AnalyticsLogging
import androidx.compose.runtime.Composable
import app.core.DependencyProvider
import tiara.data.TiaraPage
import tiaracompose.LogTiara

/**
 * analyticsAdapter is inherited from DependencyProvider.
 */
internal object BookingCancellationTiara : DependencyProvider() {

    @Composable
    fun LogPageTiara() {
        LogTiara(analyticsAdapter, TiaraPage("해외예약_예약취소"))
    }

    fun onBackButtonClick() {
        AnalyticsLogging.logTiara(analyticsAdapter, "해외예약_예약취소_돌아가기")
    }

    fun onCancelButtonClick(reasonSrl: Long?) {
        AnalyticsLogging.logTiara(
            analyticsAdapter,
            AnalyticsEvent.TiaraEvent(
                action = "해외예약_예약취소_예약취소하기",
                values = mapOf("reason" to reasonSrl.toString())
            )
        )
    }
}
