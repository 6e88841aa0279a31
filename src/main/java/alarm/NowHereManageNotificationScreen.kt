/*
 * Shows a notification settings screen with three toggles. It reads its state from a view model
 * and passes each switch change back to callbacks supplied by the caller. The public entry point
 * collects the view model's state and hands it to a stateless section composable, so the same
 * section can also be drawn from a fixed sample state in the preview. The section builds an app
 * bar with back navigation and one row per setting, and a shared row helper pairs each title with
 * a switch. The screen keeps no toggle state of its own, so a switch shows a new position only
 * after the collected state changes.
 */
package alarm

import androidx.compose.material3.Text
import androidx.compose.material.ripple
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import app.nowhere.model.NotificationSettings
import app.nowhere.model.UserMe
import app.nowhere.model.UserPreference
import app.nowhere.model.UserProfile
import app.ui.switchwidget.RenbezaSwitch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.kakao.t.now.here.presentation.manage.setting.NowHereSettingState
import com.airbnb.mvrx.compose.collectAsState
import support.menu.NowHereSettingViewModel
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import unnamed.RenbezaTheme

@Composable
internal fun NowHereManageNotificationScreen(
    viewModel: NowHereSettingViewModel,
    onBackButtonClick: () -> Unit,
    onActivityCheckedListener: (Boolean) -> Unit,
    onLikeCheckedListener: (Boolean) -> Unit,
    onFlagCheckedListener: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each new state emitted by the view model recomposes this screen and the section below it.
    val state by viewModel.collectAsState()

    NowHereNotificationSection(
        state = state,
        onBackButtonClick = onBackButtonClick,
        onActivityCheckedListener = onActivityCheckedListener,
        onLikeCheckedListener = onLikeCheckedListener,
        onFlagCheckedListener = onFlagCheckedListener,
        modifier = modifier,
    )
}

@Composable
private fun NotificationSwitchWithTitle(
    checked: Boolean,
    enabled: Boolean,
    title: String,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The row's ripple and the title column's clickable share one interaction source. Because the
    // clickable passes a null indication, pressing the title draws the ripple across the whole
    // row. Remember keeps the same source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier =
            modifier.fillMaxWidth()
                .indication(interactionSource = interactionSource, indication = ripple())
                .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(weight = 1f)
                // The title area is only clickable when a click handler is given.
                .let {
                    // With no handler the column stays a plain layout. The switch still receives
                    // its own taps through onCheckedChange.
                    if (onClick == null) {
                        it
                    } else {
                        it.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick,
                        )
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title sits above the caller's content with a 4dp gap. Every row in this screen
            // passes empty content, so only the title shows.
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
                textAlign = TextAlign.Start,
            )
            content()
        }
        // The switch's position comes only from checked. A toggle is forwarded through
        // onCheckedChange and does not change what is drawn until the caller supplies a new
        // checked value.
        RenbezaSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(start = 8.dp),
            enabled = enabled,
        )
    }
}

/**
 * Maps the three notification flags onto switch rows and wires each row to its own callback. The
 * section takes state directly rather than a view model, so both the live screen and the preview
 * can render it.
 */
@Composable
private fun NowHereNotificationSection(
    state: NowHereSettingState,
    onBackButtonClick: () -> Unit,
    onActivityCheckedListener: (Boolean) -> Unit,
    onLikeCheckedListener: (Boolean) -> Unit,
    onFlagCheckedListener: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Without stored settings every notification counts as enabled.
    val settings = state.user?.preference?.notificationSettings
        ?: NotificationSettings(activity = true, like = true, flag = true)
    // The column fills the available space and draws the background first. The caller's modifier
    // is applied before these, so the caller's settings come first in the chain.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Leaves 20dp above the app bar.
        Spacer(modifier = Modifier.height(20.dp))
        RenbezaAppBars.Flat(
            modifier = Modifier,
            navigationIcon = {
                RenbezaAppbarNavigation.Back(
                    onClick = onBackButtonClick,
                )
            },
            title = "지금여기 알림",
        )

        // Every row is always enabled and passes no onClick, so only the switch reacts to taps,
        // not the title area. If user or preference is null, the fallback settings above show all
        // three switches on.
        NotificationSwitchWithTitle(
            checked = settings.activity,
            enabled = true,
            title = "게시글 및 활동 알림",
            onCheckedChange = onActivityCheckedListener,
            content = {}
        )

        NotificationSwitchWithTitle(
            checked = settings.like,
            enabled = true,
            title = "좋아요 알림",
            onCheckedChange = onLikeCheckedListener,
            content = {}
        )

        NotificationSwitchWithTitle(
            checked = settings.flag,
            enabled = true,
            title = "신고 알림",
            onCheckedChange = onFlagCheckedListener,
            content = {}
        )
    }
}

@Composable
private fun NowHereNotificationSectionPreview() {
    // Renders the section with the sample state on a white background. All callbacks are no-ops,
    // so tapping a switch never moves it.
    NowHereNotificationSection(
        state = defaultState,
        onBackButtonClick = {},
        onActivityCheckedListener = {},
        onLikeCheckedListener = {},
        onFlagCheckedListener = {},
        modifier = Modifier.background(Color.White),
    )
}

// Sample state used by the preview.
private val defaultState by lazy {
    // Only notificationSettings is read by the section. Because flag is false and the other two
    // are true, the preview shows the last switch off and the first two on. The empty strings and
    // fixed id only fill the remaining required fields.
    NowHereSettingState(
        user = UserMe(
            blockedUsers = listOf(),
            createdAt = "",
            preference = UserPreference(
                notificationSettings = NotificationSettings(
                    activity = true,
                    like = true,
                    flag = false,
                ),
                regionLookupLevel = 1,
            ),
            profile = UserProfile(
                name = "",
                pictureBackgroundColor = null,
                pictureThumbnailUrl = "",
                pictureUrl = "",
            ),
            userId = "123456789",
        ),
    )
}
