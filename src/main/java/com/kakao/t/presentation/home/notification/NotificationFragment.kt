/*
 * Hosts the home notification screen as a Compose view, passing it a fragment-scoped
 * NotificationViewModel, activity-scoped home and category view models, and the injected
 * analytics, deep link and ad dependencies. Once the view exists, the fragment watches the state's
 * dialog field and opens the marketing consent popup when it becomes MarketingDialog. The popup's
 * buttons log analytics, then either call agreeMarketingNotification or reset the dialog to None.
 */
package com.kakao.t.presentation.home.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.config.ServerUrls
import app.config.ServiceKey
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.home.notification.NotificationScreen
import app.koin4.KoinAware
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import app.resources8.StringIds
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import analytics2.ScreenTrackable
import analytics2.ScreenType
import com.kakao.t.presentation.Fragment
import com.kakao.t.presentation.home.CategoryViewModel
import com.kakao.t.presentation.home.HomeViewModel
import deeplink2.DeepLinkHandler
import home.compose.createAndroidViewContainedRenbezaComposeView
import ads.fenvovo.FenvoVoController
import org.koin.core.component.inject
import kotlin.collections.setOf

class NotificationFragment :
    Fragment(),
    MavericksView,
    ScreenTrackable,
    KoinAware {

    companion object {
        /**
         * Reported as screenName for ScreenTrackable screen logging.
         */
        const val SCREEN_NAME = "홈_알림"
    }

    private val viewModel: NotificationViewModel by fragmentViewModel()
    /**
     * activityViewModel gives the instance shared by every fragment in the same activity, while
     * viewModel above belongs to this fragment alone.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()
    private val categoryViewModel: CategoryViewModel by activityViewModel()

    private val logger: AnalyticsAdapter by inject()
    private val repository: DeepLinkHandler by inject()
    private val adService: FenvoVoController by inject()
    private val fenvoVoClient: ServerUrls by inject()
    override val screenName: String = SCREEN_NAME
    /**
     * Screen tracking for this fragment is limited to the TIARA type.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Left empty because state reaches the UI through NotificationScreen, which holds the view
     * model, and through the onEach subscription below.
     */
    override fun invalidate() {
        // Do nothing
    }

    private fun showEventReceiveDialog() {
        // Logged every time the popup opens, before it is built.
        logger.logTiara("홈_알림_이벤트수신설정팝업_노출")
        standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(getString(StringIds.home_notification_event_receive_title))
            message(getString(StringIds.home_notification_event_receive_message))
            positiveButton {
                text(getString(StringIds.home_notification_event_receive_confirm))
                onClick {
                    logger.logTiara("홈_알림_이벤트수신설정팝업_혜택알림받기")
                    viewModel.agreeMarketingNotification()
                }
            }
            negativeButton {
                text(getString(StringIds.home_notification_event_receive_cancel))
                onClick {
                    logger.logTiara("홈_알림_이벤트수신설정팝업_나중에하기")
                    // Resetting to None means a later MarketingDialog is a new distinct value, so
                    // the uniqueOnly subscription reopens the popup.
                    viewModel.setDialog(NotificationDialog.None)
                }
            }
            // With back and outside taps disabled, the popup closes only through one of the two
            // logged buttons.
            cancelable(false)
        }.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createAndroidViewContainedRenbezaComposeView {
            NotificationScreen(
                viewModel,
                homeViewModel,
                categoryViewModel,
                logger,
                repository,
                findNavController(),
                adService,
                fenvoVoClient.fenvoVoAdClient.getValue(ServiceKey.HOME_SERVICES),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uniqueOnly keeps a repeated dialog value from reopening the popup.
        viewModel.onEach(
            NotificationState::dialog,
            uniqueOnly()
        ) { dialog ->
            when (dialog) {
                NotificationDialog.MarketingDialog -> showEventReceiveDialog()
                else -> {
                    // Do Nothing
                }
            }
        }
    }
}
