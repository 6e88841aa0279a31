/*
 * Draws the given drawable resource at full available height with no content description. An
 * offset shifts it 4dp left and 1dp up, which leaves its layout size unchanged.
 */
package app.booking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class SubActionImageContent(
    private val imageRes: Int,
) : @Composable (String) -> Unit {
    /**
     * The label argument is ignored, so the output depends only on imageRes.
     */
    @Composable
    override fun invoke(label: String) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .offset(x = (-4).dp, y = (-1).dp)
        )
    }
}
