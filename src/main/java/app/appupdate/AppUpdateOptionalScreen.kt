/*
 * Shows the optional app-update prompt: a title and the given message centered in the free space,
 * with a row of two equal buttons pinned beneath it. The left button calls navigateClose and the
 * right calls navigateToPlayStore, each wrapped in rememberThrottled, so the screen holds no state
 * and leaves navigation to the caller.
 */
package app.appupdate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.resources8.StringIds
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * A null message is passed unchanged to AppUpdateCenterMessage, which decides how to render it.
 */
@Composable
fun AppUpdateOptionalScreen(
    message: String?,
    navigateClose: () -> Unit,
    navigateToPlayStore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so its sizing and padding apply outside the
    // full width, bottom padding and status-bar inset added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this box all height left after the button row, keeping the text
        // centered in that space and the buttons at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.Center,
        ) {
            AppUpdateCenterMessage(
                title = stringResource(StringIds.home_update_optional_title),
                message = message,
            )
        }

        // IntrinsicSize.Max combined with fillMaxHeight on both buttons makes them match the
        // taller one, for example when one label wraps to two lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both buttons weigh 1f and split the width left after the spacer: on a 360dp screen,
            // 360 − 40 padding − 8 = 312, so each is 156dp.
            RenbezaButtons.OutlinedH52(
                onClick = rememberThrottled { navigateClose() },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            ) {
                Text(
                    text = stringResource(StringIds.home_update_later),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            RenbezaButtons.PrimaryH52(
                onClick = rememberThrottled { navigateToPlayStore() },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            ) {
                Text(
                    text = stringResource(StringIds.home_update_now),
                    color = RenbezaTheme.colors.white1,
                    style = RenbezaTheme.typography.body1,
                )
            }
        }
    }
}

/**
 * Renders the screen with a sample message and no-op callbacks.
 */
@Preview
@Composable
private fun PreviewOptionalScreen() {
    AppUpdateOptionalScreen(
        message = "테스트 어드민 메시지",
        navigateClose = {},
        navigateToPlayStore = {},
    )
}
