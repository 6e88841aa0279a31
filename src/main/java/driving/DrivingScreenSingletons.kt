/*
 * Holds two composable LazyItemScope lambdas, each drawing an 8 dp divider in the theme's bg2
 * colour, reusable as list items between sections.
 */
package driving

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

object DrivingScreenSingletons {
    internal val lambda_1: @Composable() (LazyItemScope.() -> Unit) = {
        Divider(color = RenbezaTheme.colors.bg2, thickness = 8.dp)

    }

    internal val lambda_2: @Composable() (LazyItemScope.() -> Unit) = {
        Divider(color = RenbezaTheme.colors.bg2, thickness = 8.dp)
    }
}
