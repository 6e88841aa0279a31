/*
 * Hosts a Compose screen listing blocked users, backed by an activity-scoped Mavericks settings
 * view model. onCreate sets the content, asks the view model to load the user, and subscribes to
 * the unblock result. Tapping remove opens a confirmation dialog whose positive button asks the
 * view model to unblock that user. A successful result shows a toast naming the unblocked user.
 */
package com.kakao.t.now.here.presentation.manage.setting.blocked

import android.os.Bundle
import app.renbeza.setRenbezaContent
import app.dialog.standardDialog
import app.resources8.StringIds
import app.ui.util.toast
import base.ui.BaseActivity
import blockeduser.NowHereManageBlockedUsersScreen
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import app.nowhere.model.User
import com.kakao.t.now.here.presentation.manage.setting.NowHereSettingState
import support.menu.NowHereSettingViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import unnamed.RenbezaTheme

@OptIn(InternalMavericksApi::class)
class NowHereManageBlockedUsersActivity : BaseActivity(), MavericksView {
    /**
     * Built lazily through the provider using this activity's context, the "mavericks:arg" intent
     * extra as arguments, and the class name as the key.
     */
    private val viewModel: NowHereSettingViewModel by lifecycleAwareLazy(this) {
        val viewModelClass = NowHereSettingViewModel::class
        MavericksViewModelProvider.get(
            viewModelClass.java,
            NowHereSettingState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            viewModelClass.java.name
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            rememberSystemUiController().setStatusBarColor(RenbezaTheme.colors.primary2)
            NowHereManageBlockedUsersScreen(
                viewModel = viewModel,
                onBackClick = ::finish,
                onRemoveBlockedUserClick = ::removeBlockedUser
            )
        }

        // The load is started before the unblock result is observed; neither step depends on the
        // other.
        viewModel.getUser()
        observeRemoveBlockUserResult()
    }

    private fun observeRemoveBlockUserResult() {
        // uniqueOnly with a fixed id skips values already handled, so a success does not show the
        // toast again when the subscription restarts.
        viewModel.onAsync(
            NowHereSettingState::removeBlockUserResult,
            uniqueOnly("remove_block_user_result")
        ) { user ->
            toast("${user.profile.name}님을 차단해제했습니다.")
        }
    }

    private fun removeBlockedUser(user: User) {
        standardDialog {
            // Only the buttons dismiss the dialog.
            cancelable(false)

            title("${user.profile.name}을\n차단해제하시겠어요?")
            message("차단해제하면 서로의 게시글을 볼 수 있습니다. 상대방에게는 회원님이 차단해제했다는 정보를 알리지 않습니다.\n차단해제하시겠어요?")

            neutralButton {
                text(StringIds.base_cancel)
            }

            positiveButton {
                text("차단 해제")
                destructive(true)
                onClick {
                    // The unblock request is sent only after the user confirms here.
                    viewModel.removeBlockedUser(user)
                }
            }
        }.show()
    }

    /**
     * The composable receives the view model directly, so this method does nothing when the state
     * changes.
     */
    override fun invalidate() {
        // no-op
    }
}
