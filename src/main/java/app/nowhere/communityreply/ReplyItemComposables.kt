/*
 * Keeps two stored composable lambdas for the reply screen. The first is a list divider that runs
 * inside a LazyItemScope, tinted with the theme background color. The second is a HeaderSection
 * whose back action does nothing.
 */
package app.nowhere.communityreply

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

internal object ReplyItemComposables {
    // Separator drawn between reply list items.
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(1.dp),
            color = RenbezaTheme.colors.bg
        )
    }

    /**
     * The back handler is a no-op, so tapping back in this rendering has no effect.
     */
    val lambda2: @Composable () -> Unit = {
        HeaderSection(
            onBackClick = {}
        )
    }
}
