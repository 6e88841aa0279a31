/*
 * Keeps composable lambdas as singleton values so each is created only once: the scene drawn with
 * the default state, a padded title item for a lazy list, and two row text labels.
 */
package presentation.complete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import unnamed.RenbezaTheme

internal object ComposableSingletons {
    internal val lambda1: @Composable () -> Unit = {
        CompleteScene(
            state = defaultCompleteState,
        )
    }

    /**
     * Top padding is 58.dp + 28.dp, so 86.dp; the sides are 20.dp and the bottom is 40.dp.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        TitleSection(
            modifier = Modifier.padding(start = 20.dp, top = 58.dp + 28.dp, end = 20.dp, bottom = 40.dp)
        )
    }

    /**
     * Styled with the theme's neutral1 color and body1 typography.
     */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_complete_service_center_inquiry),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
    /**
     * Gives no color or style, so Text falls back to the surrounding content color and text style.
     */
    internal val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_complete_to_mdrt_home),
        )
    }
}
