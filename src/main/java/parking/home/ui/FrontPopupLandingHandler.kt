/*
 * Handles a tap on a front popup card in three steps: it logs the click, marks the item clicked on
 * the popup state, and then opens the event's URL. Depending on the link type, the URL goes to
 * AppRuntime's ad delegate or to an external view intent.
 */
package parking.home.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.parking.analytics.ParkingAnalyticsLogger
import app.runtime.AppRuntime
import com.brisavik.navi.component.ui.view.popup.PopupCardAdapter.LandingEvent
import com.brisavik.navi.component.ui.view.popup.FrontPopupUIData.ContentLinkType
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2.FrontPopupState

/**
 * 전면 팝업 랜딩 핸들러
 */
internal class FrontPopupLandingHandler(
    private val state: HomeState2,
    private val activity: AppCompatActivity,
) : (LandingEvent) -> Unit {
    /**
     * Logging needs both a promotion id and an event type; if either is null the click is not
     * logged, but the rest of the handler still runs.
     */
    override fun invoke(landingEvent: LandingEvent) {
        // 랜딩 클릭 이벤트 로깅
        (state as FrontPopupState).contents.id?.let { promotionId ->
            landingEvent.type?.let { type ->
                ParkingAnalyticsLogger.sendClickFrontPopup(promotionId, type, landingEvent.index)
            }
        }

        // clickItem runs whether or not the event carries a URL.
        state.clickItem()

        // With a null URL nothing is opened, and link types other than IN_APP and WEB_BROWSER are
        // ignored.
        landingEvent.url?.let { url ->
            when (landingEvent.landingType) {
                ContentLinkType.IN_APP -> {
                    AppRuntime.delegate.ad.process(activity, Uri.parse(url))
                }

                ContentLinkType.WEB_BROWSER -> {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        ).apply {
                            // FLAG_ACTIVITY_NEW_TASK starts the view intent in a new task.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                }

                else -> {}
            }
        }
    }
}
