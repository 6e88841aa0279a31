/*
 * Keeps composable lambdas as stored values on a singleton, so the image list code reuses the same
 * lambda instances each time they are read.
 */
package poidetail.item.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas shared by the image list screen.
 */
object ImageListSingletons {
    /**
     * Forwards the modifier, current index and item count unchanged to ImageListIndicator.
     */
    internal val lambda1: @Composable (Modifier, Int, Int) -> Unit = { modifier, index, count ->
        ImageListIndicator(modifier, index, count)
    }

    /**
     * Renders a full-size image list from the seven mock images, with 20 dp horizontal pager
     * padding and the indicator shown.
     */
    internal val lambda2: @Composable () -> Unit = {
        ImageListContent(
            modifier = Modifier.fillMaxSize(),
            itemModifier = Modifier.fillMaxSize(),
            pagerContentPadding = PaddingValues(horizontal = 20.dp),
            imageListItem = ImageSource.mockData,
            hideIndicator = false
        )
    }
}
