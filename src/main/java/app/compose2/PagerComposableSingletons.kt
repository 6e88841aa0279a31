/*
 * Holds a shared pager page lambda that draws each page as a colored box with its number centered.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object PagerComposableSingletons {
    /**
     * The page must be 0 or 1, because the background is picked by indexing a two-color list, with
     * white for page 0 and light gray for page 1.
     */
    val coloredPage: @Composable PagerScope.(page: Int) -> Unit = { page ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(listOf(Color.White, Color.LightGray)[page]),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false,
        ) {
            // Shows the page index in large red text.
            Text(text = "$page", color = Color.Red, fontSize = 30.sp)
        }
    }
}
