package app.ui.constraints

import app.resources8.StringIds
import C0.Text
import o0.K_2
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable

object ComposableSingletons {
    // Content of the retry-call button on the reserve screen
    internal val `lambda-1`: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.wheel_reserve_retry_call))
    }
}
