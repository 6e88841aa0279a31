/*
 * Shows the app bar's home navigation button and passes each of its clicks to onHome.
 */
package app.temporder

import androidx.compose.runtime.Composable
import ui.appbar.RenbezaAppbarNavigation

/**
 * 首页按钮的渲染器。
 */
@Composable
internal fun HomeButtonContent(
    onHome: () -> Unit,
) {
    run {
        RenbezaAppbarNavigation.Home(onClick = { onHome() })
    }
}
