package app.temporder

import androidx.compose.runtime.Composable
import ui.appbar.RenbezaAppbarNavigation

/**
 * 首页按钮的渲染器。
 */
internal class HomeButtonContent(
    private val onHome: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Calls onHome on each click. The navigation itself is left to the caller.
        RenbezaAppbarNavigation.Home(onClick = { onHome() })
    }
}
