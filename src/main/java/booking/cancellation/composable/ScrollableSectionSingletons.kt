/*
 * Holds three reusable lazy-list item lambdas for use as item content in a LazyItemScope. The
 * first emits nothing, the second adds a 16dp vertical spacer and the third a 40dp vertical
 * spacer.
 */
package booking.cancellation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ScrollableSectionSingletons {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
    }
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(40.dp))
    }
}
