/*
 * Draws a loading overlay: a box fills the space it is given with a translucent black scrim and
 * centres a gray circular spinner over whatever lies beneath it.
 */
package app.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun FullScreenProgress(
    modifier: Modifier = Modifier
) {
    // ARGB value: alpha 0x99 is 153 of 255, about 60% opacity, so content underneath stays faintly
    // visible.
    val transparentBlack = Color(0x99000000)
    val gray = Color(0xFF979797)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = transparentBlack),
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center),
            color = gray
        )
    }
}

@Preview
@Composable
private fun PreviewFullScreenProgress() {
    FullScreenProgress()
}
