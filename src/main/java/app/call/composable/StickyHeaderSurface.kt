/*
 * Places the padded history header inside a Material Surface as a lazy-list item, passing the
 * click callback through to its edit action.
 */
package app.call.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal class StickyHeaderSurface(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Surface {
            PaddedSurfaceContent(onClick = onClick).invoke()
        }
    }
}
