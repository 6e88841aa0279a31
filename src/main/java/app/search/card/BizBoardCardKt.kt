/*
 * Draws a grey, rounded, 78 dp high strip that hosts a classic Android FrameLayout. The frame is
 * handed to the caller's loadAd callback so ad views can be attached inside it.
 */
package app.search.card

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BizBoardCard(seed: Long, loadAd: (ViewGroup) -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(78.dp)
            .fillMaxWidth()
            .background(Color(0xFFF3F3F3), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Compose calls update after factory, then again when state it reads changes, so passing a
        // new loadAd lambda calls it again on the same frame.
        AndroidView(
            factory = { context: Context ->
                FrameLayout(context).apply {
                    // -1 is MATCH_PARENT in both directions, so the frame fills the whole box.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
            },
            update = { container -> loadAd(container) }
        )
    }
}
