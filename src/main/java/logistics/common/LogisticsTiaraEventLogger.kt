/*
 * Base class whose subclasses send analytics through one AnalyticsAdapter that Koin injects. The
 * event helpers pass their input straight to the adapter. The page-view composable skips logging
 * in inspection mode, so previews record nothing.
 */
package logistics.common

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import analytics2.logTiara
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import app.koin.KoinHost
import tiara.data.TiaraPage
import org.koin.core.component.inject

/**
 * Logistics 피처 전용 트래킹 헬퍼.
 *
 *  - 이벤트: [logAppsflyerEvent] / [logTiaraEvent] / [logTiaraEventName] 로 로깅
 *  - 페이지뷰: Composable 에서 [LogTiaraPageView] 호출 (인스펙션 모드에서는 로깅하지 않음)
 */
abstract class LogisticsTiaraEventLogger : KoinHost {

    /**
     * Koin's inject resolves this lazily on first use, so the adapter must be registered before
     * any logging call.
     */
    private val tracker: AnalyticsAdapter by inject()

    @Composable
    protected fun LogTiaraPageView(tiara: TiaraPage) {
        if (!LocalInspectionMode.current) LogTiara(tracker, tiara)
    }

    protected fun logAppsflyerEvent(event: AnalyticsEvent.AppsFlyerEvent) =
        tracker.logAppsflyer(event)

    protected fun logTiaraEvent(event: AnalyticsEvent.TiaraEvent) =
        tracker.logTiara(event)

    /**
     * Logs a bare event name when no structured AnalyticsEvent is needed.
     */
    protected fun logTiaraEventName(eventName: String) =
        tracker.logTiara(eventName)
}
