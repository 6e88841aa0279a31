/*
 * Holds four composable lambdas for lazy list items: vertical spacers of 84, 40 and 16 dp, and a
 * short divider. As fields of one object, each lambda is created once, so callers reuse the same
 * instances.
 */
package app.canceled

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

internal object ComposableSingletons {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(84.dp))
    }

    /**
     * A fixed 28 by 1 dp rule in the theme's neutral1 color, not a full-width divider.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .width(28.dp)
                .height(1.dp),
            color = RenbezaTheme.colors.neutral1
        )
    }

    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }

    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
