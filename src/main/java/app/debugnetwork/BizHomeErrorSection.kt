/*
 * Shows a centered full-screen error state made of a warning icon, a message and an outlined retry
 * button. It keeps no state of its own: tapping retry only calls the caller's onRetryClick, and
 * the preview renders it inside RenbezaTheme with a no-op callback.
 */
package app.debugnetwork

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun BizHomeErrorSection(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit,
) {
    // The caller's modifier comes first, so anything it sets is applied before fillMaxSize and the
    // theme background are added.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription leaves the icon out of accessibility announcements, so the
        // message text below carries the meaning.
        Image(
            painter = painterResource(id = DrawableResources.ic_48_warning),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = StringIds.biz_home_error_message),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body1,
        )

        // The larger 24dp gap, against 8dp above the message, separates the button from the icon
        // and message.
        Spacer(modifier = Modifier.height(24.dp))

        // The button receives onRetryClick directly, with no wrapping.
        RenbezaButtons.OutlinedH52(
            onClick = onRetryClick,
            content = {
                Text(
                    text = stringResource(id = StringIds.biz_home_error_retry),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            },
        )
    }
}

@Composable
@Preview
private fun BizHomeScreenPreview() {
    RenbezaTheme {
        // An empty lambda means tapping retry in the preview does nothing.
        BizHomeErrorSection(
            onRetryClick = {},
        )
    }
}
