/*
 * Keeps three composable background lambdas for the home tabs as single shared instances. One
 * fills its space with an optional color, one draws nothing, and one fills a pager page with
 * white.
 */
package home.tabs.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerScope

internal object HomeTabBackgroundSingletons {

    /**
     * When a color is given, fillMaxSize lets the Box cover the whole space the caller's layout
     * allows.
     */
    internal val lambda_1: @Composable (Color?) -> Unit = { backgroundColor ->
        // Nothing is drawn when no background color is given
        backgroundColor?.let { color ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = color)
            )
        }
    }

    internal val lambda_2: @Composable (BoxScope) -> Unit = {
        // Renders nothing
    }

    /**
     * The page index is ignored, so every page gets the same white full-size box.
     */
    internal val lambda_3: @Composable PagerScope.(Int) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
        )
    }
}
