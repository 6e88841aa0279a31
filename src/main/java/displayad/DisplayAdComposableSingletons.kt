/*
 * Holds four composable lambdas that run in a BoxWithConstraints scope, size an ad section from
 * maxWidth, and draw it.
 */
package displayad

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object DisplayAdComposableSingletons {
    /**
     * The image and video sections use ImageAdSize, so their height never goes above 78dp.
     */
    internal val lambda1: @Composable BoxWithConstraintsScope.() -> Unit = {
        ImageAdSection("", ImageAdSize().adjustDpSize(maxWidth))
    }

    internal val lambda2: @Composable BoxWithConstraintsScope.() -> Unit = {
        VideoAdSection("", Color.Black, ImageAdSize().adjustDpSize(maxWidth))
    }

    /**
     * The expand sections size themselves with AspectRatio16x9; lambda3 passes video content and
     * lambda4 passes image content.
     */
    internal val lambda3: @Composable BoxWithConstraintsScope.() -> Unit = {
        ExpandAdSection(
            adContent = MediaSource.VideoSource(videoUrl = "", imageUrl = ""),
            adSize = AspectRatio16x9().adjustDpSize(maxWidth),
            isUseAdImage = true
        )
    }

    internal val lambda4: @Composable BoxWithConstraintsScope.() -> Unit = {
        ExpandAdSection(
            adContent = MediaSource.ImageSource(imageUrl = ""),
            adSize = AspectRatio16x9().adjustDpSize(maxWidth),
            isUseAdImage = true
        )
    }
}
