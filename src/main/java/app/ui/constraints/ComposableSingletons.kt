package app.ui.constraints

import app.resources8.StringIds
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable

object ComposableSingletons {
    // Content of the retry-call button on the reserve screen
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.wheel_reserve_retry_call))
    }
}
