/*
 * Shows the composite image viewer at a 360 by 640 dp size with mock state. The callbacks do
 * nothing, so the preview stays static.
 */
package imageviewer

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.imageviewer.ImageViewerState

@Preview(
    widthDp = 360,
    heightDp = 640,
    showBackground = true
)
@Composable
private fun ImageViewerScreenPreview() {

    CompositeImageViewerScreen(
        uiState = ImageViewerState().mockData,
        setCurrentIndex = { /*no-op*/ },
        finish = {}
    )
}
