/*
 * Draws a clickable speech bubble. The content sits in a rounded dark box, with a small triangle
 * centred beneath it that points down. The whole column, box and tail, takes the tap.
 */
package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The box and the tail share this colour, so they read as one shape.
 */
private val bubbleColor = Color(0xE6262D39)

/**
 * A speech bubble over the map: a dark rounded box with a tail pointing down; a tap on it calls
 * [body].
 */
@Composable
fun BubbleLayout(
    modifier: Modifier = Modifier,
    body: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The click sits on the outer column, so taps on the tail count too. Centring keeps the tail
    // under the middle of the box.
    Column(modifier = modifier.clickable(onClick = body), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .background(bubbleColor, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            content()
        }
        Box(
            modifier = Modifier
                .size(width = 12.dp, height = 6.dp)
                .background(bubbleColor, GenericShape { size, _ ->
                    moveTo(0f, 0f)
                    // For the 12×6 dp box the path runs (0,0) to (12,0) to (6,6) and closes,
                    // making a triangle whose tip points down.
                    lineTo(size.width, 0f)
                    lineTo(size.width / 2f, size.height)
                    close()
                }),
        )
    }
}
