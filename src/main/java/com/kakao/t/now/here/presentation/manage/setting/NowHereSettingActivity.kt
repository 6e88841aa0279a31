/*
 * Shows the settings menu with Compose and tints the status bar. Each menu tap is sent to a
 * destination screen, an in-app web page or an external browser. After starting the destination,
 * it logs an analytics event named from the screen name and the item. Navigation runs before
 * logging, and logging errors are caught, so a failed event never blocks the screen change.
 */
package com.kakao.t.now.here.presentation.manage.setting

import android.content.Intent
import android.os.Bundle
import analytics2.ActionType2
import analytics2.AnalyticsEvent
import analytics2.logTiara
import analytics2.ScreenTrackable
import app.renbeza.setRenbezaContent
import app.endpoint.UrlConfig
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.t.now.here.presentation.intro.NowHereTutorialActivity
import com.kakao.t.now.here.presentation.manage.setting.blocked.NowHereManageBlockedUsersActivity
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import support.menu.NowHereSettingScreen
import support.menu.SupportMenuType
import timber.log.Timber
import unnamed.RenbezaTheme

class NowHereSettingActivity : BaseActivity(), ScreenTrackable, MavericksView, KoinComponent {
    /**
     * Used as the prefix of every click event name built in onMenuItemClicked.
     */
    override val screenName: String = "지금여기설정"
    /**
     * Injected lazily by Koin, so it is only resolved when a web-based menu item is tapped.
     */
    private val urlConfig: UrlConfig by inject()

    private fun logTiara(
        actionName: String,
        customProps: Map<String, Any> = emptyMap(),
        eventMetas: Map<String, String> = emptyMap(),
        actionType: ActionType2 = ActionType2.EVENT
    ) {
        // Any Exception from building or sending the event is only logged as a warning, so the
        // click handler always returns normally.
        try {
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = actionName,
                    customProps = customProps,
                    eventMetas = eventMetas,
                    actionType = actionType,
                ),
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    private fun onMenuItemClicked(item: SupportMenuType) {
        // Each handled case starts its destination first and then logs one event. Menu types
        // without a branch fall to else and do nothing.
        when (item) {
            SupportMenuType.NOTIFICATION -> {
                startActivity(Navigation.nowHereManageNotification(this))
                logTiara("${screenName}_알림_클릭")
            }

            SupportMenuType.MANAGE_BLOCKED_USER -> {
                startActivity(Intent(this, NowHereManageBlockedUsersActivity::class.java))
                logTiara("${screenName}_차단사용자_클릭")
            }

            SupportMenuType.USAGE_GUIDE -> {
                startActivity(
                    IntentFactory.userawareWebview(
                        this,
                        url = urlConfig.nowHereUsageGuideWebUrl,
                        toolbarStatus = DismissAction.GONE
                    )
                )
                logTiara("${screenName}_사용가이드_클릭")
            }

            SupportMenuType.INTRO_TUTORIAL -> {
                val tutorialIntent = Intent(this, NowHereTutorialActivity::class.java)
                startActivity(tutorialIntent)
                logTiara("${screenName}_소개영상_클릭")
            }

            SupportMenuType.USAGE_POLICY -> {
                // The title and BACK_BUTTON are passed by position and the URL by name. The usage
                // guide instead passes GONE as toolbarStatus and gives no title.
                startActivity(
                    IntentFactory.userawareWebview(
                        this,
                        "지금여기 운영정책",
                        DismissAction.BACK_BUTTON,
                        url = urlConfig.nowHereUsagePolicyWebUrl
                    )
                )
                logTiara("${screenName}_운영정책_클릭")
            }

            SupportMenuType.INQUIRY -> {
                // The support page opens outside the app, unlike the guide and policy pages, which
                // use the in-app webview.
                startActivity(Navigation.openExternalBrowser(urlConfig.nowHereCsWebUrl))
                logTiara("${screenName}_문의_클릭")
            }


            else -> {}
        }
    }


    /**
     * Left empty because no Mavericks state drives this screen's UI.
     */
    override fun invalidate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            // Runs on composition, setting the primary2 colour with light icons (darkIcons false).
            rememberSystemUiController().setStatusBarColor(
                color = RenbezaTheme.colors.primary2,
                darkIcons = false,
            )

            NowHereSettingScreen(
                onBackClick = {
                    finish()
                },
                onMenuItemClick = ::onMenuItemClicked
            )
        }
    }
}
