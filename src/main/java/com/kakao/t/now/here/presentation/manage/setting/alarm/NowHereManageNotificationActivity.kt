/*
 * Shows the notification settings screen in Compose, backed by an activity-scoped Mavericks view
 * model built lazily from the intent's "mavericks:arg" extra. onCreate colors the status bar and
 * renders the screen with callbacks that either close the activity or pass one toggle to
 * updateNotification. It then asks the view model to load the user.
 */
package com.kakao.t.now.here.presentation.manage.setting.alarm

import android.os.Bundle
import app.renbeza.setRenbezaContent
import base.ui.BaseActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.t.now.here.presentation.manage.setting.NowHereSettingState
import alarm.NowHereManageNotificationScreen
import support.menu.NowHereSettingViewModel
import unnamed.RenbezaTheme

@OptIn(InternalMavericksApi::class)
class NowHereManageNotificationActivity : BaseActivity(), MavericksView {

    // Activity-scoped view model, created with the Mavericks arguments from the intent extras
    private val viewModelLazy: Lazy<NowHereSettingViewModel> = lifecycleAwareLazy(this) {
        // The view model is keyed by its class name within this activity's scope.
        MavericksViewModelProvider.get(
            NowHereSettingViewModel::class.java,
            NowHereSettingState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            NowHereSettingViewModel::class.java.name
        )
    }

    private fun settingViewModel(): NowHereSettingViewModel {
        return viewModelLazy.value
    }

    /**
     * Nothing redraws here, because the screen is given the view model itself.
     */
    override fun invalidate() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            val systemUiController = rememberSystemUiController()
            val barColor = RenbezaTheme.colors.primary2
            systemUiController.setStatusBarColor(barColor)

            // Each switch callback sets only its own flag, so the like switch calls
            // updateNotification(likeNotification = enabled).
            NowHereManageNotificationScreen(settingViewModel(),
                { finish() },
                { enabled ->
                    settingViewModel().updateNotification(activityNotification = enabled)
                },
                { enabled ->
                    settingViewModel().updateNotification(likeNotification = enabled)
                },
                { enabled ->
                    settingViewModel().updateNotification(flagNotification = enabled)
                })
        }
        // Runs on every onCreate, after the content is set.
        settingViewModel().getUser()
    }

}
