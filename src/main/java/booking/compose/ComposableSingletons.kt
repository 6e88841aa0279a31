/*
 * Holds two identical composable item lambdas for lazy lists. Each draws a full-width 8 dp divider
 * in the theme background colour, which works as a gap between list sections.
 */
package booking.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Suppress("unused")
object ComposableSingletons {
    /**
     * Kept as an object property, so every caller shares this one lambda instance instead of
     * building a new one at each use.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = @Composable {
        Divider(modifier = Modifier
            .fillMaxWidth()
            .height(8.dp), color = RenbezaTheme.colors.bg)
    }

    val lambda2: @Composable LazyItemScope.() -> Unit = @Composable {
        Divider(modifier = Modifier
            .fillMaxWidth()
            .height(8.dp), color = RenbezaTheme.colors.bg)
    }
}
