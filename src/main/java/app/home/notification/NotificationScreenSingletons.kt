/*
 * Keeps fixed composable lambdas for the notification screen as shared values: a bottom message
 * item, a tooltip text placed in a row, two read-all labels, and a notification section built from
 * the current state.
 */
package app.home.notification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

internal object NotificationScreenSingletons {
    /**
     * Its LazyItemScope receiver lets it serve as the content of one lazy list item.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        bottomMessageSection()
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.home_services_history_tooltip))
    }

    val lambda3: @Composable () -> Unit = {
        Text(
            stringResource(StringIds.home_notification_read_all),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral3,
        )
    }

    /**
     * Uses the same text and style as the label above and differs only in the neutral2 color.
     */
    val lambda4: @Composable () -> Unit = {
        Text(
            stringResource(StringIds.home_notification_read_all),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
    }

    /**
     * The trailing lambda is empty, so that callback does nothing here.
     */
    val lambda5: @Composable () -> Unit = {
        NotificationSection(getNotificationState()) {}
    }
}
