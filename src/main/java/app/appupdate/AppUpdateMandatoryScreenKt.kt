/*
 * Builds the full-screen mandatory update prompt. The shared center message, with the mandatory
 * title and body strings, fills the space above one full-width primary button that calls
 * navigateToPlayStore. The screen holds no state, and navigation is left to the caller.
 */
package app.appupdate

import androidx.compose.material.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import app.compose2.rememberThrottled
import renbeza.button.RenbezaButtons

@Composable
fun AppUpdateMandatoryScreen(
    navigateToPlayStore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // statusBarsPadding keeps content below the status bar, and the 16 dp bottom padding keeps the
    // button off the screen edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .statusBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this box all height left after the button row, which centers the
        // message and pushes the button to the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.Center,
        ) {
            AppUpdateCenterMessage(
                title = stringResource(StringIds.home_update_mandatory_title),
                message = stringResource(StringIds.home_update_mandatory_message),
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The callback is wrapped with rememberThrottled rather than passed directly.
            RenbezaButtons.PrimaryH52(
                onClick = rememberThrottled { navigateToPlayStore() },
                modifier = Modifier
                    .weight(1f),
            ) {
                Text(text = "업데이트하러 가기")
            }
        }
    }
}

/**
 * Supplies a no-op callback so the screen draws without navigation.
 */
@Composable
private fun Preview() {
    AppUpdateMandatoryScreen(
        navigateToPlayStore = {},
    )
}
